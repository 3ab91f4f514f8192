/*
 * Collects, as strings, the card data read during one swipe together with the amount, the password
 * field, the device serial and the signature image path. Implementing Serializable lets the whole
 * object travel as one intent extra, and because every field is a String, serialization needs
 * nothing further. The same type is also nested as the dto field of GasCardOrderRequestDTO and
 * RemittanceOrderRequestDTO, so changing it affects both of those requests.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;

/**
 * 刷卡读到的卡信息，随 intent 的 pos_data 传给签名页
 */
public class BrushCalorieOfConsumptionRequestDTO implements Serializable {
    private String af064;//IC卡55域数据
    /**
     * Holds only a file path string; the image itself is never stored in this object.
     */
    private String authPath;//签名图片路径
    private String cardNo;//卡号
    private String cardSeq;//卡片序列号
    private String cardValid;//卡有效期
    private String icRecord;//IC卡数据
    private String password;//密码密文
    /**
     * The amount is a string, so its unit and decimal format depend on whoever sets it; nothing
     * here converts it.
     */
    private String payAmount;//交易金额
    private String sn;//设备序列号
    private String threeTrack;//三磁道数据
    private String twoTrack;//二磁道数据

    public String getAf064() {
        return af064;
    }

    public String getAuthPath() {
        return authPath;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardSeq() {
        return cardSeq;
    }

    public String getCardValid() {
        return cardValid;
    }

    public String getIcRecord() {
        return icRecord;
    }

    public String getPassword() {
        return password;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getSn() {
        return sn;
    }

    public String getThreeTrack() {
        return threeTrack;
    }

    public String getTwoTrack() {
        return twoTrack;
    }

    public void setAf064(String af064) {
        this.af064 = af064;
    }

    public void setAuthPath(String authPath) {
        this.authPath = authPath;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }

    public void setCardValid(String cardValid) {
        this.cardValid = cardValid;
    }

    public void setIcRecord(String icRecord) {
        this.icRecord = icRecord;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setThreeTrack(String threeTrack) {
        this.threeTrack = threeTrack;
    }

    public void setTwoTrack(String twoTrack) {
        this.twoTrack = twoTrack;
    }
}
