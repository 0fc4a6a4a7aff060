/*
 * User profile that NetHandler.InitAllData parses from the data.user JSON. Only avatar has a
 * setter; the other fields come from the parsed JSON.
 */
package com.sdk.tysdk.bean;

public class TYUserInfo {
    private String uid;
    private String name;
    private String identity;
    private String phone;
    private String avatar;

    public String getUid() { return uid; }
    public String getName() { return name; }
    public String getIdentity() { return identity; }
    public String getPhone() { return phone; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
}
