package com.norvavio.woa.sdk.login

/**
 *
 * 协议、隐私协议、ntls日志聚合数据body类型
 */
enum class AgreementBodyType {
    /**
     * 隐私协议点击后走应用的shareId
     */
    TYPE_APP_AND_LOGIN,

    /**
     * 隐私协议中，登录页在拿到license信息前，使用随机生成的shareId
     */
    TYPE_LOGIN
}
