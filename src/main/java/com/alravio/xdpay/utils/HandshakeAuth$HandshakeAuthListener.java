/*
 * Callback invoked when the handshake handler reports that the request has finished.
 */
package com.alravio.xdpay.utils;

public interface HandshakeAuth$HandshakeAuthListener {
    public void onHandshakeFinished();
}
