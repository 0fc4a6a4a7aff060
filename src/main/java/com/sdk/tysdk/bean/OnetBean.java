/*
 * Generic response envelope: a numeric status, a message, and the data kept as raw text.
 */
package com.sdk.tysdk.bean;

public class OnetBean {
    public int status;
    public String msg;
    public String data;
}
