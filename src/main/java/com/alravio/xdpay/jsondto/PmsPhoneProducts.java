/*
 * Describes one phone top-up product by id, content text, price and delivery time, all strings.
 * Because the price is text, sorting or summing products needs parsing first, and any unset field
 * stays null.
 */
package com.alravio.xdpay.jsondto;

/**
 * 手机充值产品
 */
public class PmsPhoneProducts {
    private String prodcontent;//产品内容
    private String proddelaytimes;//到账时间
    private String prodid;//产品id
    private String prodprice;//产品价格

    public String getProdcontent() {
        return prodcontent;
    }

    public String getProddelaytimes() {
        return proddelaytimes;
    }

    public String getProdid() {
        return prodid;
    }

    public String getProdprice() {
        return prodprice;
    }

    public void setProdcontent(String prodcontent) {
        this.prodcontent = prodcontent;
    }

    public void setProddelaytimes(String proddelaytimes) {
        this.proddelaytimes = proddelaytimes;
    }

    public void setProdid(String prodid) {
        this.prodid = prodid;
    }

    public void setProdprice(String prodprice) {
        this.prodprice = prodprice;
    }
}
