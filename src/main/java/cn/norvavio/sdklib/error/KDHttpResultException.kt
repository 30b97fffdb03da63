/*
 * Forwards an optional message, null by default, to KDException; @JvmOverloads adds a no-argument
 * constructor for Java.
 */
package cn.norvavio.sdklib.error

class KDHttpResultException @JvmOverloads constructor(message: String? = null) :
    KDException(message)
