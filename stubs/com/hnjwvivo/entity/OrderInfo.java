/* Stand-in for the channel SDK (not rebuilt): the order that the game hands to Payment.pay. */
package com.hnjwvivo.entity;

public class OrderInfo {
    private String cpOrderID;
    private String goodsID;
    private String goodsName;
    private String goodsDesc;
    private String extrasParams;
    private int count;
    private double price;
    private double amount;

    public String getCpOrderID() { return cpOrderID; }

    public void setCpOrderID(String cpOrderID) { this.cpOrderID = cpOrderID; }

    public String getGoodsID() { return goodsID; }

    public void setGoodsID(String goodsID) { this.goodsID = goodsID; }

    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public String getExtrasParams() { return extrasParams; }

    public void setExtrasParams(String extrasParams) { this.extrasParams = extrasParams; }

    public void setCount(int count) { this.count = count; }

    public void setPrice(double price) { this.price = price; }

    public void setAmount(double amount) { this.amount = amount; }

    @Override
    public String toString() {
        return "OrderInfo{cpOrderID=" + cpOrderID + ", goodsID=" + goodsID + ", goodsName=" + goodsName
                + ", goodsDesc=" + goodsDesc + ", count=" + count + ", price=" + price + ", amount=" + amount
                + ", extrasParams=" + extrasParams + "}";
    }
}
