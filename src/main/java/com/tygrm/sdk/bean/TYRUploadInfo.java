/*
 * Mutable role snapshot that the game fills before calling TYRSDK.reportedRoleInfo, which copies
 * every field into a map under the same lower-case key names. Every value is a plain string except
 * type, which identifies the event being reported and takes its values from UserUploadType.
 */
package com.tygrm.sdk.bean;

public class TYRUploadInfo {
    /**
     * No field is checked; anything left unset stays null and is still sent as a null map value.
     */
    private String roleid, rolename, rolelevel, zoneid, zonename, balance, vip, partyname, attach;
    /**
     * Defaults to 0, the same as UserUploadType.OTHER, when setType is never called.
     */
    private int type;

    public String getRoleid() { return roleid; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public String getRolename() { return rolename; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public String getRolelevel() { return rolelevel; }
    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
    public String getZoneid() { return zoneid; }
    public void setZoneid(String zoneid) { this.zoneid = zoneid; }
    public String getZonename() { return zonename; }
    public void setZonename(String zonename) { this.zonename = zonename; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    public String getPartyname() { return partyname; }
    public void setPartyname(String partyname) { this.partyname = partyname; }
    public String getAttach() { return attach; }
    public void setAttach(String attach) { this.attach = attach; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
