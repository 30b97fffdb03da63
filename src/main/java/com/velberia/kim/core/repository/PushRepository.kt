/*
 * Routes push-setting reads and writes either to an HTTP request service or to the KIM service,
 * choosing on each call by whether the login cache holds a non-empty sid. Writes are single
 * asynchronous calls whose Boolean result is passed on to the optional IResultCallback. Reads run
 * on a cached worker thread and page through settings starting at offset 0. They block on a
 * CountDownLatch for each page, so requests go out one at a time and each page is merged into one
 * PushSetting before the next request. The callback is called once, after the last page or the
 * first error.
 */
package com.velberia.kim.core.repository

import android.text.TextUtils
import com.velberia.kim.core.KIMLoginDataCache
import com.velberia.kim.core.repository.callback.IResultCallback
import com.velberia.kim.core.service.KIMService
import com.velberia.kim.core.service.http.CommonResult
import com.velberia.kim.core.service.http.KIMRequestService
import com.velberia.kim.core.service.model.PushSetting
import com.velberia.kim.core.utils.KIMDeviceUtil
import com.velberia.kim.core.utils.KIMExpUtil
import com.velberia.kim.core.utils.KIMThreadManager
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.CountDownLatch

class PushRepository {

    companion object

    /**
     * Writes one setting for this device, taking the id from KIMDeviceUtil rather than from a
     * parameter. A non-empty sid sends it over HTTP and returns early; otherwise it goes through
     * KIMService. With a null callback the outcome is dropped.
     */
    fun updateUserPushSetting(cfgKey: String, value: Int, callback: IResultCallback<Boolean>?) {
        if (!TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            updateUserPushSettingByHttp(
                KIMDeviceUtil.getDeviceId(), cfgKey, value, callback
            )
            return
        }
        KIMService.getInstance().updateUserPushSetting(KIMDeviceUtil.getDeviceId(),
                cfgKey, value,
                object : KIMService.InvokeCallback<Boolean> {
                    override fun onResult(t: Boolean) {
                        onSuccess(t)
                    }

                    override fun onError(e: CommonResult) {
                        callback?.onError(e)
                    }

                    // The local onSuccess only relays onResult to the caller's callback, and the
                    // same shape repeats in every InvokeCallback in this class.
                    fun onSuccess(t: Boolean) {
                        callback?.onSuccess(t)
                    }

                })
    }

    private fun updateUserPushSettingByHttp(
        deviceId: String,
        cfgKey: String,
        value: Int,
        callback: IResultCallback<Boolean>?
    ) {
        KIMRequestService.getInstance().updateUserPushInfo(
            deviceId, cfgKey, value, object : KIMService.InvokeCallback<Boolean> {
                override fun onResult(t: Boolean) {
                    onSuccess(t)
                }

                override fun onError(e: CommonResult) {
                    callback?.onError(e)
                }

                fun onSuccess(t: Boolean) {
                    callback?.onSuccess(t)
                }

            })
    }

    /**
     * Same as the user-level HTTP write, but it calls updateUserDevicePushInfo with the deviceId
     * the caller supplies.
     */
    private fun updateUserDevicePushSettingByHttp(
        deviceId: String,
        cfgKey: String,
        value: Int,
        callback: IResultCallback<Boolean>?
    ) {
        KIMRequestService.getInstance().updateUserDevicePushInfo(
            deviceId, cfgKey, value, object : KIMService.InvokeCallback<Boolean> {
                override fun onResult(t: Boolean) {
                    onSuccess(t)
                }

                override fun onError(e: CommonResult) {
                    callback?.onError(e)
                }

                fun onSuccess(t: Boolean) {
                    callback?.onSuccess(t)
                }

            })
    }

    /**
     * Paging blocks its thread on latches, so the loop is moved to the cached executor. If that
     * executor is null, the safe call skips the work and the callback is never invoked.
     */
    private fun getPushSettingByHttp(deviceId: String, callback: IResultCallback<PushSetting>?) {
        WLog.log("PushRepository", "getPushSettingByHttp, enter.")
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("getPushSettingByHttp") {
            loadAllPushSettingsByHttp(deviceId, callback)
        }
    }

