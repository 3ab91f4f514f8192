/*
 * Performs the handshake that the packet code depends on. It generates a client random, stores it
 * in GlobalParams, wraps it as JSON and RSA-encrypts it with the key-store public key. It then
 * posts the result with device details to shakeHands.action. HandshakeAuth$NetCotnent handles the
 * reply and stores the server random, and the internal handler calls the listener once it receives
 * msg_hide_loading.
 */
package com.alravio.xdpay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alravio.xdpay.R;
import com.alravio.xdpay.jsondto.HttpRequestDTO;
import com.alravio.xdpay.jsondto.MyClientRandom;
import com.google.gson.Gson;
import com.xdt.common.security.XDTConverter;
import com.xdt.common.security.XDTKeyStore;
import com.xdt.common.security.XDTRSA;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 描述：客户端与服务端之间的握手请求
 */
public class HandshakeAuth {
    private Activity activity;

    public HandshakeAuth(Activity activity, HandshakeAuth$HandshakeAuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    HandshakeAuth$HandshakeAuthListener listener;

    /**
     * The network task reports to this handler, not to the handler passed to startHandshake.
     */
    private Handler handler = new HandshakeFinishedHandler(this);

    /**
     * 客户端与服务端之间的握手请求
     */
    public void startHandshake(Handler handler) {

        MyClientRandom crd = new MyClientRandom();

        Gson gson = new Gson();
        // A dashless random UUID has 32 hex characters, enough for the substring(4, 12) in
        // getClientRandomPart.
        String cRandom = UUID.randomUUID().toString().replace("-", "");
        GlobalParams.clientRandom = cRandom;
        crd.setCr(cRandom);
        String content = gson.toJson(crd);

        HttpRequestDTO request = new HttpRequestDTO();

        String hbusiness = "";
        RSAPublicKey publicKey = XDTKeyStore.getPublicKey();

        // If encryption fails, the error is printed and the request is still sent with an empty
        // business field.
        try {
            byte[] data = XDTRSA.encrypt(publicKey, content.getBytes());
            hbusiness = XDTConverter.encode(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.setClientVersion(ConfigManager.getClientVersion());
        request.setBusiness(hbusiness);
        request.setClientType("android");
        // Flag 3 marks the business as RSA-encrypted and flag 0 means no signature. The combined
        // signing key needs the server random that this handshake obtains.
        request.setCryptFlag("3");
        request.setSignFlag("0");
        request.setDeviceModel(android.os.Build.MODEL);
        request.setDeviceVersion(android.os.Build.VERSION.RELEASE);

        String jsonString = gson.toJson(request);

        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", jsonString);

        // 发送握手请求，结果交由内部的handler处理
        new HandshakeAuth$NetCotnent(this, this.handler, 10, params).execute("shakeHands.action");

    }

    private static class HandshakeFinishedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 握手请求结束后通知监听器
            switch (msg.what) {
                // Only msg_hide_loading triggers the listener, and other messages are ignored.
                case R.id.msg_hide_loading:
                    auth.listener.onHandshakeFinished();
                    break;
                default:
                    break;
            }
        }

        HandshakeFinishedHandler(HandshakeAuth auth) {
            this.auth = auth;
        }

        final HandshakeAuth auth;
    }
}
