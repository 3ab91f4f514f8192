package com.alravio.xdpay.jsondto;

/**
 * Request naming a province, city and project by ID. All three are strings, null until set, and
 * the setters store them as given, with no trimming or checks.
 */
public class ProjectUnitRequestDTO {

    /**
     * 城市ID
     */

    private String cityId;

    /**
     * 项目ID
     */
    private String payProjectId;

    /**
     * 省份ID
     */
    private String provinceId;

    /**
     * @return the cityId
     */

    public String getCityId() {
        return this.cityId;
    }

    /**
     * @return the payProjectId
     */
    public String getPayProjectId() {
        return this.payProjectId;
    }

    /**
     * @return the provinceId
     */
    public String getProvinceId() {
        return this.provinceId;
    }

    /**
     * @param cityId
     *            the cityId to set
     */
    public void setCityId(final String cityId) {
        this.cityId = cityId;
    }

    /**
     * @param payProjectId
     *            the payProjectId to set
     */
    public void setPayProjectId(final String payProjectId) {
        this.payProjectId = payProjectId;
    }

    /**
     * @param provinceId
     *            the provinceId to set
     */
    public void setProvinceId(final String provinceId) {
        this.provinceId = provinceId;
    }

}
