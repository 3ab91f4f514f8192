/*
 * Holds a machine serial number and its start date as strings. Unlike the response classes, it
 * does not extend BaseRepsonseDTO, so it carries no return code.
 */
package com.alravio.xdpay.jsondto;

/**
 * 商户已绑定的机器信息
 */
public class MerchantsThePmsPosInfoResponseDTO {
    private String serialno;//机器序列号
    private String startusedate;//启用日期

    public String getSerialno() {
        return serialno;
    }

    public String getStartusedate() {
        return startusedate;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public void setStartusedate(String startusedate) {
        this.startusedate = startusedate;
    }
}
