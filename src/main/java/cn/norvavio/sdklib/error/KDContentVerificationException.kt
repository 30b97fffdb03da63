/*
 * A null or omitted message falls back to "ContentVerificationError", so KDException always gets
 * non-null text.
 */
package cn.norvavio.sdklib.error

class KDContentVerificationException @JvmOverloads constructor(message: String? = null) :
    KDException(message ?: "ContentVerificationError")
