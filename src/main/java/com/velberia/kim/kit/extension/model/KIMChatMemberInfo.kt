/*
 * Carries a member's names and avatar reference. getAvatarImage resolves the avatar through
 * WpsUrlUtil.replacePlaceholder, then loads it with WImageLoader scoped to the fragment when one
 * is given, otherwise to the context. A listener posts the success or failure to the main-thread
 * executor from ThreadManager before calling the callback. getDisplayName picks the first
 * non-empty of mark name and group name, falling back to name.
 */
package com.velberia.kim.kit.extension.model

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import com.velberia.kim.kit.common.callback.KIMResultCallback1
import com.velberia.kim.kit.common.err.KIMError
import com.norvavio.woa.lib.res.error.KIMErrorData
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.WImageLoader
import com.norvavio.woa.sdk.imagecore.listener.RequestListener
import java.util.concurrent.Executor

/**
 * @Description:  成员信息模型
 */
data class KIMChatMemberInfo(val name: String?,
                             val markName: String?,
                             val groupName: String?,
                             val avatar: String?) {

    /**
     * 拉取头像，必须在主线程调用
     */
    @MainThread
    fun getAvatarImage(context: Context, fragment: Fragment?, callback: KIMResultCallback1<Drawable>) {
        // The listener forwards only completion events; start, progress and cancel are ignored, so
        // a cancelled load never reaches the callback.
        val customTarget: WCustomTarget = WCustomTarget()
            .listener(object : RequestListener<Drawable> {
                override fun onLoadStarted(view: View?, drawable: Drawable?) {
                }

                // The exception's message, or a fixed text when it has none, becomes the error,
                // which is reported on the main thread.
                override fun onLoadFailed(view: View?, exception: Exception?) {
                    WLog.log(TAG, "getAvatarImage, onLoadFailed, exception = $exception")
                    val executor: Executor = ThreadManager.getInstance().mainThread()
                    executor.execute {
                        callback.onFailed(KIMError(KIMErrorData.UNKNOWN.code(), exception?.message ?: "unknown error"))
                    }
                }

                // This overload receives a placeholder drawable instead of an exception and
                // reports a generic error.
                override fun onLoadFailed(view: View?, placeholder: Drawable?) {
                    WLog.log(TAG, "getAvatarImage, onLoadFailed")
                    val executor: Executor = ThreadManager.getInstance().mainThread()
                    executor.execute {
                        callback.onFailed(KIMError(KIMErrorData.UNKNOWN.code(), "unknown error"))
                    }
                }

                // Delivered through the main-thread executor so the callback runs there whatever
                // thread the loader calls from.
                override fun onResourceReady(view: View?, resource: Drawable) {
                    WLog.log(TAG, "getAvatarImage, onResourceReady")
                    val executor: Executor = ThreadManager.getInstance().mainThread()
                    executor.execute {
                        callback.onSuccess(resource)
                    }
                }

                override fun onLoadProgress(loaded: Boolean, completePercent: Int) {
                }

                override fun onLoadCancel(view: View?, placeHolderDrawable: Drawable?) {
                }
            })

        val avatarUrl = WpsUrlUtil.replacePlaceholder(avatar)
        if (!avatarUrl.isNullOrEmpty()) {
            if (fragment != null) {
                WImageLoader.loadImage(fragment, avatarUrl, -1, customTarget)
            } else {
                WImageLoader.loadImage(context, avatarUrl, -1, customTarget)
            }
        } else {
            // A null or empty URL fails synchronously on the calling thread, unlike loader
            // results, which are posted.
            WLog.log(TAG, "getAvatarImage, onLoadFailed, url is null or empty")
            callback.onFailed(KIMError(KIMErrorData.UNKNOWN.code(), "avatar url is null or empty"))
        }
    }

    fun getDisplayName(): String {
        // Example: markName null, groupName "Dev", name "Li" returns "Dev"; if all three are null
        // the result is an empty string.
        return if (!markName.isNullOrEmpty()) {
            markName
        } else if (!groupName.isNullOrEmpty()) {
            groupName
        } else {
            name ?: ""
        }
    }

    private companion object {
        const val TAG = "KIMChatMemberInfo"
    }

}
