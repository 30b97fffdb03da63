/*
 * A KDException whose message defaults to a fixed Chinese text; @JvmOverloads adds a no-argument
 * constructor for Java.
 */
package cn.norvavio.sdklib.error

class KDFileCreateException @JvmOverloads constructor(msg: String = "暂不支持创建文件") :
    KDException(msg)
