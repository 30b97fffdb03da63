/*
 * Exception for a requested service that does not exist; its message may be null.
 */
package com.norvavio.woa.sdk.entry

/**
 * 服务不存在
 */
class ServiceNotFoundException : Exception {
    constructor(message: String?) : super(message)
}