    private fun loadAllPushSettingsByHttp(
        deviceId: String,
        callback: IResultCallback<PushSetting>?
    ) {
        val pushSetting = PushSetting()
        var hasNext = true
        var offset = 0L
        // Example: if the first reply carries nextOffset 50 and hasNext true, the second request
        // asks from 50. A reply with hasNext false ends the loop after its page is merged.
        while (hasNext) {
            // A fresh latch is used for each page. The countDown in either callback branch
            // happens-before await returns, which also makes the writes to offset and hasNext from
            // the callback thread visible here.
            val countDownLatch = CountDownLatch(1)
            KIMRequestService.getInstance().getPushSetting(
                deviceId, offset, object : KIMService.InvokeCallback<PushSetting> {
                    override fun onResult(t: PushSetting) {
                        offset = t.nextOffset
                        hasNext = t.hasNext
                        WLog.log("PushRepository", "getPushSettingByHttp, success curSeq: $offset hasNext: $hasNext")
                        pushSetting.mergeSetting(t)
                        countDownLatch.countDown()
                    }

                    // An error only stops paging. The method still reports success with whatever
                    // pages were merged, which may be an empty PushSetting.
                    override fun onError(e: CommonResult) {
                        WLog.log("PushRepository", "getPushSettingByHttp, error:$e")
                        hasNext = false
                        countDownLatch.countDown()
                    }
                })
            // An interrupt is only logged. The loop then re-checks hasNext, which is still true if
            // no reply arrived, and requests the same offset again.
            try {
                countDownLatch.await()
            } catch (e: InterruptedException) {
                WLog.logError("PushRepository", "getPushSettingByHttp countDownLatch err: ${KIMExpUtil.getStackTraceString(e)}")
            }
        }
        callback?.onSuccess(pushSetting)

    }

    /**
     * Device-scoped write with an explicit deviceId, routed by sid in the same way as
     * updateUserPushSetting.
     */
    fun updateUserDevicePushSetting(
        deviceId: String,
        cfgKey: String,
        value: Int,
        callback: IResultCallback<Boolean>?
    ) {
        if (!TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            updateUserDevicePushSettingByHttp(
                deviceId, cfgKey, value, callback
            )
            return
        }
        KIMService.getInstance().updateUserDevicePushSetting(deviceId, cfgKey, value,
                object : KIMService.InvokeCallback<Boolean> {
                    override fun onResult(t: Boolean) {
                        onSuccess(t)
                    }

                    override fun onError(e: CommonResult) {
                        callback?.onError(e)
                    }

                    fun onSuccess(t: Boolean) {
                        callback?.onSuccess(t)
                    }

                })
    }

    /**
     * Entry point for reads. A non-empty sid hands off to the HTTP path, which schedules its own
     * work on the executor; otherwise the KIMService paging loop is scheduled here.
     */
    fun getPushSetting(deviceId: String, callback: IResultCallback<PushSetting>?) {
        if (!TextUtils.isEmpty(KIMLoginDataCache.getSid())) {
            getPushSettingByHttp(deviceId, callback)
            return
        }
        WLog.log("PushRepository", "getPushSetting, enter.")
        KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("getPushSetting") {
            loadAllPushSettings(deviceId, callback)
        }
    }

    /**
     * Mirrors loadAllPushSettingsByHttp step for step, including its error and interrupt handling,
     * but fetches each page from KIMService.
     */
    private fun loadAllPushSettings(deviceId: String, callback: IResultCallback<PushSetting>?) {
        val pushSetting = PushSetting()
        var hasNext = true
        var offset = 0L
        while (hasNext) {
            val countDownLatch = CountDownLatch(1)
            KIMService.getInstance().getPushSetting(
                deviceId, offset, object : KIMService.InvokeCallback<PushSetting> {
                    override fun onResult(t: PushSetting) {
                        offset = t.nextOffset
                        hasNext = t.hasNext
                        WLog.log("PushRepository", "getPushSetting, success curSeq: $offset hasNext: $hasNext")
                        pushSetting.mergeSetting(t)
                        countDownLatch.countDown()
                    }

                    override fun onError(e: CommonResult) {
                        WLog.log("PushRepository", "getPushSetting, error:$e")
                        hasNext = false
                        countDownLatch.countDown()
                    }
                })
            try {
                countDownLatch.await()
            } catch (e: InterruptedException) {
                WLog.logError("PushRepository", "getPushSetting countDownLatch err: ${KIMExpUtil.getStackTraceString(e)}")
            }
        }
        callback?.onSuccess(pushSetting)
    }

}
