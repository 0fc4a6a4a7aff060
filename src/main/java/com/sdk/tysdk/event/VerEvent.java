/*
 * Immutable event payload carrying one version string.
 */
package com.sdk.tysdk.event;

public class VerEvent {
    public final String version;

    public VerEvent(String version) {
        this.version = version;
    }
}
