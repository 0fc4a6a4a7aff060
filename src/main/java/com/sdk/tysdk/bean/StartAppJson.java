/*
 * Holder for an activity name, a phone number and a uid that exposes setters only and no getters.
 */
package com.sdk.tysdk.bean;

public class StartAppJson {
    private String activity;
    private String phoneNumber;
    private String uid;

    public void setActivity(String activity) { this.activity = activity; }
    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }
    public void setUid(String uid) { this.uid = uid; }
}
