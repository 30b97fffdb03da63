/*
 * Relays the result of cancelling a media upload to the caller through the client's post helpers.
 * Nothing is posted when no callback was supplied.
 */
package com.velberia.kim.core.client

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IOperationCallback

/**
 *
 * 取消上传多媒体消息回调
 */
internal class CancelUploadMediaCallback(
     private val callback: IOperationCallback?,
     private val client : KIMCoreClient
): IOperationCallback {

     override fun onError(errorCode: ErrorCode){
          // The ErrorCode is already in API form, so it is forwarded unchanged.
          callback?.let { client.postOperationError(it,errorCode) }
     }

     override fun onSuccess(){
          callback?.let { client.postOperationSuccess(it) }
     }
}
