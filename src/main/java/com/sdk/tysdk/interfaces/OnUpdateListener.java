/*
 * Gives the two choices offered for an update: perform it or skip it.
 */
package com.sdk.tysdk.interfaces;

public interface OnUpdateListener {
    void update();

    void skip();
}
