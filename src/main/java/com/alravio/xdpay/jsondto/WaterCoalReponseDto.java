package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * @类名 : WaterCoalReponseDto
 * @描述 : 查询水电煤项目单位列表
 */

public class WaterCoalReponseDto extends BaseRepsonseDTO {

    /**
     * 客户编号
     */

    private String clientId;

    /**
     * 客户名称
     */
    private String clientName;

    /**
     * 必缴金额
     */
    private String mustPayAmt;

    /**
     * 项目列表
     */
    private List<ProjectInfo> payProjectList;

    /**
     * 单位列表
     */

    private List<UnitInfo> payUnitList;

    /**
     * @return the clientId
     */
    public String getClientId() {
        // Adds client details and the project and unit lists to what BaseRepsonseDTO carries.
        return this.clientId;
    }

    /**
     * @return the clientName
     */
    public String getClientName() {
        return this.clientName;
    }

    /**
     * @return the mustPayAmt
     */
    public String getMustPayAmt() {
        return this.mustPayAmt;
    }

    /**
     * @return the payProjectList
     */
    public List<ProjectInfo> getPayProjectList() {
        // Both lists are null until set and are returned as stored, not copied. Check for null
        // before iterating.
        return this.payProjectList;
    }

    /**
     * @return the payUnitList
     */
    public List<UnitInfo> getPayUnitList() {
        return this.payUnitList;
    }

    /**
     * @param clientId
     *            the clientId to set
     */
    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    /**
     * @param clientName
     *            the clientName to set
     */
    public void setClientName(final String clientName) {
        this.clientName = clientName;
    }

    /**
     * @param mustPayAmt
     *            the mustPayAmt to set
     */
    public void setMustPayAmt(final String mustPayAmt) {
        // Kept as text exactly as given, with no trimming or number parsing here.
        this.mustPayAmt = mustPayAmt;
    }

    /**
     * @param payProjectList
     *            the payProjectList to set
     */
    public void setPayProjectList(final List<ProjectInfo> payProjectList) {
        this.payProjectList = payProjectList;
    }

    /**
     * @param payUnitList
     *            the payUnitList to set
     */
    public void setPayUnitList(final List<UnitInfo> payUnitList) {
        this.payUnitList = payUnitList;
    }

}
