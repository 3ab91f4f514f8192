/*
 * Holds one province id string, stored unchecked, that selects which cities come back.
 */
package com.alravio.xdpay.jsondto;

/**
 * 城市列表的请求
 */
public class CityInfoRequestDTO {
    private String provinceId;//省份id

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
