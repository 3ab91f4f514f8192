package com.alravio.xdpay.widget;

public interface BBAudioPOSManager$BBPOSGetQposIdListener {
  void onGetQposId(String qposId);
}
