package com.alravio.xdpay.jsondto;

/**
 * One pay unit entry, holding an ID and a name, as carried in WaterCoalReponseDto.payUnitList.
 * Both strings are stored untrimmed.
 */
public class UnitInfo {

    /**
     * 单位ID
     */
    private String payUnitId;

    /**
     * 单位名称
     */
    private String payUnitName;

    /**
     * @return the payUnitId
     */
    public String getPayUnitId() {
        return this.payUnitId;
    }

    /**
     * @return the payUnitName
     */
    public String getPayUnitName() {
        return this.payUnitName;
    }

    /**
     * @param payUnitId
     *            the payUnitId to set
     */
    public void setPayUnitId(String payUnitId) {
        this.payUnitId = payUnitId;
    }

    /**
     * @param payUnitName
     *            the payUnitName to set
     */
    public void setPayUnitName(String payUnitName) {
        this.payUnitName = payUnitName;
    }

}
