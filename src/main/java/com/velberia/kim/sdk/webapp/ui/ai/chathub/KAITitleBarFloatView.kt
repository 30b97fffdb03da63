/*
 * Adds a square AI chat-hub entry icon at the start of a LinearLayout title bar. It creates the
 * icon once and finds it again by its fixed id on later calls. The static entry checks its inputs
 * and sizes and pads the icon according to a font tag on the parent. It then binds a ViewModel
 * scoped to the fragment and makes clicks open the floating chat-hub list. The icon starts hidden,
 * and once it is attached with a bound ViewModel it shows or hides as the entry-enabled flag
 * changes.
 */
package com.velberia.kim.sdk.webapp.ui.ai.chathub

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.common.err.KIMError
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.sdk.workbench.R
import com.norvavio.woa.lib.res.error.KIMErrorData
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * 描述：抽屉模式AI入口标题栏入口
 */
class KAITitleBarFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "KAITitleBarFloatView"

        /**
         * 在父容器中添加AI入口
         * @param parent 父容器
         * @param fragment fragment上下文
         * @param callback 参数错误时回调
         */
        @Suppress("DEPRECATION")
        fun showChatHubEntrance(
            parent: LinearLayout?,
            fragment: Fragment?,
            callback: (Boolean, KIMError) -> Unit
        ) {
            // The callback is used only for this failure; a successful call never invokes it.
            if (parent == null || fragment == null) {
                callback.invoke(false, KIMError(KIMErrorData.UNKNOWN.code(), "param error"))
                return
            }
            WLog.log(TAG, "showChatHubEntrance")
            val fontTag = parent.getTag(R.id.wui_kim_font_need_fit_app_font_tag)
            // A missing or non-Boolean tag counts as true, which selects plain dp sizing and
            // adaptive padding and drawable rather than the standard-font variants.
            val appFontModel = fontTag as? Boolean ?: true
            // The icon's id is set in init, so a second call on the same parent finds the existing
            // icon and skips creation instead of adding a duplicate.
            var targetView = parent.findViewById<View?>(R.id.tag_ai_title_float)
            if (targetView == null) {
                targetView = KAITitleBarFloatView(parent.context)
                // Both sides are 44 dp: dip2px(44f) in app-font mode, otherwise
                // standFontDpSize(44, true).
                val params = LinearLayout.LayoutParams(
                    if (appFontModel) WDisplayUtil.dip2px(44f) else KIMSdkDisplayUtils.standFontDpSize(
                        44, true
                    ),
                    if (appFontModel) WDisplayUtil.dip2px(44f) else KIMSdkDisplayUtils.standFontDpSize(
                        44, true
                    )
                )
                params.gravity = Gravity.CENTER
                (targetView as KAITitleBarFloatView).initViewModel(fragment)
                // This runs after initViewModel so that, if the parent is already attached,
                // onAttachedToWindow finds the ViewModel ready; otherwise the icon would stay GONE
                // until it is attached again. Index 0 puts it first in the bar.
                parent.addView(targetView, 0, params)
                if (appFontModel.not()) {
                    val padding = KIMSdkDisplayUtils.standFontDpSize(8, true)
                    targetView.setPadding(padding, padding, padding, padding)
                    KIMSdkDisplayUtils.standDrawable(
                        targetView,
                        R.drawable.kim_ui_ic_ai_chat_hub_entry,
                        null,
                        false
                    )
                } else {
                    val padding = KIMSdkDisplayUtils.adaptFontDpSize(8, true)
                    targetView.setPadding(padding, padding, padding, padding)
                    KIMSdkDisplayUtils.adapterDrawable(
                        targetView,
                        R.drawable.kim_ui_ic_ai_chat_hub_entry,
                        null
                    )
                }
                targetView.setOnClickListener {
                    KAIChatHubFragment.showFloatListFragment(fragment.parentFragmentManager)
                }
            }
            // This runs on every call, including when the icon already existed, so a configured
            // tint is reapplied each time.
            UIConfigCompat.titleBarIconColor?.let {
                val color = WResourcesUtil.getColor(it)
                (targetView as KAITitleBarFloatView).setColorFilter(color)
            }
        }
    }

    init {
        // The icon stays hidden until the ViewModel reports that the entry is enabled.
        visibility = GONE
        id = R.id.tag_ai_title_float
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    /**
     * This is set only by initViewModel; until then isViewModelReady is false.
     */
    private lateinit var mFloatViewModel: KAITitleBarFloatViewModel

    fun initViewModel(fragment: Fragment) {
        // The ViewModel is scoped to the fragment and keyed by its current view lifecycle owner, so
        // the Factory and that owner are used only on the first call for each view of the fragment.
        mFloatViewModel = ViewModelProvider(
            fragment,
            KAITitleBarFloatViewModel.Factory(
                WAppRuntime.getApplication(),
                fragment.viewLifecycleOwner
            )
        ).get(
            KAITitleBarFloatViewModel::class.java.name + ":" +
                System.identityHashCode(fragment.viewLifecycleOwner),
            KAITitleBarFloatViewModel::class.java
        )
    }

    private fun isViewModelReady(): Boolean {
        return ::mFloatViewModel.isInitialized
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a bound ViewModel no observer is registered and the visibility stays as it is,
        // GONE by default.
        if (isViewModelReady()) {
            mFloatViewModel.canShowFloatEntrance {
                visibility = if (it) VISIBLE else GONE
            }
        }
    }
}
