// SKELETON: signatures fixed; bodies to be written
package com.norriria.h5packet.Common;

import android.content.Context;

public class ClipboardUtils {
    public static void copyToClipboard(Context context, String text) {
    }
}
