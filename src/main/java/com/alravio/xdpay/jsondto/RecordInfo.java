package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * Bank card record with four string fields. All are null until set and stored without trimming.
 */
public class RecordInfo implements Serializable {
    /**
     * 银行名称
     */
    private String bankname;

    /**
     * 持卡人姓名
     */
    private String cardholdername;

    /**
     * 银行卡号
     */
    private String bankcardnumber;

    /**
     * 银行id
     */
    private String bankid;

    /**
     * 获取bankcardnumber
     * 
     * @return String bankcardnumber
     */
    public String getBankcardnumber() {
        return this.bankcardnumber;
    }

    /**
     * 获取bankid
     * 
     * @return String bankid
     */
    public String getBankid() {
        return this.bankid;
    }

    /**
     * 获取bankname
     * 
     * @return String bankname
     */
    public String getBankname() {
        return this.bankname;
    }

    /**
     * 获取cardholdername
     * 
     * @return String cardholdername
     */
    public String getCardholdername() {
        return this.cardholdername;
    }

    /**
     * @param bankcardnumber
     *            the bankcardnumber to set
     */
    public void setBankcardnumber(String bankcardnumber) {
        this.bankcardnumber = bankcardnumber;
    }

    /**
     * @param bankid
     *            the bankid to set
     */
    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    /**
     * @param bankname
     *            the bankname to set
     */
    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    /**
     * @param cardholdername
     *            the cardholdername to set
     */
    public void setCardholdername(String cardholdername) {
        this.cardholdername = cardholdername;
    }

    /**
     * 重写toString
     * 
     * @return String
     * @see Object#toString()
     */
    @Override
    public String toString() {
        // Output looks like "RecordInfo [bankname=..., cardholdername=..., bankcardnumber=...,
        // bankid=...]". StringBuilder.append writes "null" for a null field. Every value appears
        // in full as stored, including holder name and card number.
        final StringBuilder builder = new StringBuilder();
        builder.append("RecordInfo [bankname=");
        builder.append(this.bankname);
        builder.append(", cardholdername=");
        builder.append(this.cardholdername);
        builder.append(", bankcardnumber=");
        builder.append(this.bankcardnumber);
        builder.append(", bankid=");
        builder.append(this.bankid);
        builder.append("]");
        return builder.toString();
    }

}
