/*
 * Holds province and city ids and names in one type, so a given instance may have only some of its
 * four fields set; any unset field is null.
 */
package com.alravio.xdpay.jsondto;

/**
 * 省份或城市
 */
public class ProvinceInfo {
    /**
     * Nothing checks that this city belongs to the province in the same object.
     */
    private String cityId;//城市id
    private String cityName;//城市名称
    private String provinceId;//省份id
    private String provinceName;//省份名称

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
