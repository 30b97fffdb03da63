/*
 * Runs calendar operations against the remote service and keeps a local record of which chat
 * messages belong to which calendar event. The LiveData methods start work through globalLaunch
 * and collect a Flow built by doFlow in an inner function. They post a success as (result, null)
 * and an error as (null, error). joinInner may check for a conflict before joining, and sendInner
 * fetches calendar info before sending it as a message. Cache writes run on the disk IO executor,
 * while findRelationMsgIds reads on whatever thread calls it.
 */
package com.velberia.kim.calendar.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velberia.kim.api.calendar.model.TemplateMessage
import com.velberia.kim.calendar.api.KCalendarService
import com.velberia.kim.calendar.database.KCalendarDatabase
import com.velberia.kim.calendar.database.entity.EventMsgEntity
import com.velberia.kim.calendar.model.SendCalendarModel
import com.norvavio.koa.repository.BaseRepositoryKt
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.login.internal.model.CommonResult
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.net.await
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * 日程操作仓储
 */
class KCalendarRepository private constructor() : BaseRepositoryKt() {

    /**
     * 加入日程
     */
    fun joinCalendar(
        shareId: String,
        ignoreConflict: Boolean
    ): LiveData<Pair<CommonResult?, Throwable?>> {
        // Observers get a single Pair in which exactly one side is non-null: a result or the
        // Throwable passed to a failure handler.
        val data = MutableLiveData<Pair<CommonResult?, Throwable?>>()
        globalLaunch({
            // Each value the flow emits is posted, so a successful join reaches the observer as
            // one (result, null) pair.
            joinInner(shareId, ignoreConflict).collect {
                data.postValue(Pair(it, null))
            }
        }, {
            data.postValue(Pair(null, it))
        }, {
            data.postValue(Pair(null, it))
        }, {
            // Like the two handlers above, this one posts the Throwable. It also returns true to
            // globalLaunch.
            data.postValue(Pair(null, it))
            true
        })
        return data
    }

    private fun joinInner(shareId: String, ignoreConflict: Boolean): Flow<CommonResult> = doFlow({
        val requestBody = mutableMapOf<String, Any>().apply {
            this["accept_status"] = 0
        }

        // 为了减少接口请求，对是否忽略冲突做处理
        if (!ignoreConflict) {
            val conflictRet = WWebServiceManager.getService(KCalendarService::class.java)
                .checkCalendarConflict(shareId).await()
            // A conflict stops the join only when the check succeeds, reports a conflict and
            // returns an event. If the check fails or returns no event, the code goes on to join.
            if (conflictRet.ok() && (conflictRet.data?.isConflict == true) &&
                (conflictRet.data?.conflictEvent != null)
            ) {
                // The conflicting event travels in the exception, so the caller receives it as the
                // (null, error) pair.
                throw CalendarConflictException(conflictRet.data?.conflictEvent!!)
            }
        }

        WWebServiceManager.getService(KCalendarService::class.java)
            .joinCalendar(shareId, requestBody).await()
    })


    /**
     * 发送日程卡片消息
     */
    fun sendCalendar(assumerId: String?, chatId: String, shareId: String)
            : LiveData<Pair<CommonResult?, Throwable?>> {
        val data = MutableLiveData<Pair<CommonResult?, Throwable?>>()
        globalLaunch({

            // A chatId that is not numeric, such as "abc", ends the block early, and the returned
            // LiveData then never gets a value.
            val fromCid = chatId.toLongOrNull() ?: return@globalLaunch

            sendInner(assumerId, fromCid, shareId).collect {
                data.postValue(Pair(it, null))
            }
        }, {
            data.postValue(Pair(null, it))
        }, {
            data.postValue(Pair(null, it))
        }, {
            data.postValue(Pair(null, it))
            true
        })

        return data
    }

    fun sendInner(assumerId: String?, chatId: Long, shareId: String): Flow<CommonResult> {
        return doFlow({
            // The fetched calendar info becomes the payload of the message, so a failure here
            // means no message is sent.
            val day = WWebServiceManager.getService(KCalendarService::class.java)
                .getCalendarInfo(shareId).await()

            val sendCalendarModel = SendCalendarModel(
                4, day
            )

            WWebServiceManager.getService(KCalendarService::class.java)
                .sendMessage(assumerId ?: "", chatId, sendCalendarModel)
                .await()
        })
    }

    /**
     * 发送模板消息
     */
    fun sendCalendarData(assumerId: String?, chatId: String, templateMessage: TemplateMessage) {
        // A chatId that is not numeric returns before any thread work is queued.
        val cid = chatId.toLongOrNull() ?: return
        ThreadManager.getInstance().networkIO().execute {
            val model = SendCalendarModel(
                4,
                templateMessage
            )
            WWebServiceManager.getService(KCalendarService::class.java)
                .sendMessage(assumerId ?: "", cid, model)
                .subscribe(object : WResult.Callback<CommonResult> {
                    override fun onFailure(error: WCommonError) {
                    }

                    override fun onSuccess(result: CommonResult) {
                    }

                })
        }
    }

    /**
     * 缓存日程对应的消息ID
     */
    fun cacheEvent(eventId: Long, chatId: String, msgId: String) {
        // The insert runs on the disk IO executor, so it may finish after this method returns. A
        // lookup made right after cacheEvent may not see the new row yet.
        ThreadManager.getInstance().diskIO().execute {
            val item = EventMsgEntity(
                eventId,
                chatId,
                msgId
            )
            KCalendarDatabase.getInstance(WAppRuntime.getApplication())
                .eventDao().insert(listOf(item))
        }
    }

    /**
     * 通过日程ID查询对应的消息
     */
    fun findRelationMsgIds(eventId: Long): List<String> {
        // The query runs on the caller's thread. When no rows come back, orEmpty turns the result
        // into an empty list.
        return KCalendarDatabase.getInstance(WAppRuntime.getApplication())
            .eventDao()
            .findRelations(eventId)
            .orEmpty().map {
                it.msgId
            }
    }

    companion object {
        /**
         * The constructor is private, so this lazily created object is the only instance.
         */
        val instance by lazy { KCalendarRepository() }
    }
}
