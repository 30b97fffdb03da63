/*
 * Tracks activity lifecycle to apply FLAG_SECURE to each resumed window from the stored screenshot
 * setting and to tell SecurityClipboard when the app becomes active or inactive. onActivityResumed
 * moves a window focus listener to the new activity, and focus changes drive the clipboard state.
 * A started-activity count is also kept, but its handler returns early in focus mode.
 * handleRemoteConfig persists the server flags and re-applies FLAG_SECURE at once.
 */
package com.velberia.kim.kit.security

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import android.view.ViewTreeObserver

import com.velberia.kim.kit.api.GlobalSettingDataResp
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

import java.lang.ref.WeakReference
import java.util.HashSet

/**
 * @Description: 安全管理控制器
 */
object SecurityControlManager : Application.ActivityLifecycleCallbacks, ViewTreeObserver.OnWindowFocusChangeListener {
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped; above zero means the
     * app is active.
     */
    private var currentActiveActivityCount = 0

    /**
     * Matched by exact runtime class in updateSecureFlag, so subclasses of an excluded class are
     * not excluded.
     */
    private var excludeSecureActivitys = HashSet<Class<*>>()
    //当前显示的Activity弱引用
    private var currentResumedActivityRef: WeakReference<Activity>? = null

    //注册
    fun register() {
        // Unregistering first keeps repeated register calls from adding the callbacks twice.
        this.unregister()
        WAppRuntime.getApplication()?.registerActivityLifecycleCallbacks(this)
    }

    //取消注册
    fun unregister() {
        WAppRuntime.getApplication()?.unregisterActivityLifecycleCallbacks(this)
    }

    /**
     * 将 Activity 排除在 Secure 管理之外
     *
     * @param cls:将要排除在Secure之外的Activity
     */
    fun addExcludeSecureActivity(cls:Class<*>){
        excludeSecureActivitys.add(cls)
    }

    /**
     * 移除排除在 Secure 外的 Activity
     *
     * @param cls:将要从排除中移除的Activity
     */
    fun removeExcludeSecureActivity(cls:Class<*>):Boolean{
        return excludeSecureActivitys.remove(cls)
    }

    /**
     * 处理从服务器获取到的信息配置
     */
    fun handleRemoteConfig(config: GlobalSettingDataResp.MobileShareSafe) {
        // 保存配置
        SecurityControlSP.saveStateForbidCopyOutside(config.banOutsideCopy ?: false)
        // As with copying, each null field is stored as false, which lifts that restriction.
        SecurityControlSP.saveStateForbidSaveOrOpenFile(config.banOutsideOpen ?: false)
        SecurityControlSP.saveStateForbidSaveMedia(config.banResourceSave ?: false)
        SecurityControlSP.saveStateForbidScreenshot(config.banRecordScreen ?: false)
        SecurityControlSP.saveStateForbidWebShare(config.banShareLink ?: false)

        // 刷新 Secure
        currentResumedActivityRef?.get()?.let {
            // Applied now so a changed screenshot setting reaches the visible activity without
            // waiting for the next resume; the clipboard setting is read on the next active-state
            // change.
            updateSecureFlag(it)
        }

        WLog.log(CHAT_SECURE_CONTROL, "handleRemoteConfig: banOutsideCopy=${config.banOutsideCopy},banOutsideOpen=${config.banOutsideOpen},banResourceSave=${config.banResourceSave},banRecordScreen=${config.banRecordScreen},banShareLink=${config.banShareLink}")
    }

    /**
     * The last resumed activity; the reference is not cleared on pause or destroy, so this is null
     * only before any resume or after collection.
     */
    fun getCurrentResumedActivity() = currentResumedActivityRef?.get()

    //应用状态变化的方法回调
    fun onActiveActivityCountChange() {
        // useWindowFocusModeToJudgeForeground always returns true, so the count never reaches
        // SecurityClipboard; onWindowFocusChanged does instead.
        if (SecurityControlConfig.useWindowFocusModeToJudgeForeground()) {
            return
        }
        SecurityClipboard.onAppActiveStateChange(appIsActive())
    }

    //应用在前台运行的Activity数量大于0
    fun appIsActive(): Boolean {
        return currentActiveActivityCount > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActiveActivityCount++

        // 延时 100ms 再处理激活状态变化
        val decorView = activity.window?.decorView
        if (decorView != null) {
            // The count is read when the posted callback runs, 100 ms later, not at start time.
            decorView.postDelayed({ onActiveActivityCountChange() }, 100)
        } else {
            onActiveActivityCountChange()
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // 先移除掉上一个 页面 的监听
        getCurrentResumedActivity()?.window?.apply {
            if (decorView.viewTreeObserver.isAlive) {
                // Detaching from the previous window keeps only one window reporting focus to this
                // listener.
                decorView.viewTreeObserver.removeOnWindowFocusChangeListener(this@SecurityControlManager)
            }
        }
        currentResumedActivityRef?.clear()
        // Weak, so holding it does not keep a finished activity alive.
        currentResumedActivityRef = WeakReference(activity)
        updateSecureFlag(activity)
        // 为获得焦点的 activity 添加监听
        activity.window?.apply {
            if (decorView.viewTreeObserver.isAlive) {
                decorView.viewTreeObserver.addOnWindowFocusChangeListener(this@SecurityControlManager)
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        currentActiveActivityCount--
        // 修改是否为激活状态
        onActiveActivityCountChange()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        WLog.log(CHAT_SECURE_CONTROL, "onWindowFocusChanged: hasFocus=$hasFocus")
        // 修改是否为激活状态
        if (SecurityControlConfig.useWindowFocusModeToJudgeForeground()) {
            // SecurityClipboard ignores a repeat of the last state, so only real transitions are
            // acted on.
            SecurityClipboard.onAppActiveStateChange(hasFocus)
        }
    }

    /**
     * 防截屏：根据配置为 activity 的 window 添加或清除 FLAG_SECURE（防截屏及录屏）
     */
    private fun updateSecureFlag(activity: Activity) {
        // An excluded activity's window flags are left untouched rather than cleared.
        activity.window?.apply {
            // 此处检查是否有防截屏控制
            if(!excludeSecureActivitys.contains(activity.javaClass)){
                if(SecurityControlConfig.isForbidScreenshot()){
                    addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }else{
                WLog.log(CHAT_SECURE_CONTROL, "${activity.javaClass} 被排除在安全管控之外")
            }
        }
    }
}
