/*
 * Mutable bean gathering the values for one game payment request: the role and server it is for,
 * VIP level, the caller's order number, product id, name and description, coin count, quantity
 * bought, amount and an attach string. Each field has one plain getter and setter, and nothing is
 * checked or converted.
 */
package com.tygrm.sdk.bean;

public class TYRPayGameParams {
    /**
     * All twelve text fields, coinNum and roleLevel included, are Strings that stay null until
     * set, so any numeric meaning is left to whoever reads them.
     */
    private String roleid, cporder_sn, product_name, product_id, product_des, coinNum, roleLevel, rolename,
            serverId, serverName, vip, attach;
    /**
     * amount reads back 0.0 and buyNum reads back 0 when they are never set.
     */
    private double amount;
    private int buyNum;

    public String getRoleid() { return roleid; }
    public void setRoleid(String roleid) { this.roleid = roleid; }
    public String getCporder_sn() { return cporder_sn; }
    public void setCporder_sn(String cporder_sn) { this.cporder_sn = cporder_sn; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String product_name) { this.product_name = product_name; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String product_id) { this.product_id = product_id; }
    public String getProduct_des() { return product_des; }
    public void setProduct_des(String product_des) { this.product_des = product_des; }
    public int getBuyNum() { return buyNum; }
    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public String getCoinNum() { return coinNum; }
    public void setCoinNum(String coinNum) { this.coinNum = coinNum; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getRolename() { return rolename; }
    public void setRolename(String rolename) { this.rolename = rolename; }
    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getVip() { return vip; }
    public void setVip(String vip) { this.vip = vip; }
    /**
     * attach is carried through unchanged, with no format imposed here.
     */
    public String getAttach() { return attach; }
    public void setAttach(String attach) { this.attach = attach; }
}
