/*
 * A KDException whose message defaults to a fixed Chinese text; @JvmOverloads adds a no-argument
 * constructor for Java.
 */
package cn.norvavio.sdklib.error

class KDKindUnSupportException @JvmOverloads constructor(msg: String = "该类型文档不支持该功能") :
    KDException(msg)
