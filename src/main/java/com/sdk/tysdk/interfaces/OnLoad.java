/*
 * Receives a list of file strings together with a boolean result flag.
 */
package com.sdk.tysdk.interfaces;

import java.util.List;

public interface OnLoad {
    void onLoaded(List<String> files, boolean code);
}
