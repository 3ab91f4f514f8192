/*
 * Holds one card used for an earlier repayment: its full number and last four digits, plus bank,
 * holder, province and city ids. The fields mirror AddCreditCardRequestDTO except for their
 * lower-case names and the added short number. The two types share no common type, so moving
 * values between them means copying each field explicitly.
 */
package com.alravio.xdpay.jsondto;

/**
 * 信用卡还款历史记录
 */
public class PmsTransHistoryRecord {
    private String bankcardnumber;//银行卡号
    private String bankid;//银行id
    private String bankname;//银行名称
    private String cardholdername;//持卡人姓名
    private String cityid;//城市id
    private String provinceid;//省份id
    /**
     * Nothing ties this value to bankcardnumber; the setter accepts a tail that does not match the
     * full number.
     */
    private String shortbankcardnumber;//卡号后四位

    public String getBankcardnumber() {
        return bankcardnumber;
    }

    public String getBankid() {
        return bankid;
    }

    public String getBankname() {
        return bankname;
    }

    public String getCardholdername() {
        return cardholdername;
    }

    public String getCityid() {
        return cityid;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getShortbankcardnumber() {
        return shortbankcardnumber;
    }

    public void setBankcardnumber(String bankcardnumber) {
        this.bankcardnumber = bankcardnumber;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setCardholdername(String cardholdername) {
        this.cardholdername = cardholdername;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setShortbankcardnumber(String shortbankcardnumber) {
        this.shortbankcardnumber = shortbankcardnumber;
    }
}
