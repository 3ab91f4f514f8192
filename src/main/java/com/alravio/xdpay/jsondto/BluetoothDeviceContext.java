/*
 * Pairs a name and an address in public fields; the constructor stores both as given and never
 * fills in a missing name.
 */
package com.alravio.xdpay.jsondto;

/**
 * 搜索到的蓝牙设备：名称和地址
 */
public class BluetoothDeviceContext {
    public String name;//设备名称，无名称时为地址
    public String address;//设备地址

    public BluetoothDeviceContext(String name, String address) {
        this.name = name;
        this.address = address;
    }
}
