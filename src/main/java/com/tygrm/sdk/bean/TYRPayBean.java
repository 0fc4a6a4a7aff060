/*
 * Read-only payment result; TYRSDK sets payID to the game's own order number and msg to the SDK's
 * message text.
 */
package com.tygrm.sdk.bean;

public class TYRPayBean {
    private String payID;
    private String msg;

    public TYRPayBean(String payID, String msg) {
        this.payID = payID;
        this.msg = msg;
    }

    public String getPayID() {
        return payID;
    }

    public String getMsg() {
        return msg;
    }
}
