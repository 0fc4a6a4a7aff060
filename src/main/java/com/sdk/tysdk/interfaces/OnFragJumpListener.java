/*
 * Lets a fragment ask its host to close it; TYActivity implements it by removing the fragment.
 */
package com.sdk.tysdk.interfaces;

public interface OnFragJumpListener {
    void onFragBack();
}
