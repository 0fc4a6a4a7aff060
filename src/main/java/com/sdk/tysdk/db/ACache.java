/*
 * File-per-key cache under the app cache directory's ACache folder. Each put writes an expiry time
 * and then the serialized value to a file named by the key. get builds a new instance on each
 * call, and the constructor makes the folder when it does not exist.
 */
package com.sdk.tysdk.db;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
        mDir.mkdirs();
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void clear() {
        // Deletes the files in the folder. A subdirectory that still holds files is not removed,
        // because File.delete fails on it.
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    public void put(String key, String value) {
        // -1 selects the never-expire path in the full put.
        put(key, value, -1);
    }

    public void put(String key, String value, int saveTime) {
        put(key, (Serializable) value, saveTime);
    }

    // Each entry is its expiry time (ms, Long.MAX_VALUE = never) followed by the value
    public void put(String key, Serializable value, int saveTime) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(mDir, key)))) {
            // The seconds are widened with 1000L before multiplying, so large values cannot
            // overflow int. For example, saveTime 60 gives now + 60000 ms, and any negative value
            // gives Long.MAX_VALUE.
            out.writeLong(saveTime < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (IOException e) {
            // Write failures are only logged, never thrown. The file for that key may already have
            // been created or truncated.
            Log.e("ACache", "put " + key, e);
        }
    }
}
