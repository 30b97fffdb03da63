/*
 * Relays the result of cancelling a media message send to the caller through the client's post
 * helpers, not by calling the caller directly.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IOperationCallback

/**
 * 取消发送多媒体消息回调
 */
internal class CancelSendMediaMessageCallback(
     private val callback: IOperationCallback?,
     private val client : KIMCoreClient
): IOperationCallback {

     override fun onError(errorCode: ErrorCode){
          // The nullable callback is passed through as it is, while onSuccess skips posting when
          // the callback is null.
          client.postOperationError(callback,errorCode)
     }

     override fun onSuccess(){
          callback?.let { client.postOperationSuccess(it) }
     }
}
