/*
 * Unchecked exception that either wraps a cause throwable or carries none.
 */
package com.velberia.kim.sdk.docs

class RequestException : RuntimeException {
    constructor(throwable: Throwable) : super(throwable)
    constructor() : super()
}
