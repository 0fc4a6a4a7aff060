/*
 * Immutable holder of a single key string that is fixed at construction.
 */
package com.sdk.tysdk.event;

public class QQGroupEvent {
    public final String key;

    public QQGroupEvent(String key) {
        this.key = key;
    }
}
