/*
 * Read-only login result passed to TYRSDKListener; on success TYRSDK fills sID with the user id
 * and sets the token, and on failure both are null and only the message is set.
 */
package com.tygrm.sdk.bean;

public class TYRLoginBean {
    private String sID;
    private String token;
    private String msg;

    public TYRLoginBean(String sID, String token, String msg) {
        this.sID = sID;
        this.token = token;
        this.msg = msg;
    }

    public String getsID() {
        return sID;
    }

    public String getToken() {
        return token;
    }

    public String getMsg() {
        return msg;
    }
}
