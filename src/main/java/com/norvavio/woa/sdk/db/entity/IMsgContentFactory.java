/*
 * Builds an IMsg from a message type and raw content string.
 */
package com.norvavio.woa.sdk.db.entity;

public interface IMsgContentFactory {

    IMsg create(int msgType, String content);
}
