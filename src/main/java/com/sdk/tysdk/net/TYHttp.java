// SKELETON: signatures fixed; bodies to be written
package com.sdk.tysdk.net;

import com.sdk.tysdk.interfaces.onNetListener;

import java.util.Map;

public class TYHttp {
    public static void Post(String url, Map<String, String> params, onNetListener listener) {
    }
}
