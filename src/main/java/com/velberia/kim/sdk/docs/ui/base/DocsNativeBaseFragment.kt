/*
 * Base fragment that inflates a ViewBinding supplied by the subclass, uses the document watermark
 * group and returns null tab and container indices. It also carries a deferred reload.
 * registerNeedReloadListener listens on the parent FragmentManager for a result key and stores the
 * bundle that arrives. That bundle is acted on only when the fragment next turns visible in
 * onHiddenChanged, which forwards it through notifyNeedReloadData and then calls reloadData.
 * Because the listener is tied to viewLifecycleOwner, registration has to happen after the view
 * exists.
 */
package com.velberia.kim.sdk.docs.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velberia.kim.sdk.docs.WatermarkConst
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.wlog.WLog

/**
 * 基类
 */
abstract class DocsNativeBaseFragment<T : ViewBinding> : BaseFragment() {

    protected lateinit var mBinding: T

    // setFragmentResultListener接收的bundle，后续逻辑由这再分发，只处理最后一个request
    private var mNeedReloadData = false
    private var mNeedReloadBundle = Bundle()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = onCreateViewDataBinding(inflater, container, savedInstanceState)
        return mBinding.root
    }

    abstract fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The reload runs only on a change to shown while a result is pending. The flag is cleared
        // only if the stored bundle is actually present.
        if (!hidden && mNeedReloadData) {
            mNeedReloadBundle.getBundle(NEED_LOAD_DATA)?.run {
                // The same bundle is passed on to the parent manager under this fragment's own key
                // before reloading itself, so a chain of listeners can be notified in turn.
                notifyNeedReloadData(this)
                reloadData(this)
                mNeedReloadData = false
            }
        }
    }

    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    open fun reloadData(bundle: Bundle) {
        WLog.debugLog(TAG, "reload data param:${bundle}")
    }

    protected fun isTabEmbed() = activity is FrameAbility

    fun registerNeedReloadListener(fragmentResultKey : String, bundle: Bundle) {
        // The key is stored in the given bundle, and notifyNeedReloadData later reads that key
        // from arguments. When the key is absent, it falls back to using the constant name itself
        // as the result key.
        bundle.putString(NEED_LOAD_DATA_FRAGMENT_KEY, fragmentResultKey)
        parentFragmentManager.setFragmentResultListener(fragmentResultKey, viewLifecycleOwner) { requestKey, bundle ->
            if (fragmentResultKey == requestKey) {
                WLog.debugLog(TAG, "setFragmentResultListener key is ${NEED_LOAD_DATA}")
                mNeedReloadData = true
                mNeedReloadBundle.clear()
                mNeedReloadBundle.putBundle(NEED_LOAD_DATA, bundle)
            }
        }
    }

    fun notifyNeedReloadData(bundle: Bundle) {
        parentFragmentManager.setFragmentResult(arguments?.getString(NEED_LOAD_DATA_FRAGMENT_KEY) ?: NEED_LOAD_DATA_FRAGMENT_KEY, bundle)
    }

    companion object {
        private const val TAG = "DocsNativeBaseFragment"
        private const val NEED_LOAD_DATA = "reloadData"
        private const val NEED_LOAD_DATA_FRAGMENT_KEY = "reloadDataFragmentKey"
    }

    override fun getTabIndex(): TabIndex? = null

    override fun getContainerIndex(): ContainerIndex? = null
}
