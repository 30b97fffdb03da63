/*
 * Keeps two per-user seat switches, duty and linked creation ("座席关联创建"), in a preference store
 * named after the logged-in user id, and pushes their values to registered Boolean observers.
 * asyncPermission fills the store. When PrivateUtil.isV7 is false it writes both switches as
 * false; otherwise it fetches each config from WoaWebSeatsService and writes the result, or false
 * on failure. The two getters read the current user's store and return false when nothing has been
 * written. Observers register per switch, are removed on their owner's ON_DESTROY, and receive the
 * cached value at once and later fetch results.
 */
package com.velberia.kim.sdk.seats.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.seats.model.CropConf
import com.velberia.kim.sdk.seats.model.SeatConf
import com.velberia.kim.sdk.seats.repo.KSeatsRepo
import com.velberia.kim.sdk.seats.service.WoaWebSeatsService
import com.norvavio.woa.lib.utils.WSharedPreferences
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.uimode.appliers.ext.bindToLifecycle
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.LinkedList

/**
 * 座席的一些配置能力和可用性状态维护管理类
 */
object KSeatAbilityManager {

    private const val TAG = "KSeatAbilityManager"


    /**
     * Prefix for the per-user store name; getCachePreference appends "-" and the user id, so user
     * 42 reads the store "kim-seat-policy-config-42".
     */
    private const val SP_NAME_PRE = "kim-seat-policy-config"

    /**
     * 管理 座席 值班/关闭值班 能力开关
     */
    private const val KEY_DUTY_ENABLE_STATE = "dutyEnable"

    /**
     * 管理"座席关联创建"开关
     */
    private const val KEY_CROP_ENABLE_STATE = "cropEnable"


    /**
     * Registered duty observers; the contains check in observeDutyEnableState keeps each observer
     * instance in this list at most once.
     */
    private val dutyStatusObservers = LinkedList<Observer<Boolean>>()

    private val cropSeatStatusObservers = LinkedList<Observer<Boolean>>()

    /**
     * The crop config counts as enabled only when its status equals this exact string; any other
     * value, null included, means disabled.
     */
    private const val STATE_ON = "on"

    @JvmStatic
    fun asyncPermission() {
        // Read once, so both async callbacks write to the store of the user who started the fetch,
        // even if the current user changes before they return.
        val loginId = LoginDataProvider.getUserId()
        if (!PrivateUtil.isV7) {
            getCachePreference(loginId).edit()
                .putBoolean(KEY_DUTY_ENABLE_STATE, false)

            getCachePreference(loginId).edit()
                .putBoolean(KEY_CROP_ENABLE_STATE, false)
        } else {
            WLog.log(TAG, "asyncSeatPermission")
            WoaWebSeatsService.INSTANCE.fetchDutySeatConf()
                .subscribe(object : WResult.Callback<SeatConf> {
                    override fun onFailure(error: WCommonError) {
                        WLog.logError(TAG, "asyncPermission#fetchDutySeatConf($loginId) err:$error")
                        getCachePreference(loginId).edit()
                            .putBoolean(KEY_DUTY_ENABLE_STATE, false)
                        notifyDutyEnableState(false)
                    }

                    override fun onSuccess(result: SeatConf) {
                        getCachePreference(loginId).edit()
                            .putBoolean(KEY_DUTY_ENABLE_STATE, result.dutyEnable == true)
                        notifyDutyEnableState(result.dutyEnable == true)
                        // 拉取值班座席列表
                        KSeatsRepo.instance().syncDutySeatList()
                        WLog.log(TAG, "asyncPermission#fetchDutySeatConf($loginId) success, result:$result")
                    }

                })

            WoaWebSeatsService.INSTANCE.fetchCropSeatConf()
                .subscribe(object : WResult.Callback<CropConf> {
                    override fun onFailure(error: WCommonError) {
                        WLog.logError(TAG, "asyncPermission#fetchCropSeatConf($loginId) err:$error")
                        getCachePreference(loginId).edit()
                            .putBoolean(KEY_CROP_ENABLE_STATE, false)
                    }

                    override fun onSuccess(result: CropConf) {

                        WLog.log(TAG, "asyncPermission#fetchCropSeatConf($loginId) success, result:$result")
                        val isCorpEnable = result.status == STATE_ON
                        getCachePreference(loginId).edit()
                            .putBoolean(KEY_CROP_ENABLE_STATE, isCorpEnable)
                        notifyCropSeatEnableState(isCorpEnable)
                    }
                })
        }
    }

    @JvmStatic
    fun isDutyEntryEnable(): Boolean {
        val loginId = LoginDataProvider.getUserId()
        return getCachePreference(loginId).getBoolean(KEY_DUTY_ENABLE_STATE, false)
    }


    @JvmStatic
    fun isCropSeatEntryEnable(): Boolean {
        val loginId = LoginDataProvider.getUserId()
        return getCachePreference(loginId).getBoolean(KEY_CROP_ENABLE_STATE, false)
    }

    @JvmStatic
    fun observeDutyEnableState(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {
        // Registering the same observer again returns here without a fresh callback.
        if (dutyStatusObservers.contains(observer)) {
            return
        }
        dutyStatusObservers.add(observer)
        // Removal on ON_DESTROY stops the list from holding observers of owners that have been
        // destroyed.
        lifecycleOwner.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
            dutyStatusObservers.remove(observer)
        }
        // The cached value is replayed through the notify helper, so every registered duty
        // observer is called, not only the new one.
        notifyDutyEnableState(isDutyEntryEnable())
    }

    private fun notifyDutyEnableState(enable: Boolean) {
        dutyStatusObservers.forEach {
            it.onChanged(enable)
        }
    }

    @JvmStatic
    fun observeCropSeatEnableState(lifecycleOwner: LifecycleOwner, observer: Observer<Boolean>) {

        if (cropSeatStatusObservers.contains(observer)) {
            return
        }
        cropSeatStatusObservers.add(observer)
        lifecycleOwner.bindToLifecycle(Lifecycle.Event.ON_DESTROY) {
            cropSeatStatusObservers.remove(observer)
        }
        notifyCropSeatEnableState(isCropSeatEntryEnable())
    }

    private fun notifyCropSeatEnableState(enable: Boolean) {
        cropSeatStatusObservers.forEach {
            it.onChanged(enable)
        }
    }

    /**
     * Each user id maps to its own store, so a switch written for one user is not read for
     * another.
     */
    private fun getCachePreference(loginId: Long): WSharedPreferences {
        return WSharedPreferences.get("${SP_NAME_PRE}-${loginId}")
    }
}
