/*
 * Immutable event payload with one hasPassword flag.
 */
package com.sdk.tysdk.event;

public class PayPasswordEvent {
    public final boolean hasPassword;

    public PayPasswordEvent(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }
}
