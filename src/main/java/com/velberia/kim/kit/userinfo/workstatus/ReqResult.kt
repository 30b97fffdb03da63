/*
 * Models a request outcome as one of three cases: a value, a service error from the network layer,
 * or a thrown exception.
 */
package com.velberia.kim.kit.userinfo.workstatus

import com.norvavio.woa.sdk.net.WCommonError

sealed class ReqResult<out T : Any> {
    class Success<out T : Any>(val t: T) : ReqResult<T>()

    class Failed(val commonError: WCommonError) : ReqResult<Nothing>()

    class Error(val e: Exception) : ReqResult<Nothing>()

}
