/*
 * Event codes for TYRUploadInfo.type; OTHER equals 0, the value an unset type already holds.
 */
package com.tygrm.sdk.constan;

public class UserUploadType {
    public static final int JOIN_SERVER = 2;
    public static final int CREATE_ROLE = 3;
    public static final int UPGRADE = 4;
    public static final int EXIT = 99;
    public static final int OTHER = 0;
}
