/*
 * Describes one supported bank: a BigDecimal id, the bank id and name, an icon, and the daily
 * limit, per-transaction limit and fee held in field1 to field3. Every String setter trims
 * surrounding whitespace and passes null through, so the getters return trimmed text or null.
 * setId stores the BigDecimal unchanged.
 */
package com.alravio.xdpay.jsondto;

import java.math.BigDecimal;

/**
 * 支持银行
 */
public class PmsSupportBankInfo {

	/**
	 * id
	 */
	private BigDecimal id;

	/**
	 * 存管银行Id
	 */
	private String bankid;

	/**
	 * 银行名称
	 */
	private String bankname;

	/**
	 * 银行图标
	 */
	private String image;

	/**
	 *
	 * 银行每日限额  单位（元）
	 *
	 */
	private String field1;

	/**
	 * 银行单笔限额 单位（元）
	 */
	private String field2;

	/**
	 * 手续费
	 */
	private String field3;

	public String getBankid() {
		return bankid;
	}

	public String getBankname() {
		return bankname;
	}

	public String getField1() {
		return field1;
	}

	public String getField2() {
		return field2;
	}

	public String getField3() {
		return field3;
	}

	public BigDecimal getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public void setBankid(String bankid) {
		// For example, " 0102 " is stored as "0102". A string of only spaces becomes an empty
		// string, not null.
		this.bankid = bankid == null ? null : bankid.trim();
	}

	public void setBankname(String bankname) {
		this.bankname = bankname == null ? null : bankname.trim();
	}

	public void setField1(String field1) {
		this.field1 = field1 == null ? null : field1.trim();
	}

	public void setField2(String field2) {
		this.field2 = field2 == null ? null : field2.trim();
	}

	public void setField3(String field3) {
		this.field3 = field3 == null ? null : field3.trim();
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image == null ? null : image.trim();
	}

}
