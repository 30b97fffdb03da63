/*
 * Checked exception that carries an integer error code in a public field and also puts it in its
 * message.
 */
package com.velberia.kim.core.service.ws.exception;

public class WsRequestException extends Exception {
    public int code;

    public WsRequestException(int code) {
        super("ws send msg error code:" + code);
        this.code = code;
    }
}
