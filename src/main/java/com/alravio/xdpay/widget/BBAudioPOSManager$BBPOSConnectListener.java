package com.alravio.xdpay.widget;

public interface BBAudioPOSManager$BBPOSConnectListener {
  void onDevicePlugged();

    void onDeviceUnplugged();
}
