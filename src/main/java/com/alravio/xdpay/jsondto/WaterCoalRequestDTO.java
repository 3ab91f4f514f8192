/*
 * Request body of a water, electricity and coal arrears query. Unlike the order request, it
 * carries both the id and the display name for the province, city and payment unit, plus the
 * payment project id and customer number, but no amount or payment data. Fields are unchecked
 * strings set through plain setters.
 */
package com.alravio.xdpay.jsondto;

/**
 * 水电煤欠费查询的请求
 */
public class WaterCoalRequestDTO {
    /**
     * Ids and names are set separately, so nothing here keeps an id matched to its name.
     */
    private String cityId;//城市id
    private String cityName;//城市名称
    private String clientId;//用户编号
    private String payProjectId;//缴费项目id
    private String payUnitId;//缴费单位id
    private String payUnitName;//缴费单位名称
    private String provinceId;//省份id
    private String provinceName;//省份名称

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getPayProjectId() {
        return payProjectId;
    }

    public String getPayUnitId() {
        return payUnitId;
    }

    public String getPayUnitName() {
        return payUnitName;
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

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setPayProjectId(String payProjectId) {
        this.payProjectId = payProjectId;
    }

    public void setPayUnitId(String payUnitId) {
        this.payUnitId = payUnitId;
    }

    public void setPayUnitName(String payUnitName) {
        this.payUnitName = payUnitName;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
