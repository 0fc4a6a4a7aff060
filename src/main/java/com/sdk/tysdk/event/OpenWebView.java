/*
 * Immutable holder of a single URL that is fixed at construction.
 */
package com.sdk.tysdk.event;

public class OpenWebView {
    public final String url;

    public OpenWebView(String url) {
        this.url = url;
    }
}
