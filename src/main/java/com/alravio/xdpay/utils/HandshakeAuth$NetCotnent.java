/*
 * Network task for the handshake. It posts the action name given to execute to the JSON endpoint,
 * together with the prepared form parameters, and keeps the raw reply body. For request type 10 it
 * decrypts that reply through DataPacketTools.decryptBusiness and stores the server random in
 * GlobalParams. HandshakeAuth.startHandshake creates it and passes in HandshakeAuth's internal
 * handler.
 */
package com.alravio.xdpay.utils;

import android.os.Handler;

import com.alravio.xdpay.jsondto.HttpResponseDTO;
import com.alravio.xdpay.jsondto.MyClientRandom;
import com.alravio.xdpay.net.ActionOfUrl;
import com.alravio.xdpay.net.NetAsyncTask;
import com.google.gson.Gson;

import java.util.Map;

public class HandshakeAuth$NetCotnent extends NetAsyncTask {
    final HandshakeAuth auth;
    private int requestType = 1; // 用于区分请求类型
    private String responseBody;
    private Map<String, String> requestParams;

    public HandshakeAuth$NetCotnent(HandshakeAuth auth, Handler handler, int requestType,
                          Map<String, String> params) {
        super(handler);
        this.auth = auth;
        this.requestParams = params;
        this.requestType = requestType;
        setProgressMode(1);
    }

    /**
     * 进行实际的网络访问
     */
    @Override
    protected String doRequest(String... params) {
        responseBody = httpRequester.post(
                ActionOfUrl.JsonAction.POST_URL, params[0], requestParams);
        if (responseBody != null) {
            // Returns "0" when a body arrived and "1" otherwise. The body itself is processed
            // later in onRequestFinish.
            return "0";
        } else {
            return "1";
        }
    }

    @Override
    protected void onRequestStart() {
    }

    /**
     * 处理网络访问返回的数据
     */
    @Override
    protected void onRequestFinish() {
        // A null or empty body skips all processing, so serverRandom keeps its previous value.
        if (responseBody != null && !"".equals(responseBody)) {
            switch (requestType) {
                // 握手返回服务端的随机因子
                case 10:
                    AppLog.debug("Hand", "握手返回：" + responseBody);
                    Gson gson = new Gson();

                    HttpResponseDTO result = gson.fromJson(
                            responseBody, HttpResponseDTO.class);

                    MyClientRandom crd = null;
                    try {
                        String info = DataPacketTools
                                .decryptBusiness(result);
                        // Any failure, including an undecodable reply or a null result from Gson,
                        // is printed and leaves serverRandom unchanged.
                        crd = gson.fromJson(info, MyClientRandom.class);
                        GlobalParams.serverRandom = crd.getSr();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

}
