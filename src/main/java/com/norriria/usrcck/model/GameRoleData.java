/*
 * Mutable bean describing one game role and an event about it: server, role identity, level,
 * balance, power, VIP level, gender, party, profession, friend list and event name. Every value is
 * a String with one plain getter and setter per field, so an object is filled field by field and
 * read back unchanged. No member validates, converts or copies anything.
 */
package com.norriria.usrcck.model;

public class GameRoleData {
    /**
     * Numeric-looking values such as roleLevel, roleBalance, rolePower and vipLevel are kept as
     * text, so no parsing happens here and any format the caller uses passes through as given; any
     * field never set reads back as null.
     */
    private String serverId, serverName, roleId, roleName, roleLevel, roleBalance, partyRoleId, rolePower,
            vipLevel, roleGender, partyName, professionId, profession, friendList, eventName;

    /**
     * Accessors do no checks, so an empty or null serverId is stored and returned as is; callers
     * that need a value must check it themselves.
     */
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getRoleBalance() { return roleBalance; }
    public void setRoleBalance(String roleBalance) { this.roleBalance = roleBalance; }
    public String getPartyRoleId() { return partyRoleId; }
    public void setPartyRoleId(String partyRoleId) { this.partyRoleId = partyRoleId; }
    public String getRolePower() { return rolePower; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
    public String getVipLevel() { return vipLevel; }
    public void setVipLevel(String vipLevel) { this.vipLevel = vipLevel; }
    public String getRoleGender() { return roleGender; }
    public void setRoleGender(String roleGender) { this.roleGender = roleGender; }
    public String getPartyName() { return partyName; }
    public void setPartyName(String partyName) { this.partyName = partyName; }
    public String getProfessionId() { return professionId; }
    public void setProfessionId(String professionId) { this.professionId = professionId; }
    public String getProfession() { return profession; }
    public void setProfession(String profession) { this.profession = profession; }
    /**
     * The friend list is a single string rather than a collection, so its format is entirely up to
     * whoever fills it.
     */
    public String getFriendList() { return friendList; }
    public void setFriendList(String friendList) { this.friendList = friendList; }
    /**
     * The event name travels in the same object as the role fields, so one instance describes both
     * the role and the action being reported about it.
     */
    public String getEventName() { return eventName; }
    public void setEventName(String eventName) { this.eventName = eventName; }
}
