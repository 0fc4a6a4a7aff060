/*
 * Mutable order data. NorriRiaManager.SdkShowRecharge fills it from the game's order info plus a
 * timestamp and sign, and ProxyHttpHelp.postCreateOrder reads it field by field.
 */
package com.norriria.proxy;

public class ProxyPay {
    /**
     * SdkShowRecharge sets every field here except fx_order_id. postCreateOrder sends neither
     * goods_desc nor gamecount.
     */
    private String fx_order_id, goods_desc, goods_id, goods_name, extrasParams, cp_order_id, sign, timestamp;
    /**
     * Kept as a double and sent as String.valueOf text, so 6 goes out as "6.0".
     */
    private double order_amount;
    /**
     * Set from the order info's count. No shown request sends it.
     */
    private int gamecount;

    public String getFx_order_id() { return fx_order_id; }
    public void setFx_order_id(String fx_order_id) { this.fx_order_id = fx_order_id; }
    public double getOrder_amount() { return order_amount; }
    public void setOrder_amount(double order_amount) { this.order_amount = order_amount; }
    public String getGoods_desc() { return goods_desc; }
    public void setGoods_desc(String goods_desc) { this.goods_desc = goods_desc; }
    public String getGoods_id() { return goods_id; }
    public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
    public String getGoods_name() { return goods_name; }
    public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
    public int getGamecount() { return gamecount; }
    public void setGamecount(int gamecount) { this.gamecount = gamecount; }
    public String getExtrasParams() { return extrasParams; }
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
    public String getCp_order_id() { return cp_order_id; }
    public void setCp_order_id(String cp_order_id) { this.cp_order_id = cp_order_id; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
