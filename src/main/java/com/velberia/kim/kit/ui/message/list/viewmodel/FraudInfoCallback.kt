/*
 * Receives fraud info text for a chat and publishes it to the view model's fraud info LiveData on
 * the main thread; errors are only logged.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.callback.IResultCallback
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog

/**
 * 反诈中心回调
 */
class FraudInfoCallback(private val model: KMessageListViewModel) : IResultCallback<String> {

    override fun onError(errorCode: ErrorCode) {
        WLog.log("getSingleChaFraudInfo failed, errorCode = $errorCode")
    }

    override fun onSuccess(info: String?) {
        // Null or empty text is dropped, so the LiveData keeps its last value.
        if (info.isNullOrEmpty()) return
        // 在主线程更新
        ThreadManager.getInstance().mainThreadHandler().post {
            postFraudInfo(model, info)
        }
    }

    private fun postFraudInfo(model: KMessageListViewModel, info: String) {
        // Assigning value directly, rather than calling postValue, is only valid on the main
        // thread, which is why onSuccess posts this call to the main handler.
        model.fraudInfoLiveData().value = info
    }
}
