/*
 * Immutable event payload of three message strings, with no behaviour of its own.
 */
package com.sdk.tysdk.event;

public class NewMessageDialogEvent {
    public final String message1;
    public final String message2;
    public final String message3;

    public NewMessageDialogEvent(String message1, String message2, String message3) {
        this.message1 = message1;
        this.message2 = message2;
        this.message3 = message3;
    }
}
