/*
 * Immutable event payload: an int module and a clasable string.
 */
package com.sdk.tysdk.event;

public class OpenAppEvent {
    public final int module;
    public final String clasable;

    public OpenAppEvent(int module, String clasable) {
        this.module = module;
        this.clasable = clasable;
    }
}
