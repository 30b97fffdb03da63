/*
 * Drives a "more" panel for a recent document. It resolves which drive, file and group ids to use,
 * loads group info and the panel data, deletes recent-file records and toggles star marks, each
 * through a repository stream bound to the lifecycle owner so the subscription ends at ON_DESTROY.
 * Results go into private subjects and are exposed as Flowables that keep only the latest item
 * under backpressure. The group-info Flowable is handed to the panel-data request, and
 * fetchRecentMoreData starts the group lookup just before that request. Failures are logged; for
 * deletion and starring they also become a toast or an error-result map.
 */
package com.velberia.kim.sdk.docs.viewmodel

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.model.DocsNativeWrapperBean
import com.velberia.kim.sdk.docs.model.DocsRecentFileGroupBean
import com.velberia.kim.sdk.docs.model.error.UpdateStarErrorMapper
import com.velberia.kim.sdk.docs.model.request.DocStarMarkReq
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository.DocsNativeMoreDataBlack
import com.velberia.kim.sdk.docs.repository.DocsNativeRecentMoreRepository.DocsNativeMoreDataPredict
import com.velberia.kim.sdk.docs.util.DocsErrorHandler
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.annotations.SchedulerSupport
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import retrofit2.HttpException

class DocsNativeMoreViewModel(
    application: Application,
    private val mLifeOwner: LifecycleOwner
) :
    BaseAndroidViewModel(application) {
    companion object {
        const val TAG = "DocsNativeMoreViewModel"
    }

    /**
     * A PublishSubject, so a collector only receives panel data emitted after it subscribes;
     * subscribe before calling fetchRecentMoreData.
     */
    private val recentFileDataInner = PublishSubject.create<DocsNativeWrapperBean>()


    @get:SchedulerSupport("mainThread")
    val mRecentFileMoreData: Flowable<DocsNativeWrapperBean> =
        recentFileDataInner.toFlowable(BackpressureStrategy.LATEST)

    // 更新文件的星标状态
    private val recentFileStarDataInner = PublishSubject.create<Map<String, String>>()

    /**
     * Each map carries the repository response plus "starBehavior" ("open" or "close"); on failure
     * it instead holds "starBehavior", "result" ("ok" or "no") and "msg".
     */
    @get:SchedulerSupport("mainThread")
    val mRecentFileStarData: Flowable<Map<String, String>> =
        recentFileStarDataInner.toFlowable(BackpressureStrategy.LATEST)

    /**
     * Emits true only when the delete response has "result" equal to "ok", otherwise false.
     */
    private val deleteRecentFileRecordDataInner = PublishSubject.create<Boolean>()

    @get:SchedulerSupport("mainThread")
    val deleteRecentFileRecordData: Flowable<Boolean> =
        deleteRecentFileRecordDataInner.toFlowable(BackpressureStrategy.LATEST)

    // 默认的群组信息载体
    private val mGroupInfoInner = BehaviorSubject.create<DocsRecentFileGroupBean>()

    /**
     * Backed by a BehaviorSubject, so a late subscriber, including the panel-data request, still
     * receives the most recent group bean.
     */
    @get:SchedulerSupport("mainThread")
    val mGroupInfo: Flowable<DocsRecentFileGroupBean> =
        mGroupInfoInner.toFlowable(BackpressureStrategy.LATEST)


    // 快捷方式群组信息载体
    private val mShortCutGroupInfoInner = BehaviorSubject.create<DocsRecentFileGroupBean>()


    /**
     * Both requests run in parallel: the group lookup uses the resolved ids, while the panel
     * request uses the raw fileId and groupId and the mGroupInfo stream.
     */
    fun fetchRecentMoreData(
        @DocsNativeMoreDataBlack dataBlack: Int,
        driveId: String,
        originDriveId: String,
        fileId: Long,
        originFileId: Long,
        fileName: String,
        groupId: Long,
        originGroupId: Long,
        @DocsNativeMoreDataPredict predictMoreData: Int
    ) {
        // For a shortcut link the ids are (driveId, originFileId, originGroupId); for any other
        // name they are (originDriveId, fileId, groupId).
        val driverId =
            if (DocsUtils.isShortCutLink(fileName)) driveId else originDriveId
        val fileIdInner =
            if (DocsUtils.isShortCutLink(fileName)) originFileId else fileId
        val groupIdInner =
            if (DocsUtils.isShortCutLink(fileName)) originGroupId else groupId

        // 分别去获取群组信息
        fetchGroupInfo(
            driverId, fileIdInner, groupIdInner, predictMoreData
        )

        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.fetchFileMoreData(
                dataBlack,
                fileId, fileName, groupId, predictMoreData, mGroupInfo
            )
            , mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Delivered on the main thread because of the observeOn above; errors are only
                // logged, so subscribers see nothing on failure.
                recentFileDataInner.onNext(it)
                WLog.log(TAG, "fetchRecentMoreData success:${it}")
            }, {
                WLog.log(TAG, "fetchRecentMoreData fail:${it.message}")
            })
    }

    private fun fetchGroupInfo(
        driveId: String,
        fileId: Long,
        groupId: Long,
        @DocsNativeMoreDataPredict predictMoreData: Int
    ) {
        // There is no observeOn here, so the group bean is emitted on whatever thread the
        // repository stream delivers on.
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.acquireGroupInfo(
                driveId, fileId, groupId, predictMoreData
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({
            mGroupInfoInner.onNext(it)
            WLog.log(TAG, "fetchGroupInfo success: $it")
        }, {
            WLog.log(TAG, "fetchGroupInfo fail:${it.message}")
        })
    }


    /**
     * Performs the same repository lookup as fetchGroupInfo, but the result goes to the shortcut
     * group subject and success is not logged.
     */
    private fun fetchShortCutGroupInfo(
        driveId: String,
        fileId: Long,
        groupId: Long,
        @DocsNativeMoreDataPredict predictMoreData: Int
    ) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.acquireGroupInfo(
                driveId, fileId, groupId, predictMoreData
            ), mLifeOwner, Lifecycle.Event.ON_DESTROY
        ).subscribe({
            mShortCutGroupInfoInner.onNext(it)
        }, {
            WLog.log(TAG, "fetchShortCutGroupInfo fail:${it.message}")
        })
    }


    /**
     * 删除最近文件记录
     *
     */
    fun deleteRecentFileRecord(fileIdList: List<Long>) {
        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.deleteRecentFileRecord(fileIdList),
            mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response with "result" missing or anything other than "ok" emits false and
                // shows no toast.
                val result = it["result"] == "ok"
                deleteRecentFileRecordDataInner.onNext(result)
                // 删除成功后，提示删除成功
                if (result) {
                    WToastUtil.show(
                        WResourcesUtil.getString(R.string.doc_native_more_remove_history_success)
                    )
                }
            }, {
                // HTTP errors show the server's "msg" when present; other errors show the message
                // produced by DocsErrorHandler.
                if (it is HttpException) {
                    WToastUtil.show(dealKnownError(it))
                } else {
                    WToastUtil.show(
                        DocsErrorHandler.handleException(it).message.toString()
                    )
                }
                WLog.log(TAG, "deleteRecentFileRecord fail:${it.message}")
            })
    }

    // 修改星标状态的
    fun updateStarStatus(
        fileId: Long,
        groupId: Long,
        open: Boolean
    ) {
        // Maps open=true to "on" and false to "off" for the request; the emitted map separately
        // reports "open" or "close".
        val operation = if (open) "on" else "off"
        val req = DocStarMarkReq(fileId, groupId, "file", operation)

        RxLifecycleConvert.bindLifecycle(
            DocsNativeRecentMoreRepository.updateStarStatus(req), mLifeOwner,
            Lifecycle.Event.ON_DESTROY
        ).subscribe({ res ->
            val mutableRes = res.toMutableMap()
            mutableRes["starBehavior"] = if (open) "open" else "close"
            recentFileStarDataInner.onNext(mutableRes)
        }, {
            WLog.log(TAG, "updateStarStatus fail:${it.message}")
            val res = mutableMapOf<String, String>()
            res["starBehavior"] = if (open) "open" else "close"
            val pair =
                DocsErrorHandler.acquireExceptionKey(it, UpdateStarErrorMapper::class)
            val result: String
            // Only these two error keys are reported as "ok"; every other key, including an
            // unrecognised one, yields "no".
            when (pair.first) {
                "tag_item_duplicated", "del_tag_item_failed" -> {
                    result = "ok"
                }
                else -> {
                    result = "no"
                }
            }
            res["result"] = result
            // The second element of the pair returned by acquireExceptionKey becomes the message
            // shown in the map.
            res["msg"] = pair.second

            recentFileStarDataInner.onNext(res)
        })
    }


    /**
     * Reads the error body, which OkHttp lets be consumed once, parses it as a string map and
     * prefers its "msg". For a body {"msg":"denied"} this returns "denied"; for an empty or
     * unparseable body the parse yields null and the exception's own message is used.
     */
    private fun dealKnownError(throwable: Throwable): String {
        return if (throwable is HttpException) {
            val errBodyStr = throwable.response()?.errorBody()?.string()
            val errMap = try {
                WJsonUtil.fromJson(
                    errBodyStr,
                    object : TypeToken<Map<String, String>>() {}.type
                ) as Map<*, *>?
            } catch (e: Exception) {
                null
            }

            // 优先取错误详细信息
            errMap?.get("msg") as? String ?: throwable.message.toString()
        } else {
            throwable.message.toString()
        }
    }


    /**
     * Ignores modelClass and always builds DocsNativeMoreViewModel with the given application and
     * lifecycle owner, cast unchecked to T.
     */
    class Factory(
        private val mApplication: Application,
        private val lifeOwner: LifecycleOwner
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DocsNativeMoreViewModel(
                mApplication, lifeOwner
            ) as T
        }
    }
}
