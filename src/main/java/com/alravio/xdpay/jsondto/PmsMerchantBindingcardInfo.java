/*
 * Describes a bound settlement card with four strings: settlement merchant number, head bank name,
 * account name and the last four card digits. Only the tail of the card number is held here, never
 * the full number.
 */
package com.alravio.xdpay.jsondto;

/**
 * 商户绑定的结算卡
 */
public class PmsMerchantBindingcardInfo {
    private String clrMerc;//结算商户号
    private String headquartersbank;//总行名称
    private String settlementname;//结算户名
    /**
     * There is no length check: the setter stores any string, including null.
     */
    private String shortbankcardnumber;//卡号后四位

    public String getClrMerc() {
        return clrMerc;
    }

    public String getHeadquartersbank() {
        return headquartersbank;
    }

    public String getSettlementname() {
        return settlementname;
    }

    public String getShortbankcardnumber() {
        return shortbankcardnumber;
    }

    public void setClrMerc(String clrMerc) {
        this.clrMerc = clrMerc;
    }

    public void setHeadquartersbank(String headquartersbank) {
        this.headquartersbank = headquartersbank;
    }

    public void setSettlementname(String settlementname) {
        this.settlementname = settlementname;
    }

    public void setShortbankcardnumber(String shortbankcardnumber) {
        this.shortbankcardnumber = shortbankcardnumber;
    }
}
