/*
 * Defines how a message model reports its numeric type.
 */
package com.norvavio.woa.sdk.msgtransform.model;

public interface IMsg
{
    /**
     * 获取当前消息模型的类型
     */
    int type();
}
