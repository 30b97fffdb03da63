/*
 * Callback for a new-topic request that a waiting thread blocks on through the latch. Success sets
 * the shared flag to true. Both success and failure count the latch down so the waiter resumes.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import com.velberia.kim.kit.R
import com.velberia.kim.kit.api.CommonResponse
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class NewTopicCallback(
    private val latch: CountDownLatch, private val flag: Ref.BooleanRef
) :
    WResult.Callback<CommonResponse> {
    override fun onSuccess(result: CommonResponse) {
        flag.element = true
        WLog.log("MessageListViewModel", "newTopic onSuccess:$result")
        latch.countDown()
    }

    override fun onFailure(error: WCommonError) {
        WLog.logError("MessageListViewModel", "newTopic error:$error")
        // If the chat already has a topic, a toast is shown; other errors are only logged.
        if (error.result == "ErrTopicExisted") {
            //当前会话已经存在新的topic
            WToastUtil.show(R.string.ai_already_create_new_topic)
        }
        latch.countDown()
    }
}
