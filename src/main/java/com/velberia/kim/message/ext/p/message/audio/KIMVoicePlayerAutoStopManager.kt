/*
 * Stops voice playback when the user leaves the page that was playing or the app goes to the
 * background. addLifecycleObserver wraps an owner weakly and, if it is still alive, registers an
 * app-wide activity callback. That callback remembers the top activity at registration time as the
 * playing page. It stops AudioPlayManager when any other non-whitelisted activity resumes, or when
 * an activity stops with the app no longer in the foreground. On the owner's ON_DESTROY, the
 * player is stopped and the callback, observer and wrapper are all released.
 */
package com.velberia.kim.message.ext.p.message.audio

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.velberia.kim.message.ext.p.message.preview.KIMTextPreviewActivity
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

import java.lang.ref.WeakReference

object KIMVoicePlayerAutoStopManager {
    /**
     * Entries are compared with activity::class.java.name, so they must be fully qualified class
     * names; the list is shared by every registered callback.
     */
    private val whiteList = mutableListOf<String>()
    private val ownerWrappers = mutableListOf<LifecycleOwnerWrapper>()

    init {
        // 默认把转文字的页面加入白名单
        whiteList.add(KIMTextPreviewActivity::class.java.name)
    }

    fun addLifecycleObserver(owner: LifecycleOwner) {
        // A cleared weak reference yields null and never matches, so only live owners count as
        // duplicates.
        if (ownerWrappers.any { it.ref.get() == owner }) {
            WLog.debugLog("KIMVoicePlayerAutoStopManager", "lifecycle owner already exist")
            return
        }
        val wrapper = LifecycleOwnerWrapper(WeakReference(owner))
        // A wrapper is kept only when observation was set up; a gone or destroyed owner is
        // silently dropped.
        if (wrapper.observed()) {
            ownerWrappers.add(wrapper)
        }
    }


    fun addToWhiteList(activityName: String) {
        // Keeping names unique matters because remove deletes only the first match.
        if (!whiteList.contains(activityName)) {
            whiteList.add(activityName)
        }
    }


    fun removeFromWhiteList(activityName: String) {
        whiteList.remove(activityName)
    }

    /**
     * This also drops the default preview-activity entry added in init.
     */
    fun clearWhiteList() {
        whiteList.clear()
    }

    private class LifecycleOwnerWrapper(val ref: WeakReference<LifecycleOwner>) {

        fun observed(): Boolean {
            val owner = ref.get() ?: return false
            val lifecycle = owner.lifecycle
            // A destroyed lifecycle never emits ON_DESTROY, so registering here would leave the
            // callback registered forever.
            if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                return false
            }
            val app = WAppRuntime.getApplication()
            // One callback per owner, created now so it captures the activity on top at this
            // moment.
            val callback = ActivityLifecycleCallback()
            app.registerActivityLifecycleCallbacks(callback)

            lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // 页面退出，释放播放器
                        KVoiceMessagePlayer.instance.stop()
                        app.unregisterActivityLifecycleCallbacks(callback)
                        lifecycle.removeObserver(this)
                        // Qualified this removes the wrapper, not the anonymous observer.
                        ownerWrappers.remove(this@LifecycleOwnerWrapper)
                        WLog.debugLog("KIMVoicePlayerAutoStopManager", "remove observer")
                    }
                }
            })
            return true
        }

    }

    private class ActivityLifecycleCallback : Application.ActivityLifecycleCallbacks {
        private var playingActivity: String

        init {
            // Read once; with no top activity it stays "", which matches no class name, leaving
            // only the whitelist to exempt pages.
            playingActivity = WAppRuntime.getLifecycleObserver().topActivity()?.javaClass?.name ?: ""
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
            // resumed后再检测是否需要停止
            val activityName = activity::class.java.name

            // E.g. playing started on a chat page: resuming that page or the whitelisted preview
            // keeps playback; resuming any other page stops it.
            if (whiteList.contains(activityName) || activityName == playingActivity) {
                // 白名单则不处理
                // 播放音频页面不处理
                return
            }

            WLog.debugLog("KIMVoicePlayerAutoStopManager", "check to stop voice player~")

            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().stopPlay()
            }
        }


        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Switching between the app's own activities keeps it in the foreground, so only a
            // real move to background stops playback here.
            if (WAppRuntime.getLifecycleObserver().isAppInForeground()) {
                return
            }

            // 应用退到后台时停止播放
            WLog.debugLog("KIMVoicePlayerAutoStopManager", "check to stop voice player~")

            if (AudioPlayManager.getInstance().isPlaying()) {
                AudioPlayManager.getInstance().stopPlay()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
        }

    }
}
