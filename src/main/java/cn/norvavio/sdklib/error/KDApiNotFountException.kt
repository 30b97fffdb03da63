/*
 * Wraps a KDJsSdkRequest, exposed as request, in a KDException built without a message argument.
 */
package cn.norvavio.sdklib.error

import cn.norvavio.sdklib.data.KDJsSdkRequest

class KDApiNotFountException(val request: KDJsSdkRequest) : KDException()
