/*
 * Immutable event payload with one auto flag. Subscribers tell it apart by its class.
 */
package com.sdk.tysdk.event;

public class AutoLoginEvent {
    public final boolean auto;

    public AutoLoginEvent(boolean auto) {
        this.auto = auto;
    }
}
