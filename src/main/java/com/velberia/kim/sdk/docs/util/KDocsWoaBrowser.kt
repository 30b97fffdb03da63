/*
 * Builds and launches the intent for the docs web view activity, extending ProcessBrowser with
 * chainable setters. Instances come only from from(), and every setter returns this. Style options
 * collect in a lazily created StyleParam. create() adds that StyleParam to the base intent before
 * either start overload sends it.
 */
package com.velberia.kim.sdk.docs.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.ui.details.KIMDocumentWebViewDetailActivity
import com.norvavio.woa.sdk.browser.StyleParam
import com.norvavio.woa.sdk.browser.ui.webview.ProcessBrowser

class KDocsWoaBrowser private constructor(val context: Context) : ProcessBrowser<KDocsWoaBrowser>(context) {
    private val PATH = "webview"

    private var mStyleParam: StyleParam? = null
    /**
     * Target activity. When it is unset, activityClass() falls back to
     * KIMDocumentWebViewDetailActivity.
     */
    private var mCls: Class<out Activity>?= null

    companion object {
        @JvmStatic
        @JvmName("from")
        fun from(context: Context): KDocsWoaBrowser {
            return KDocsWoaBrowser(context)
        }
    }

    /**
     * 工具栏风格配置
     */
    fun setTitleBarType(@StyleParam.TitleBarType titleBarType: Int): KDocsWoaBrowser {
        // Goes through styleParam(), so the first style setter creates the object that create()
        // later attaches.
        var style = styleParam()
        style?.titleBarType = titleBarType
        return this
    }

    /**
     * 设置 Browser 的完整类名
     */
    fun setClass(cls: Class<out Activity>): KDocsWoaBrowser {
        mCls = cls
        return this
    }

    fun setForceRedirect(forceRedirectUrl: String): KDocsWoaBrowser {
        mIntent.putExtra("ForceRedirect", forceRedirectUrl)
        return this
    }

    override fun path(): String {
        return PATH
    }

    override fun activityClass(): Class<out Activity> = mCls?: KIMDocumentWebViewDetailActivity::class.java

    override fun getThis(): KDocsWoaBrowser {
        return this
    }

    /**
     * Returns quietly if create() yields null. Otherwise it uses mContext, which must be non-null,
     * and applies the start animations only when mContext is an Activity.
     */
    fun start(url: String?, bundle: Bundle) {
        val intent: Intent? = create(url)
        if (intent == null) {
            return
        }
        intent.putExtras(bundle)
        mContext!!.startActivity(intent)
        if (mContext is Activity) {
            (mContext as Activity).overridePendingTransition(mStartEnterAnim, mStartExitAnim)
        }
    }

    /**
     * A call with only url and bundle resolves to the overload above, because Kotlin prefers the
     * candidate that needs no default values. This overload runs only when a launcher argument is
     * passed, even a null one. Both of its paths use mStartEnterAnim with the fade_stay exit
     * animation.
     */
    fun start(
        url: String?,
        bundle: Bundle,
        activityLauncher: ActivityResultLauncher<Intent>? = null,
    ) {
        val intent: Intent? = create(url)
        if (intent == null) {
            return
        }
        intent.putExtras(bundle)
        if (activityLauncher != null) {
            activityLauncher.launch(intent, ActivityOptionsCompat.makeCustomAnimation(context, mStartEnterAnim, R.anim.docs_native_common_activity_fade_stay))
        } else {
            context.startActivity(
                intent, ActivityOptionsCompat.makeCustomAnimation(
                    context,
                    mStartEnterAnim,
                    R.anim.docs_native_common_activity_fade_stay
                ).toBundle()
            )
        }
    }

    private fun styleParam(): StyleParam? {
        if (mStyleParam == null) {
            mStyleParam = StyleParam()
        }
        return mStyleParam
    }

    /**
     * 设置是否显示多窗口入口
     */
    fun setMultiWindowEntranceEnable(enable: Boolean): KDocsWoaBrowser {
        val styleParam = styleParam()
        styleParam?.isMultiWindowEntrance = enable
        return this
    }

    override fun create(url: String?): Intent? {
        val intent = super.create(url) ?: return null
        // Added only if a style setter has run. The cast requires StyleParam to be Parcelable and
        // throws otherwise.
        mStyleParam?.let {
            intent.putExtra("StyleParam", it as Parcelable)
        }

        return intent
    }
}
