/*
 * Role snapshot that NorriRiaManager.toProxyRole copies from GameRoleData, field for field.
 * ProxyHttpHelp sends parts of it. Every field, numeric ones included, is a String.
 */
package com.norriria.proxy;

public class ProxyRole {
    /**
     * postRole sends serverid, roleid, rolename, rolelevel and eventname. postCreateOrder sends
     * only serverid and roleid. partyid is filled from GameRoleData's party role id. Levels such
     * as "30" are passed on as text, never parsed.
     */
    private String serverid, servername, rolename, roleid, rolelevel, rolebalance, viplevel,
            rolepower, partyname, partyid, profession, eventname;

    public String getServerid() { return serverid; }
    public void setServerid(String serverid) { this.serverid = serverid; }
    public String getServername() { return servername; }
    public void setServername(String servername) { this.servername = servername; }
    public String getRolename() { return rolename; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public String getRoleid() { return roleid; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public String getRolelevel() { return rolelevel; }
    public void setRolelevel(String rolelevel) { this.rolelevel = rolelevel; }
    public String getRolebalance() { return rolebalance; }
    public void setRolebalance(String rolebalance) { this.rolebalance = rolebalance; }
    public String getViplevel() { return viplevel; }
    public void setViplevel(String viplevel) { this.viplevel = viplevel; }
    public String getRolepower() { return rolepower; }
    public void setRolepower(String rolepower) { this.rolepower = rolepower; }
    public String getPartyname() { return partyname; }
    public void setPartyname(String partyname) { this.partyname = partyname; }
    public String getPartyid() { return partyid; }
    public void setPartyid(String partyid) { this.partyid = partyid; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    public String getEventname() { return eventname; }
    public void setEventname(String eventname) { this.eventname = eventname; }
}
