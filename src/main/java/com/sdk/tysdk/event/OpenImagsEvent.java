/*
 * Immutable event payload: an image string and an int urlType.
 */
package com.sdk.tysdk.event;

public class OpenImagsEvent {
    public final String urlImg;
    public final int urlType;

    public OpenImagsEvent(String urlImg, int urlType) {
        this.urlImg = urlImg;
        this.urlType = urlType;
    }
}
