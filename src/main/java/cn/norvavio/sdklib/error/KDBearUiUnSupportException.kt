/*
 * A KDException whose message defaults to a fixed Chinese text; @JvmOverloads gives Java callers a
 * no-argument constructor.
 */
package cn.norvavio.sdklib.error

class KDBearUiUnSupportException @JvmOverloads constructor(msg: String = "页面类型不支持该功能") :
    KDException(msg)
