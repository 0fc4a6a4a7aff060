// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.db;

import android.content.Context;

import java.io.Serializable;

public class ACache {
    public static ACache get(Context context) {
        return new ACache();
    }

    public void clear() {
    }

    public void put(String key, String value) {
    }

    public void put(String key, String value, int saveTime) {
    }

    public void put(String key, Serializable value, int saveTime) {
    }
}
