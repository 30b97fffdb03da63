/*
 * Decoded message content; type() reports its numeric message type.
 */
package com.norvavio.woa.sdk.db.entity;

/**
 * 消息结构接口
 */

public interface IMsg {

    int type();
}
