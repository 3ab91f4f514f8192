/*
 * Extends the shared base response with the list of devices and a numeric device status, both
 * stored and returned as set.
 */
package com.alravio.xdpay.jsondto;

import java.util.List;

/**
 * description：添加设备的返回的ResponseDTO
 */

public class AddDeviceResponseDTO extends BaseRepsonseDTO{
    private List<MyDeviceInfo> deviceList;
    /**
     * A primitive int, so it reads as 0 when never set.
     */
    private int deviceStatus;

    public List<MyDeviceInfo> getDeviceList() {
        return deviceList;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDeviceList.
     */
    public void setDeviceList(List<MyDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
