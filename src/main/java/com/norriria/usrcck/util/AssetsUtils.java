/*
 * Reads a whole asset file as one UTF-8 string.
 */
package com.norriria.usrcck.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class AssetsUtils {
    public static String readAssetsString(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            // The \A delimiter makes the whole stream a single token. An empty file yields "", and
            // a missing file throws IOException from open.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
