/*
 * Hosts the shared-documents page: a title bar above a navigation host whose graph is loaded once
 * the view exists. The companion adds a single instance under TAG, or shows the one already there.
 * When the page is not embedded in a tab, its root height is set from the visible window frame at
 * inflation, then reset on configuration changes using a stored delta. A destination listener
 * swaps the title text. The back button and back presses first try to pop the nav stack before the
 * page is left.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMainShareBinding
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 * Main fragment of the shared documents page
 */
class DocsNativeShareMainFragment : DocsNativeBaseFragment<DocsFragmentNativeMainShareBinding>(),
    View.OnClickListener ,
    NavController.OnDestinationChangedListener {
    companion object {
        const val TAG = "DocsNativeShareMainFragment"
        /**
         * Looking up TAG first means repeated calls show the existing fragment rather than
         * stacking a second one; only when none is found is a new instance added to parentId.
         */
        fun newNativeShareMainFragment(fragmentManager: FragmentManager, @IdRes parentId: Int) {
            val docsNativeLocalMainFragment =
                fragmentManager.findFragmentByTag(TAG)
            val fragmentTransaction = fragmentManager.beginTransaction()
            if (docsNativeLocalMainFragment == null) {
                fragmentTransaction.add(
                    parentId,
                    DocsNativeShareMainFragment(),
                    TAG
                )
            } else {
                fragmentTransaction.show(docsNativeLocalMainFragment)
            }
            fragmentTransaction.commit()
        }

    }

    /**
     * Screen height minus the visible frame height, recorded only by the first (non-rotation)
     * sizing pass and reused by every later rotation pass.
     */
    private var mDeltaValue: Int = 0
    private var mRootContainer: ViewGroup? = null

    /**
     * 导航控制器
     * */
    private val mNavigatorController: NavHostController by lazy(LazyThreadSafetyMode.NONE) {
        // Finds the nav host view in the activity, so the fragment must be attached on first
        // access; LazyThreadSafetyMode.NONE skips locking, so that access must not race across
        // threads.
        Navigation.findNavController(requireActivity().findViewById<View>(R.id.docs_activity_share_tag_fragment)) as NavHostController
    }

    private val mStatusBarHeight by lazy(LazyThreadSafetyMode.NONE) {
        WStatusBarUtil.getStatusBarHeight(
            requireContext()
        )
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeMainShareBinding {
        mBinding = DocsFragmentNativeMainShareBinding.inflate(inflater, container, false)
        // The container is kept so configRootHeight can measure it again after a rotation.
        mRootContainer = container
        if (!isTabEmbed()) {
            configRootHeight()
        }
        return mBinding
    }

    /**
     * With a container, the first pass takes the visible frame height and records the delta, for
     * example screen 2400 and frame 2300 give delta 100. A rotation pass takes the container width
     * minus that delta instead, so a width of 2400 gives 2300. Without a container, the window
     * height is used. On non-tablets, the status bar height is added on top.
     */
    private fun configRootHeight(landChange: Boolean = false) {
        val rootHeight: Int
        val screenHeight = WDisplayUtil.getScreenHeight()
        if (mRootContainer != null) {
            if (landChange) {
                rootHeight = mRootContainer!!.width - mDeltaValue
            } else {
                // 获取当前 root 实际占用的视图范围
                val screenRect = Rect().apply {
                    mRootContainer!!.getWindowVisibleDisplayFrame(this)
                }
                rootHeight = screenRect.height()
                // The delta is written only in this branch, so a rotation before any first pass
                // subtracts 0.
                mDeltaValue = screenHeight - rootHeight
            }
        } else {
            // 没有容器时使用窗口高度
            rootHeight = WDisplayUtil.getWindowHeight(requireActivity()).toInt()
        }

        // 平板相关适配
        mBinding.root.layoutParams.height =
            if (!WMultiScreenUtil.isTablet(requireContext())) rootHeight + mStatusBarHeight else rootHeight
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isTabEmbed()) {
            // Only standalone pages are resized on rotation. Tab-embedded pages are never sized
            // here.
            configRootHeight(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initFragment()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the add in initFragment; otherwise the controller would keep calling
        // back into a fragment whose views are gone.
        mNavigatorController.removeOnDestinationChangedListener(this)
    }


    /**
     * Only search and back get this fragment as click listener, so onClick handles just those two
     * ids.
     */
    private fun initTitleBar() {
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeShareTitleBar.ivBack,
            R.drawable.ic_titlebar_back
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeShareTitleBar.ivAiDoc,
            R.drawable.docs_ic_doc_ai
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeShareTitleBar.docsCategoryIvSetting,
            R.drawable.docs_ic_category_more_setting
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeShareTitleBar.docsCategoryIvSearch,
            R.drawable.docs_ic_titlebar_search
        )
        mBinding.docsNativeShareTitleBar.tvTitle.text = WResourcesUtil.getString(R.string.doc_category_share)
        mBinding.docsNativeShareTitleBar.docsCategoryIvSearch.setOnClickListener(this)
        mBinding.docsNativeShareTitleBar.ivBack.setOnClickListener(this)
    }

    private fun initFragment() {
        // Setting the graph on every view creation restarts navigation at the graph's start
        // destination with empty arguments.
        mNavigatorController.setGraph(R.navigation.docs_native_share_nav, Bundle())
        // This lets the controller consume system back presses while it still has destinations to
        // pop.
        mNavigatorController.enableOnBackPressed(true)
        mNavigatorController.addOnDestinationChangedListener(this)
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        // The returned tab is always the docs index.
        return KIMTabIndex.docIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL_NO_TAB
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.docs_category_iv_search -> {
                DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            }

            R.id.iv_back -> {
                if (isTabEmbed()) {
                    // When embedded, back pops one nav level, and only when nothing is left to pop
                    // is the fragment finished; standalone, it closes the hosting activity.
                    if (!mNavigatorController.navigateUp()) finishFragment(true)
                } else {
                    requireActivity().finish()
                }
            }

            else -> {
                WLog.log(TAG, "invalid click event")
            }
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Only the content destination changes the title: paramIsMine true selects the mine-sent
        // text, while false or missing arguments restore the default share title. Other
        // destinations leave the title unchanged.
        if (destination.id == R.id.docs_native_share_content_tag) {
            if (arguments != null && arguments.getBoolean(
                    "paramIsMine",
                    false
                )
            ) {
                mBinding.docsNativeShareTitleBar.tvTitle.text =
                    WResourcesUtil.getString(R.string.docs_native_share_review_mine_send_share_file)
            } else mBinding.docsNativeShareTitleBar.tvTitle.text =
                WResourcesUtil.getString(R.string.doc_category_share)
        }
    }

    override fun onBackPressed(): Boolean {
        // A successful pop returns false; otherwise the decision goes to the base class.
        if (mNavigatorController.navigateUp()) return false
        return super.onBackPressed()
    }

}
