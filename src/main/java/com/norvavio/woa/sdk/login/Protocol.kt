package com.norvavio.woa.sdk.login

/**
 * An immutable holder: all four values are fixed at construction and non-null.
 */
class Protocol(
    /**
     * @param name 协议名称
     * @param fullName 协议全称
     * @param url 协议链接
     * @param version 协议版本
     */
    val name: String,
    val fullName: String,
    val url: String,
    val version: Int
)
