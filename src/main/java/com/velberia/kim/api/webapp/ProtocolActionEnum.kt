/*
 * Lists the four outcomes of the protocol flow that are passed to
 * CheckProtocolActionListener.doProtocol.
 */
package com.velberia.kim.api.webapp

enum class ProtocolActionEnum {
    /**
     * 用户点击【同意协议】后，回参
     */
    AGREE,

    /**
     * 用户点击【不同意协议】后，回参
     */
    DIS_AGREE,

    /**
     * 用户同意协议，点击【去认证】后，回参
     */
    CERTIFICATION,

    /**
     * 用户同意协议，认证成功回调
     */
    CERTIFICATION_SUCCESS,
}
