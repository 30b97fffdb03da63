/*
 * Hosts the starred-documents screen: a title bar with back and search buttons above a nested
 * navigation host that runs the star nav graph. When not embedded in a tab, the root view's height
 * is set by hand from the visible window frame when the view is created, and recomputed after a
 * configuration change. Back presses and the back button first try to pop the nested graph, then
 * close the fragment when tab-embedded or finish the activity otherwise. The companion helper adds
 * the fragment once under its tag and afterwards only shows it.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.navigation.NavHostController
import androidx.navigation.Navigation

import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMainStarBinding
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

import kotlin.LazyThreadSafetyMode

class DocsNativeStarMainFragment : DocsNativeBaseFragment<DocsFragmentNativeMainStarBinding>(),
    View.OnClickListener {

    /**
     * Looked up from the activity's view with the star nav host id, so the activity layout must
     * contain it; lazy without synchronization, so it is resolved on first use in initFragment and
     * must stay on one thread.
     */
    private val mNavigatorController: NavHostController by lazy(LazyThreadSafetyMode.NONE) {
        Navigation.findNavController(
            requireActivity().findViewById<View>(R.id.docs_activity_star_tag_fragment)
        ) as NavHostController
    }

    private val mStatusBarHeight: Int by lazy(LazyThreadSafetyMode.NONE) {
        WStatusBarUtil.getStatusBarHeight(requireContext())
    }

    /**
     * Gap between the real screen height and the visible frame height, recorded on the first
     * sizing pass and reused after configuration changes; stays 0 if that pass never ran.
     */
    private var mDeltaValue = 0

    /**
     * Kept from onCreateViewDataBinding so later resizing can measure the parent container.
     */
    private var mRootContainer: ViewGroup? = null

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeMainStarBinding {
        mBinding = DocsFragmentNativeMainStarBinding.inflate(inflater, container, false)
        mRootContainer = container
        if (!isTabEmbed()) {
            configRootHeight()
        }
        return mBinding
    }

    /**
     * Example: screen height 2400 and visible frame 2300 give height 2300 and delta 100; a later
     * landChange call with container width 2400 gives 2400 - 100 = 2300.
     */
    private fun configRootHeight(landChange: Boolean = false) {
        var height: Int
        val rect = Rect()
        val realHeight: Int = WDisplayUtil.getScreenHeight()
        if (mRootContainer != null) {
            if (landChange) {
                // After a configuration change the container's width is used in place of a fresh
                // frame measurement.
                height = mRootContainer!!.width - mDeltaValue
            } else {
                mRootContainer?.getWindowVisibleDisplayFrame(rect)
                height = rect.height()
                mDeltaValue = realHeight - height
            }
        } else {
            // With no container, the activity's window height is used and the delta is left
            // unchanged.
            height = WDisplayUtil.getWindowHeight(requireActivity()).toInt()
        }
        // On non-tablets the status bar height is added on top, so the root also covers the status
        // bar area.
        mBinding.root.layoutParams.height = if(!WMultiScreenUtil.isTablet(requireContext())){
            height + mStatusBarHeight
        } else {
            height
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isTabEmbed()) {
            configRootHeight(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initFragment()
    }

    private fun initTitleBar() {
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeStarTitleBar.ivBack,
            R.drawable.ic_titlebar_back
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeStarTitleBar.ivAiDoc,
            R.drawable.docs_ic_doc_ai
        )

        // 设置
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeStarTitleBar.docsCategoryIvSetting,
            R.drawable.docs_ic_category_more_setting
        )

        // 搜索
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeStarTitleBar.docsCategoryIvSearch,
            R.drawable.docs_ic_titlebar_search
        )
        mBinding.docsNativeStarTitleBar.tvTitle.text =
            WResourcesUtil.getString(R.string.doc_category_star)
        mBinding.docsNativeStarTitleBar.docsCategoryIvSearch.setOnClickListener(this)
        mBinding.docsNativeStarTitleBar.ivBack.setOnClickListener(this)
    }

    private fun initFragment() {
        val bundle = Bundle()
        // Starts the nested graph with an empty argument bundle.
        mNavigatorController.setGraph(R.navigation.docs_native_star_nav, bundle)
        mNavigatorController.enableOnBackPressed(true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.docs_category_iv_search -> {
                DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            }
            R.id.iv_back -> {
                if (isTabEmbed()) {
                    // When tab-embedded, the nested graph is popped first; the fragment closes
                    // only if there is nothing to pop.
                    if (!mNavigatorController.navigateUp()) {
                        finishFragment(true)
                    }
                } else {
                    requireActivity().finish()
                }
            }
            else -> {
                WLog.log(TAG, "invalid click event")
            }
        }
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.docIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL_NO_TAB
    }

    override fun onBackPressed(): Boolean {
        // Returns false once the nested graph has popped a destination; only when it cannot pop is
        // the decision left to the base class.
        if (mNavigatorController.navigateUp()) {
            return false
        }
        return super.onBackPressed()
    }

    companion object {
        const val TAG = "DocsNativeStarMainFragment"
        /**
         * Reuses an existing instance found by TAG and only shows it, so repeated calls never add
         * a second copy.
         */
        fun newNativeStarMainFragment(fragmentManager: FragmentManager, parentId: Int) {
            val fragment = fragmentManager.findFragmentByTag(TAG)
            val transaction = fragmentManager.beginTransaction()
            if (fragment == null) {
                transaction.add(parentId, DocsNativeStarMainFragment(), TAG)
            } else {
                transaction.show(fragment)
            }
            transaction.commit()
        }
    }
}
