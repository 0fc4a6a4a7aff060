/*
 * Immutable event payload carrying one phone string.
 */
package com.sdk.tysdk.event;

public class CallPhoneEvent {
    public final String phone;

    public CallPhoneEvent(String phone) {
        this.phone = phone;
    }
}
