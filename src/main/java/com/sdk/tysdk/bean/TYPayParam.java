/*
 * Public payment fields for a role and product, with money as a double. Being Serializable, an
 * instance fits ACache's Serializable put.
 */
package com.sdk.tysdk.bean;

import java.io.Serializable;

public class TYPayParam implements Serializable {
    public String roleid;
    public String rolename;
    public String serverid;
    public String servername;
    public String productname;
    public String productdesc;
    public String attach;
    public String remark;
    public String cporderid;
    public double money;
}
