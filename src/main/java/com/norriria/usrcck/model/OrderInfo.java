/*
 * Mutable bean for one purchase order: the caller's order id, goods id, name and description, an
 * extra-parameters string, the amount and the item count, each with a plain getter and setter.
 */
package com.norriria.usrcck.model;

public class OrderInfo {
    private String cpOrderID, goodsID, goodsName, goodsDesc, extrasParams;
    /**
     * An order never given an amount or count reads back 0.0 and 0, while unset string fields read
     * back null.
     */
    private double amount;
    private int count;

    public String getCpOrderID() { return cpOrderID; }
    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getGoodsID() { return goodsID; }
    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }
    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }
    public String getGoodsDesc() { return goodsDesc; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }
    public String getExtrasParams() { return extrasParams; }
    /**
     * extrasParams is stored as an opaque string, so any structure inside it is left to the code
     * that builds and reads it.
     */
    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }
}
