package com.norvavio.woa.lib.websocket.websocket.handshake;

/** The server's answer to the opening handshake. */
public interface ServerHandshake extends Handshakedata {

    short getHttpStatus();

    String getHttpStatusMessage();
}
