// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.utils;

import android.content.Context;

public class ChannelUtil {
    public static String agentId;

    public static String getChannel(Context context, String prefix) {
        return "";
    }
}
