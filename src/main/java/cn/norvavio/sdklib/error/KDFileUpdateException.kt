/*
 * A KDException whose message defaults to a fixed Chinese text; @JvmOverloads adds a no-argument
 * constructor for Java.
 */
package cn.norvavio.sdklib.error

class KDFileUpdateException @JvmOverloads constructor(msg: String = "暂不支持修改文件") :
    KDException(msg)
