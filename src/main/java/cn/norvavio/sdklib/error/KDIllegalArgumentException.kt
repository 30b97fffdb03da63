/*
 * A null or omitted message becomes "IllegalArgument", so KDException never receives null from
 * this class.
 */
package cn.norvavio.sdklib.error

class KDIllegalArgumentException @JvmOverloads constructor(message: String? = null) :
    KDException(message ?: "IllegalArgument")
