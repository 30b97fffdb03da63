/*
 * Holds the notification, cloud-doc and language settings as LiveData, with getters that read
 * KSettingPrefs on every access. The first time the object is touched, its init block queues work
 * on the main thread. That work attaches observers that write each posted value into KSettingPrefs
 * and then call KIMSetting.notifyDataChange. It also registers a listener that calls
 * notifyDataChange when common settings change. initSetting starts two async requests, one for the
 * corporate setting and one for the server push setting, and posts their results into the
 * LiveData, so the observers persist them.
 */
package com.velberia.kim.kit.settings

import androidx.lifecycle.MutableLiveData
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.core.api.KIMCorePushSetting
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.cache.LocalCommonSettingListener
import com.velberia.kim.kit.settings.disable.IUserSilentSettingImpl
import com.velberia.kim.kit.settings.language.KIMLanguageType
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

internal object KSettingUpdateUtil {
    /**
     * 是否允许获取新消息推送
     */
    val canReceivePushNotificationData = MutableLiveData<Boolean>()

    /**
     * pc在线不接受推送
     */
    val notReceivePushNotificationWhenPCOnlineData = MutableLiveData<Boolean>()

    /**
     * 展示推送详情
     */
    val pushNotificationDisplayDetailData = MutableLiveData<Boolean>()

    /**
     * 是否允许获取个人会议推送
     */
    val canReceiveMeetingPushNotificationData = MutableLiveData<Boolean>()

    /**
     * 当前使用语言发生变化
     */
    val currentLanguage = MutableLiveData<KIMLanguageType>()

    /**
     * Shares its name with the function below; Kotlin allows this, and a bare
     * `convertToCloudDocsAuto.postValue` inside the object resolves to this property.
     */
    val convertToCloudDocsAuto = MutableLiveData<Boolean>()

    /**
     * 是否允许获取新消息推送
     */
    val canReceivePushNotification: Boolean get() = KSettingPrefs.getNotificationNewMsgEnabled()

    /**
     * pc在线不接受推送
     */
    val notReceivePushNotificationWhenPCOnline: Boolean get() = KSettingPrefs.getMuteWhenDesktopOnlineEnabled()

    /**
     * 展示推送详情
     */
    val pushNotificationDisplayDetail: Boolean get() = KSettingPrefs.getShowNotificationDetailEnabled()

    /**
     * 是否允许获取个人会议推送
     */
    val canReceiveMeetingPushNotification: Boolean get() = KSettingPrefs.getCanReceiveMeetingPushNotification()

    /**
     * Returns the persisted preference, not the LiveData value, so it changes only after the
     * observer in init has run for a posted value.
     */
    fun convertToCloudDocsAuto(): Boolean = KSettingPrefs.getConvertToCloudDocsAuto()

    val userSilentState: Boolean get() = KSettingPrefs.getCorpUserSilentSetting()

    /**
     * Reads the cached common setting on each call; its changes reach the UI through the
     * common-setting listener registered in init.
     */
    fun chatFoldStickyEnabled(): Boolean {
        return KIM.getControl().getCacheCommonSetting(false, "switch_fold_chat_sticky", false)
    }

