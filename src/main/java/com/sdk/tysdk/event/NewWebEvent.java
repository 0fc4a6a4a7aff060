/*
 * Immutable pair of a URL and a title, both fixed at construction.
 */
package com.sdk.tysdk.event;

public class NewWebEvent {
    public final String url;
    public final String title;

    public NewWebEvent(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
