/*
 * Exception with no message; printStackTrace simply calls the superclass.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard

class NotSupportElementException : Exception() {

    override fun printStackTrace() {
        super.printStackTrace()
    }
}
