package com.alravio.xdpay.widget;

import android.os.Handler;

import com.alravio.xdpay.utils.AppToast;
import com.alravio.xdpay.utils.BuildConfig;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.event.DeviceEventListener;

class AudioPOSManager$3 implements DeviceEventListener<ConnectionCloseEvent> {
    AudioPOSManager$3(final AudioPOSManager manager) {
      this.manager = manager;
    }

    private final AudioPOSManager manager;

    @Override
    public void onEvent(ConnectionCloseEvent event, Handler handler) {
      handleConnectionClose(event, handler);

    }

    @Override
    public Handler getUIHandler() {
      return null;
    }

    public void handleConnectionClose(ConnectionCloseEvent event, Handler handler) {
        if (event.isSuccess()) {
            AppToast.show(BuildConfig.appContext, "设备断开链接！");
            manager.connected = false;

        }
        if (event.isFailed()) {
            AppToast.show(BuildConfig.appContext, "设备链接异常断开！" + event.getException().getMessage());
            manager.connected = false;
        }
    }
}
