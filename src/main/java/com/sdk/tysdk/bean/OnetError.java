/*
 * Immutable error code and message; TYHttp builds one with -1 for network failures and one from
 * the reply's status otherwise.
 */
package com.sdk.tysdk.bean;

public class OnetError {
    private int code;
    private String msg;

    public OnetError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
