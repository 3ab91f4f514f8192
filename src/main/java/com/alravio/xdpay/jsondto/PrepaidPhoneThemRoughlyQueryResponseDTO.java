/*
 * Adds area and isptype strings to the shared return code and message, and the setters store them
 * without checks.
 */
package com.alravio.xdpay.jsondto;

/**
 * 手机号归属地查询的返回
 */
public class PrepaidPhoneThemRoughlyQueryResponseDTO extends BaseRepsonseDTO {
    private String area;//归属地
    private String isptype;//运营商

    public String getArea() {
        return area;
    }

    public String getIsptype() {
        return isptype;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setIsptype(String isptype) {
        this.isptype = isptype;
    }
}
