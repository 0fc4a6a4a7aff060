/*
 * Init response data parsed by NetHandler.sdkInit. An empty or null packageurl there gives status
 * 1, anything else status 2.
 */
package com.sdk.tysdk.bean;

public class NewInitSdkBean {
    public String tyyappdownloadurl;
    public String packageurl;
    public int forceUpdate;
    public String updateContent;
}
