/*
 * Collects the values needed to register a device: its name, number, type, the phone number and a
 * POS identifier. All five are Strings with plain getter and setter pairs and no checks.
 */
package com.alravio.xdpay.jsondto;

/**
 * description：添加设备的RequestDTO
 */

public class AddDeviceRequestDTO {
    private String deviceName;
    /**
     * Stored as text, so identifiers with leading zeros or letters are kept as given.
     */
    private String deviceNo;
    private String deviceType;
    private String mobilePhone;
    /**
     * Independent of deviceNo; the two identifiers are set separately and nothing links them.
     */
    private String posId;


    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPosId() {
        return posId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }
}
