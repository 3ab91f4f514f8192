package com.alravio.xdpay.widget;

import com.alravio.xdpay.utils.AppToast;

class ItronAudioPOSManager$1 implements Runnable {
    final ItronAudioPOSManager manager;
    private final String message;

    ItronAudioPOSManager$1(ItronAudioPOSManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    public void run() {
        AppToast.show(manager.context, message);
    }
}
