/*
 * Holds the full set of applicant details for a credit line request: the amount and term, the
 * credit and debit card data, and the personal, family and employer details. Every field is a
 * String, and each setter stores its argument as given with no trimming, parsing or validation.
 * Any format rules, such as numeric amounts or well-formed phone numbers, must be enforced by
 * whoever fills the object. The getters return the same values unchanged, so an unset field reads
 * as null.
 */
package com.alravio.xdpay.jsondto;

/**
 * 额度补充需要传递的参数信息
 */

public class AddAlsoForYouToApplyForRequestDTO {

    /**
     * The amount has no unit or format enforced here; a value such as "5000" or "5000.00" is kept
     * exactly as passed.
     */
    private String amount;

    private String cardholdername;//持卡人姓名

    /**
     * The credit card is described by two separate strings, this one and creditcardnumber, and the
     * two are set independently, so nothing keeps them consistent with each other.
     */
    private String creditcardaccount;//贷记卡卡号

    private String creditcardnumber;//贷记卡号

    /**
     * The number of installments is stored as text, so a caller comparing or summing periods must
     * parse it first.
     */
    private String cycle;//期数

    /**
     * Like the credit card pair above, debitcardaccount and debitcardnumber are independent
     * strings with no link enforced between them.
     */
    private String debitcardaccount;//借记卡卡号

    private String debitcardnumber;//借记卡号

    /**
     * Not checked for a valid address format; any string, including an empty one, is accepted.
     */
    private String email;//电子邮箱

    private String highesteducation;//最高学历

    private String housingcity;//住宅城市

    private String immediatefamilyname;//直系亲属姓名

    /**
     * Held as a String, so leading zeros or a plus sign survive unchanged, which would be lost if
     * it were stored as a number.
     */
    private String immediatefamilyphone;//直系亲属电话

    /**
     * Monthly income is text as well, so a value such as "8000" must be parsed before it can be
     * compared with the requested amount.
     */
    private String monthlyincome;//月收入

    private String position;//职位

    /**
     * Stores whatever string the setter receives; the field name and its comment describe it
     * differently, so rely on what callers actually put in it.
     */
    private String residentialfloor;//住宅省份

    private String unitcity;//单位城市

    /**
     * Paired with unitcity the same way residentialfloor is paired with housingcity; both halves
     * are set separately and may be left null.
     */
    private String unitfloor;//单位省份

    private String unitname;//单位名称

    /**
     * Stored as text like the other phone field, so its formatting is kept exactly as entered.
     */
    private String unitphone;//单位电话

    public String getAmount() {
        return amount;
    }

    public String getCardholdername() {
        return cardholdername;
    }

    public String getCreditcardaccount() {
        return creditcardaccount;
    }

    public String getCreditcardnumber() {
        return creditcardnumber;
    }

    public String getCycle() {
        return cycle;
    }

    public String getDebitcardaccount() {
        return debitcardaccount;
    }

    public String getDebitcardnumber() {
        return debitcardnumber;
    }

    public String getEmail() {
        return email;
    }

    public String getHighesteducation() {
        return highesteducation;
    }

    public String getHousingcity() {
        return housingcity;
    }

    public String getImmediatefamilyname() {
        return immediatefamilyname;
    }

    public String getImmediatefamilyphone() {
        return immediatefamilyphone;
    }

    public String getMonthlyincome() {
        return monthlyincome;
    }

    public String getPosition() {
        return position;
    }

    public String getResidentialfloor() {
        return residentialfloor;
    }

    public String getUnitcity() {
        return unitcity;
    }

    public String getUnitfloor() {
        return unitfloor;
    }

    public String getUnitname() {
        return unitname;
    }

    public String getUnitphone() {
        return unitphone;
    }

    /**
     * Overwrites any earlier amount; passing null clears it.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCardholdername(String cardholdername) {
        this.cardholdername = cardholdername;
    }

    public void setCreditcardaccount(String creditcardaccount) {
        this.creditcardaccount = creditcardaccount;
    }

    public void setCreditcardnumber(String creditcardnumber) {
        this.creditcardnumber = creditcardnumber;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public void setDebitcardaccount(String debitcardaccount) {
        this.debitcardaccount = debitcardaccount;
    }

    public void setDebitcardnumber(String debitcardnumber) {
        this.debitcardnumber = debitcardnumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHighesteducation(String highesteducation) {
        this.highesteducation = highesteducation;
    }

    public void setHousingcity(String housingcity) {
        this.housingcity = housingcity;
    }

    public void setImmediatefamilyname(String immediatefamilyname) {
        this.immediatefamilyname = immediatefamilyname;
    }

    public void setImmediatefamilyphone(String immediatefamilyphone) {
        this.immediatefamilyphone = immediatefamilyphone;
    }

    public void setMonthlyincome(String monthlyincome) {
        this.monthlyincome = monthlyincome;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setResidentialfloor(String residentialfloor) {
        this.residentialfloor = residentialfloor;
    }

    public void setUnitcity(String unitcity) {
        this.unitcity = unitcity;
    }

    public void setUnitfloor(String unitfloor) {
        this.unitfloor = unitfloor;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public void setUnitphone(String unitphone) {
        this.unitphone = unitphone;
    }
}
