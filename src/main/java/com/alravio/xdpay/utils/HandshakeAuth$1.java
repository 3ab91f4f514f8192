package com.alravio.xdpay.utils;

import android.os.Handler;
import android.os.Message;
import com.alravio.xdpay.R;

class HandshakeAuth$1 extends Handler {
    @Override
    public void handleMessage(Message msg) {
        // 握手请求结束后通知监听器
        switch (msg.what) {
            case R.id.msg_hide_loading:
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
