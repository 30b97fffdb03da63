/*
 * Carries a nullable message plus an integer ecode, -1 when omitted; Java callers must pass both
 * arguments.
 */
package cn.norvavio.sdklib.error

class KDHttpException(message: String? = null, val ecode: Int = -1) :
    KDException(message)
