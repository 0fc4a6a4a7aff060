/*
 * Finds the distribution channel written into the installed APK as a specially named entry. It
 * returns the part of the name after the prefix and an underscore. It returns an empty string when
 * no entry matches or the APK cannot be read.
 */
package com.sdk.tysdk.utils;

import android.content.Context;

import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {
    public static String agentId;

    // The channel is the suffix of an APK entry named <prefix>_<channel>, e.g. META-INF/gamechannel_1024
    public static String getChannel(Context context, String prefix) {
        // The APK is opened as a zip; try-with-resources closes it on every return path.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                // The first matching entry in zip order wins.
                if (name.startsWith(prefix + "_")) {
                    return name.substring(prefix.length() + 1);
                }
            }
        } catch (Exception e) {
            LG.e("ChannelUtil", "getChannel: " + e);
        }
        return "";
    }
}