    init {
        // observeForever must run on the main thread, hence the hop. A value posted before these
        // observers attach is not lost, because a newly attached observer receives the LiveData's
        // current value.
        ThreadManager.getInstance().mainThread().execute {
            // These observers are never removed and live as long as the process. A LiveData that
            // has never been given a value does not call its observer, so the preference stays
            // untouched until something is posted.
            canReceivePushNotificationData.observeForever {
                WLog.debugLog("KIMSettingUpdate init canReceivePushNotification $it")
                KSettingPrefs.setNotificationNewMsgEnabled(it)

                KIMSetting.getInstance().notifyDataChange()
            }
            notReceivePushNotificationWhenPCOnlineData.observeForever {
                WLog.debugLog("KIMSettingUpdate init notReceivePushNotificationWhenPCOnline $it")
                KSettingPrefs.setMuteWhenDesktopOnlineEnabled(it)

                KIMSetting.getInstance().notifyDataChange()
            }
            pushNotificationDisplayDetailData.observeForever {
                WLog.debugLog("KIMSettingUpdate init pushNotificationDisplayDetail $it")
                KSettingPrefs.setShowNotificationDetailEnabled(it)

                KIMSetting.getInstance().notifyDataChange()
            }
            canReceiveMeetingPushNotificationData.observeForever {
                WLog.debugLog("KIMSettingUpdate init canReceiveMeetingPushNotification $it")
                KSettingPrefs.setCanReceiveMeetingPushNotification(it)

                KIMSetting.getInstance().notifyDataChange()
            }
            convertToCloudDocsAuto.observeForever {
                WLog.debugLog("KIMSettingUpdate init convertToCloudDocsAuto $it")
                KSettingPrefs.setConvertToCloudDocsAuto(it)
                KIMSetting.getInstance().notifyDataChange()
            }
            // Language changes are only announced; nothing here persists them.
            currentLanguage.observeForever {
                KIMSetting.getInstance().notifyDataChange()
            }

            // Any key change triggers the same full notifyDataChange; the key itself is ignored.
            KIM.getControl().addCacheCommonSettingListener(
                null,
                object : LocalCommonSettingListener {
                    override fun onValueUpdate(key: String) {
                        KIMSetting.getInstance().notifyDataChange()
                    }

                },
            )
        }
    }

    /**
     * Both calls are asynchronous and independent, so their callbacks may complete in either
     * order.
     */
    fun initSetting() {
        asyncCropSetting()
        initNotificationSetting()
    }

    fun asyncCropSetting() {
        KIM.getControl().asyncCropSetting(
            object : WResult.Callback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    val defaultAutoCloud = KIM.getControl()
                        .getCacheCropSetting("kim_file_control_switch_default_auto_cloud", true)
                    val allowAutoCloud = KIM.getControl()
                        .getCacheCropSetting("kim_file_control_switch_allow_auto_cloud", true)
                    // If auto-cloud is allowed, the default is applied only when the user has no
                    // stored choice, so an earlier user choice survives. If it is not allowed, the
                    // default is always posted. For example, with allow=false and default=true,
                    // true is posted even if the user had turned the option off.
                    if (allowAutoCloud) {
                        if (!KSettingPrefs.hasDocAutoCloudCache()) {
                            convertToCloudDocsAuto.postValue(defaultAutoCloud)
                        }
                    } else {
                        convertToCloudDocsAuto.postValue(defaultAutoCloud)
                    }
                    // Runs only on a successful corporate-setting sync.
                    IUserSilentSettingImpl.userSilentSetting.updateUserSilentSetting()
                }

                override fun onFailure(error: WCommonError) {
                    // On failure, the LiveData and preferences keep their previous values.
                    WLog.log("KIMSettingUpdate initNotificationSetting initDocSetting error = $error")
                }
            },
        )
    }

    private fun initNotificationSetting() {
        KIMCore.instance().getPushSetting(object : IResultCallback<KIMCorePushSetting> {
            override fun onSuccess(result: KIMCorePushSetting?) {
                // A null result changes nothing, unlike getNotificationSettings in
                // NotificationManagerImpl, which falls back to all-true.
                if (result == null) {
                    return
                }
                // A status of 1 means on and any other value means off. Keys that are missing from
                // the lists keep their prior local value, and unknown keys are ignored. postValue
                // is used because the callback thread is not guaranteed to be the main thread.
                result.userLevelSettings?.forEach {
                    val stateOn = it.operateStatusValue == 1
                    when (it.cfgKey) {
                        "notify_new_msg" -> {
                            canReceivePushNotificationData.postValue(stateOn)
                        }
                        "notify_meeting" -> {
                            canReceiveMeetingPushNotificationData.postValue(stateOn)
                        }
                    }
                }
                result.userDeviceLevelSettings?.forEach {
                    val stateOn = it.operateStatusValue == 1
                    when (it.cfgKey) {
                        "notify_msg_detail" -> {
                            pushNotificationDisplayDetailData.postValue(stateOn)
                        }
                        "notify_exclusive" -> {
                            notReceivePushNotificationWhenPCOnlineData.postValue(stateOn)
                        }
                    }
                }
            }

            override fun onError(errorCode: ErrorCode) {
                WLog.log("KIMSettingUpdate initNotificationSetting pushSetting error = $errorCode")
            }
        })
    }
}
