/*
 * Immutable event payload of four message strings, with no meaning attached by the class itself.
 */
package com.sdk.tysdk.event;

public class GiftEvent {
    public final String message1;
    public final String message2;
    public final String message3;
    public final String message4;

    public GiftEvent(String message1, String message2, String message3, String message4) {
        this.message1 = message1;
        this.message2 = message2;
        this.message3 = message3;
        this.message4 = message4;
    }
}
