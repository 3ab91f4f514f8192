package com.alravio.xdpay.utils;

import android.os.Handler;
import android.os.Message;

class HandshakeAuth$1 extends Handler {
    @Override
    public void handleMessage(Message msg) {
        // 握手请求结束后通知监听器
        switch (msg.what) {
            case 2131427347:
                auth.listener.onHandshakeFinished();
                break;
            default:
                break;
        }
    }

    HandshakeAuth$1(HandshakeAuth auth) {
        this.auth = auth;
    }

    final HandshakeAuth auth;
}
