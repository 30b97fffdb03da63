/*
 * Base fragment for service desk screens that share a title bar, a lazily built
 * ServiceDeskViewModel and a subscription to talk events. The subscription and the title bar
 * listener are set up in onViewCreated. The subscription is dropped in onDestroyView, so it lasts
 * only while the view exists. Title bar clicks go through a private bridge to onTitleBarAction,
 * which subclasses override to handle their own actions.
 */
package com.velberia.kim.kit.ui.servicedesk

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.servicedesk.ServiceDeskViewModel
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.talk.KIMTalkReceiver
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

/**
 * Description: 静态风格title bar
 */
abstract class KAbsServiceAppBarFragment : BaseFragment(),
    KIMTalkReceiver {

    /**
     * Built on first access from the activity's application, so reading it before the fragment is
     * attached throws inside requireActivity.
     */
    protected val viewModel: ServiceDeskViewModel by lazy {
        ViewModelProvider(this,
            ServiceDeskViewModel.ServiceDeskViewModelFactory(requireActivity().application)
        )
            .get(ServiceDeskViewModel::class.java)
    }

    /**
     * Called from onViewCreated after super.onViewCreated, so the bar it returns must already
     * exist at that point.
     */
    abstract fun getTitleBar(): CommonTitleBar

    override fun onDestroyView() {
        super.onDestroyView()
        KIMTalkManager.unRegisterReceiver(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        KIMTalkManager.registerReceiver(this)
        bindTitleBarClicks()
    }

    /**
     * Does nothing by default; subclasses override it to react to events received while
     * registered.
     */
    override fun onReceiveEvent(event: KIMEvent) {
    }

    private fun bindTitleBarClicks() {
        getTitleBar().setClickListener(::onTitleBarClickBridge)
    }

    private fun onTitleBarClickBridge(action: Int, view: View) {
        onTitleBarAction(action)
    }

    /**
     * Any action other than 0 is ignored here, so an override that still wants action 0 to close
     * the page should call super.
     */
    open fun onTitleBarAction(action: Int) {
        // action 为 0 时关闭当前页面
        when (action) {
            0 -> {
                finishFragment(true)
            }
        }
    }
}
