/*
 * Describes a withdrawal: the payee's name and account number, each in a plain and a _Show form,
 * the balance, daily and remaining withdrawal counts, an order number, per-withdrawal amount
 * limits, alert text, bank name and rate. Values arrive through setters and are read back
 * unchanged; the class computes nothing from them.
 */
package com.alravio.xdpay.jsondto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Implements Serializable so instances can go through Java serialization. If BaseRepsonseDTO is
 * not itself Serializable, its fields are not written, and its no-arg constructor resets them when
 * an instance is read back.
 */
public class DrawingReponseDTO extends BaseRepsonseDTO implements Serializable{
	/**
	 * Each _Show field and its plain partner are separate strings. This class never derives one
	 * from the other, so both must be set.
	 */
	private String accName_Show;//收款人姓名
	private String accName;//收款人姓名
	private String accBalance;
	private String accNo;//收款人银行账号
	private String accNo_Show;//收款人银行账号
	/**
	 * Primitive ints: an unset count reads 0, which cannot be told apart from a real count of 0.
	 */
	private int drawMoneyTimes;//每日成功提现的总次数
	private int remainDrawMoneyTimes ;//当日剩余提现次数 
	private String orderNumber ;//平台支付单号
    /**
     * The limits are BigDecimal while accBalance and chargeRate are strings. To check an amount
     * against them, first parse the text, for example new
     * BigDecimal("100.00").compareTo(tranMaxAmt) > 0 means 100.00 is above the maximum.
     */
    private BigDecimal tranMaxAmt;//每笔提现单次最高交易金额
    private BigDecimal tranMinAmt;//每笔提现单次最低交易金额
    private String alerts;//弹出提示文字
    private String bankName;//银行名称
    private String chargeRate;//费率
    
	public String getAccBalance() {
		return accBalance;
	}
	public String getAccName() {
		return accName;
	}
	public String getAccName_Show() {
		return accName_Show;
	}
	public String getAccNo() {
		return accNo;
	}
	public String getAccNo_Show() {
		return accNo_Show;
	}
	public String getAlerts() {
		return alerts;
	}
	public String getBankName() {
		return bankName;
	}
	public String getChargeRate() {
		return chargeRate;
	}
	public int getDrawMoneyTimes() {
		return drawMoneyTimes;
	}
	public String getOrderNumber() {
		return orderNumber;
	}
	public int getRemainDrawMoneyTimes() {
		return remainDrawMoneyTimes;
	}
	public BigDecimal getTranMaxAmt() {
		return tranMaxAmt;
	}
	public BigDecimal getTranMinAmt() {
		return tranMinAmt;
	}
	public void setAccBalance(String accBalance) {
		this.accBalance = accBalance;
	}
	public void setAccName(String accName) {
		this.accName = accName;
	}
	public void setAccName_Show(String accName_Show) {
		this.accName_Show = accName_Show;
	}
	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}
	public void setAccNo_Show(String accNo_Show) {
		this.accNo_Show = accNo_Show;
	}
	public void setAlerts(String alerts) {
		this.alerts = alerts;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setChargeRate(String chargeRate) {
		this.chargeRate = chargeRate;
	}
	public void setDrawMoneyTimes(int drawMoneyTimes) {
		this.drawMoneyTimes = drawMoneyTimes;
	}
	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}
	public void setRemainDrawMoneyTimes(int remainDrawMoneyTimes) {
		this.remainDrawMoneyTimes = remainDrawMoneyTimes;
	}
	public void setTranMaxAmt(BigDecimal tranMaxAmt) {
		this.tranMaxAmt = tranMaxAmt;
	}
	public void setTranMinAmt(BigDecimal tranMinAmt) {
		this.tranMinAmt = tranMinAmt;
	}
	
}
