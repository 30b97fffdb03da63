/*
 * The message defaults to "data is unknown" when the caller passes nothing; Java callers also get
 * a no-argument constructor.
 */
package cn.norvavio.sdklib.error

class KDShareException @JvmOverloads constructor(msg: String = "data is unknown") : KDException(
    msg
)
