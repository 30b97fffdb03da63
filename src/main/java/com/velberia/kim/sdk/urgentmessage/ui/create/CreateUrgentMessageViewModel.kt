/*
 * Sends urgent reminders for a chat message, reads which extra urgent channels the server
 * supports, and filters candidate receivers down to current chat members. Each request method
 * returns a new LiveData at once and fills it later through postValue from a callback, so
 * observers see nothing until the server answers. Member filtering is synchronous:
 * removeIdNotInGroup cuts the ids into slices and hands each to findMemberIdsInMemoryCache, which
 * waits on a latch for every single id.
 */
package com.velberia.kim.sdk.urgentmessage.ui.create

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMember
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.urgentmessage.R
import com.velberia.kim.sdk.urgentmessage.api.UrgentMsgService
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentTypeSupportConf
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Being an object, one instance serves all callers, and each result travels only through the
 * LiveData a call returns.
 */
object CreateUrgentMessageViewModel : ViewModel() {
    /**
     * Runs on the network executor; a body with no remind type gets the create fragment's current
     * type written into it before sending, so the caller's object is changed.
     */
    fun urgentMessage(assumerId: String, chatType: Int, chatId: Long, msgID: String, body: UrgentMessageBody):
            MutableLiveData<Pair<Boolean, String?>> {
        val data = MutableLiveData<Pair<Boolean, String?>>()
        ThreadManager.getInstance().networkIO().execute {
            if (body.remindType == null) {
                body.remindType = CreateUrgentMessageFragment.curUrgentType
            }
            val urgentMessage = UrgentMsgService.INSTANCE.urgentMessage(assumerId, chatId, msgID, body)
            // If the service returns no call, nothing is sent and the returned LiveData never gets
            // a value.
            urgentMessage?.enqueue(object : Callback<AbsResponse> {
                // A transport failure only shows a toast; no pair is posted here.
                override fun onFailure(call: Call<AbsResponse>, t: Throwable) {
                    WToastUtil.show(R.string.urgent_network_error)
                }

                override fun onResponse(call: Call<AbsResponse>, response: Response<AbsResponse>) {
                    // Any successful HTTP status gives (true, ""); otherwise the raw error body
                    // text is posted with false, or an empty string when there is no error body.
                    if (response.isSuccessful) {
                        val pair = Pair(true, "")
                        data.postValue(pair)
                    } else {
                        val responseBody = response.errorBody()
                        val pair = Pair(false, responseBody?.string() ?: "")
                        data.postValue(pair)
                    }
                }

            })
        }
        return data
    }

    fun getUrgentTypeSupportConf():MutableLiveData<Pair<Boolean,Boolean>>{
        val liveData = MutableLiveData<Pair<Boolean,Boolean>>()
        // The config request is started from the main-thread executor, and results are still
        // delivered with postValue.
        ThreadManager.getInstance().mainThread().execute {
            val urgentTypeSupportConf = UrgentMsgService.INSTANCE.getUrgentTypeConf()
            urgentTypeSupportConf?.subscribe(object : WResult.Callback<UrgentTypeSupportConf> {
                override fun onSuccess(urgentTypeSupportConf: UrgentTypeSupportConf) {
                    // Null flags in the reply become false, so the pair is (phone, sms) with both
                    // off by default; a failed request posts (false, false) as well.
                    liveData.postValue(Pair(urgentTypeSupportConf.supportPhone ?: false, urgentTypeSupportConf.supportSms ?: false))
                }

                override fun onFailure(error: WCommonError) {
                    liveData.postValue(Pair(false, false))
                }
            })
        }
        return liveData
    }

    /**
     * Returns the ids that are chat members, in input order, checked in slices of
     * ARRAY_SPLIT_COUNT. Example: 250 ids give remainder 50 and 2 full pages, so 3 slices,
     * [0,100), [100,200) and [200,250). An empty list gives zero slices and an empty result. The
     * calling thread is blocked until every id is checked.
     */
    fun removeIdNotInGroup(assumerId: String, chatId: Long, ids: MutableList<Long>): MutableList<Long> {
        val membersTotal = ids.size
        val count = membersTotal.rem(ARRAY_SPLIT_COUNT)
        val totalPage = membersTotal / ARRAY_SPLIT_COUNT
        val queryPageNum = if (count == 0) totalPage else (totalPage + 1)
        val keys: MutableList<Long> = ArrayList(membersTotal)
        for (index in 0 until queryPageNum) {
            val beginIndex = index * ARRAY_SPLIT_COUNT
            val endIndex = (beginIndex + ARRAY_SPLIT_COUNT).coerceAtMost(membersTotal)
            // subList is a view backed by ids, so ids must keep its size while a slice is being
            // checked.
            val subList = ids.subList(beginIndex, endIndex)
            val keysInGroup = findMemberIdsInMemoryCache(assumerId, chatId, subList)
            keys.addAll(keysInGroup)
        }
        return keys
    }

    /**
     * Each lookup is asynchronous; a one-count latch makes this thread wait for its callback
     * before moving to the next id. An id is kept only when a non-null member comes back, and an
     * error drops it.
     */
    fun findMemberIdsInMemoryCache(assumerId: String, chatId: Long, userId: MutableList<Long>): MutableList<Long> {
        val keys: MutableList<Long> = mutableListOf()
        if (userId.isEmpty()) return keys
        for (id in userId) {
            val countDownLatch = CountDownLatch(1)
            KIMCoreChatGetDelegate.getChatMember(assumerId, chatId.toString(), id.toString(), object : IResultCallback<KIMCoreChatMember> {
                override fun onSuccess(data: KIMCoreChatMember?) {
                    if (data != null) {
                        keys.add(id)
                    }
                    countDownLatch.countDown()
                }

                override fun onError(errorCode: ErrorCode) {
                    countDownLatch.countDown()
                }

            })
            // An interrupt is swallowed and the loop goes on with the next id.
            try {
                countDownLatch.await()
            } catch (e: InterruptedException) {
            }
        }
        return keys
    }

    /**
     * Slice size used by removeIdNotInGroup.
     */
    private const val ARRAY_SPLIT_COUNT = 100
}
