/*
 * Success and failure callbacks whose payload type is chosen separately at each call.
 */
package com.sdk.tysdk.interfaces;

public interface NetCallBack {
    <T> void onInitSuccess(T result);

    <T> void onInitFail(T msg);
}
