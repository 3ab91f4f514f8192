/*
 * Query parameters for looking up top-up products: a phone number and a face value. Both are held
 * as unvalidated strings, so the non-empty rule in the class comment is not enforced here.
 */
package com.alravio.xdpay.jsondto;

/**
 * 话费充值时查询的协议
 *   mobilePhone			不为空	手机号码
 *   price				不为空 充值面值
 */
public class PrepaidPhoneProductQueryRequestDTO {

	private String mobilePhone;
	private String price;

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getPrice() {
		return price;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
