/*
 * A KDException whose message defaults to a fixed Chinese text; @JvmOverloads adds a no-argument
 * constructor for Java.
 */
package cn.norvavio.sdklib.error

class KDFilePathException @JvmOverloads constructor(msg: String = "当前路径有问题") : KDException(
    msg
)
