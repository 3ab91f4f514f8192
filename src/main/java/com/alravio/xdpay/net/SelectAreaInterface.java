/*
 * Receives a chosen province and city, each as an int id and a name.
 */
package com.alravio.xdpay.net;

/**
 * 地区选择的回调
 */
public interface SelectAreaInterface {

	void setProvinceId(int provinceId);

	void setProvinceName(String provinceName);

	void setCityId(int cityId);

	void setCityName(String cityName);
}
