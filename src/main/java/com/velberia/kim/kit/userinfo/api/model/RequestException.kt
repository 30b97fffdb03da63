/*
 * Unchecked exception that either wraps a cause or carries neither message nor cause.
 */
package com.velberia.kim.kit.userinfo.api.model

class RequestException : RuntimeException {

    constructor(throwable: Throwable) : super(throwable)
    constructor() : super()
}
