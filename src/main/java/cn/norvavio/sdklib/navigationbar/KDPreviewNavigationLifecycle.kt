/*
 * Keeps a preview WebView's top margin in step with a navigation bar, and sends back presses
 * through web history before closing the activity. When the owner is created, it observes the
 * bar's style LiveData and restyles the bar for each style. It also sets the margin for each style
 * and registers a back callback bound to the owner. If userTemplate returns false, the style
 * becomes homePageNormal, which the same observer then handles.
 */
package cn.norvavio.sdklib.navigationbar

import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.bridge.apidefault.navigationbar.JsSdkNavigationBarFunctionModel
import cn.norvavio.sdklib.commonutils.util.KDConvertUtils
import cn.norvavio.sdklib.data.IKDContext
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.extend.getOfficeType

class KDPreviewNavigationLifecycle(
    val webView: WebView,
    val webNavigationBarIntf: IKDNavigationBarIntf?,
    val kdContext: IKDContext<*>?,
    val kdFile: KDFile
) : DefaultLifecycleObserver {

    /**
     * Lazy, so registration, the layout refreshes and onDestroy all share one instance, which
     * starts enabled.
     */
    private val onBackPressedCallback: OnBackPressedCallback by lazy {
        PreviewBackPressedCallback(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Without a navigation bar nothing is observed and no back callback is registered.
        val navigationBar = webNavigationBarIntf?.getNavigationBar() ?: return
        navigationBar.run {
            // Each emission restyles the bar and recomputes the top margin; styles not listed
            // leave the margin as it was.
            getStyleTypeLivedata().observe(owner, Observer<KDNavigationBarStyleType> {
                val params = webView.layoutParams as? ViewGroup.MarginLayoutParams
                updateNavigationBarStyle(it)
                when (it) {
                    KDNavigationBarStyleType.subpageNormal -> {
                        onRefreshLayout2Common(
                            params,
                            navigationBar,
                            webNavigationBarIntf.getNavigationBarLayoutParamsCallBack()?.subpageCommonLayout()
                        )
                    }
                    KDNavigationBarStyleType.homePageNormal -> {
                        onRefreshLayout2Common(
                            params,
                            navigationBar,
                            webNavigationBarIntf.getNavigationBarLayoutParamsCallBack()?.homePageCommonLayout()
                        )
                    }
                    KDNavigationBarStyleType.webLinearController -> {
                        if (params != null) {
                            // A bar height of 0 falls back to the home layout's dip height, so 56
                            // dip becomes dp2px(56f), or to 48dp when no height is given.
                            params.topMargin = if (getLayoutHeight() == 0) {
                                KDConvertUtils.dp2px(
                                    webNavigationBarIntf
                                        .getNavigationBarLayoutParamsCallBack()?.homePageCommonLayout()
                                        ?.layoutHeightDip()?.toFloat() ?: 48f
                                )
                            } else {
                                getLayoutHeight()
                            }
                        }
                    }
                    KDNavigationBarStyleType.webAboveController -> {
                        if (params != null) {
                            // A zero margin lets the web content start under the bar.
                            params.topMargin = 0
                        }
                    }
                    else -> {}
                }
                // Assigning the params back makes the changed margin take effect.
                webView.layoutParams = params
            })
            showTitleBar(owner, navigationBar)
            normalClick(owner, navigationBar)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Disabled so that later back presses skip it; the dispatcher also drops it with the owner
        // it was added with.
        onBackPressedCallback.isEnabled = false
        super.onDestroy(owner)
    }


    private fun onRefreshLayout2Common(
        marginLayoutParams: ViewGroup.MarginLayoutParams?,
        navigationBar: IKDNavigationLayout,
        commonLayout: IKDNavigationCommonLayout?
    ) {
        // The height in dip is converted to pixels, so 44 gives dp2px(44f); a missing layout or
        // height gives 48dp.
        marginLayoutParams?.topMargin = commonLayout?.layoutHeightDip()?.toFloat()?.let(
            KDConvertUtils::dp2px
        ) ?: KDConvertUtils.dp2px(48f)
        onBackPressedCallback.isEnabled = true
        // Only a different, non-null layout is installed, so repeated emissions don't re-bind its
        // back view.
        if (navigationBar.getDefaultLayout() != commonLayout && commonLayout != null) {
            navigationBar.setDefaultLayout(
                commonLayout,
                commonLayout.layoutHeightDip()?.let { KDConvertUtils.dp2px(it.toFloat()) }
            )
            // Goes through the dispatcher so that web history is popped before the activity
            // closes.
            commonLayout.backView()?.setOnClickListener {
                kdContext?.activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }

    private fun normalClick(owner: LifecycleOwner, navigationBar: IKDNavigationLayout) {
        // Nothing is registered when there is no context or activity.
        kdContext?.activity?.onBackPressedDispatcher?.addCallback(owner, onBackPressedCallback)
    }


    private fun showTitleBar(owner: LifecycleOwner, navigationBar: IKDNavigationLayout) {
        val help = KDWebNavigationBarHelp(navigationBar,
            webNavigationBarIntf?.getNavigationBarLayoutParamsCallBack(),
            object : IKDNavigationBarClick {
                override fun onClick(model: JsSdkNavigationBarFunctionModel.Widget) {
                    // The native back widget closes the hosting activity
                    if (model.id == "__navi_native_back__") {
                        kdContext?.activity?.finish()
                    }
                }
            }, kdFile.fileKind.getOfficeType())
        // Runs once the owner is created; the fallback style set here reaches the observer above.
        owner.lifecycleScope.launchWhenCreated {
            // A missing avatar is passed as an empty string.
            if (!help.userTemplate(KDAccount.instance.getCurrentUserAvatar() ?: "")) {
                navigationBar.getStyleTypeLivedata().value = KDNavigationBarStyleType.homePageNormal
            }
        }
    }
}
