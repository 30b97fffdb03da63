/*
 * Hosts a navigation graph for one group or team category and hands its own arguments to that
 * graph as start arguments. When the fragment is not tab-embedded, it sizes its root view from the
 * container's visible window area and resizes it after a rotation. It relays an inner fragment
 * result to the activity's fragment manager under an outer key. Back presses go to the navigation
 * stack first. The companion factory either adds a new instance under TAG or shows the existing
 * one, then sets its arguments.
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
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMainCategoryGroupTeamBinding
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import kotlin.LazyThreadSafetyMode

class DocsNativeCategoryGroupTeamMainFragment :
    DocsNativeBaseFragment<DocsFragmentNativeMainCategoryGroupTeamBinding>(),
    View.OnClickListener {

    /**
     * Parent passed to view creation; configRootHeight reads its visible frame and width, and
     * falls back to the window height when it is null.
     */
    private var mRootContainer: ViewGroup? = null
    /**
     * Screen height minus the visible frame height, recorded on each normal sizing pass and
     * subtracted from the container width after a rotation.
     */
    private var mDeltaValue = 0
    // Orientation the current height was computed for.
    private var mOrientation = 0

    /**
     * Looked up in the activity's view tree by id on first use, then cached for the fragment's
     * lifetime; the first use is initFragment, after the view exists.
     */
    private val mNavigatorController by lazy(LazyThreadSafetyMode.NONE) {
        Navigation.findNavController(
            requireActivity().findViewById(R.id.docs_activity_category_group_team_tag_fragment)
        ) as NavHostController
    }

    private val mStatusBarHeight by lazy(LazyThreadSafetyMode.NONE) {
        WStatusBarUtil.getStatusBarHeight(requireContext())
    }

    /**
     * Missing arguments fall back to -1, an empty string, true for needSearch and false for
     * groupSecure.
     */
    private val mGroupId by argument("groupId", -1L)
    private val mParentId by argument("parentId", -1L)
    private val mCropId by argument("cropId", -1L)
    private val mDriveId by argument("driveId", "")
    private val mNeedSearch by argument("needSearch", true)
    private val mGroupName by argument("groupName", "")
    private val mGroupType by argument("groupType", "")
    private val mGroupSecure by argument("groupSecure", false)

    private val mCurrentFragment
        get() = childFragmentManager.findFragmentByTag(FRAGMENT_TAG)

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeMainCategoryGroupTeamBinding {
        // A leftover child under FRAGMENT_TAG is removed synchronously, so it is gone before the
        // new layout inflates.
        mCurrentFragment?.let {
            childFragmentManager.beginTransaction().remove(it)
                .commitNowAllowingStateLoss()
        }
        mBinding = DocsFragmentNativeMainCategoryGroupTeamBinding.inflate(inflater, container, false)
        mRootContainer = container
        mOrientation = resources.configuration.orientation
        if(!isTabEmbed()) {
            //docs_module_只有真正被tab包裹的fragment，根布局才不可能设置高度
            configRootHeight()
        }
        return mBinding
    }

    /**
     * Normal pass: a visible frame of 2300 on a 2400 screen gives height 2300 and delta 100.
     * Rotation pass: a container width of 1080 gives 1080 - 100 = 980. On non-tablets the status
     * bar height is then added to the result.
     */
    private fun configRootHeight(landChange: Boolean = false) {
        val rect = Rect()
        val screenHeight = WDisplayUtil.getScreenHeight()
        val containerHeight = mRootContainer?.run {
            if (landChange) {
                width - mDeltaValue
            } else {
                getWindowVisibleDisplayFrame(rect)
                rect.height().apply {
                    mDeltaValue = screenHeight - this
                }
            }
        }
            ?: WDisplayUtil.getWindowHeight(requireActivity()).toInt()

        //docs_module_非平板设备需加上状态栏高度
        mBinding.root.layoutParams.height = if(!WMultiScreenUtil.isTablet(requireContext())) containerHeight + mStatusBarHeight
                                            else containerHeight
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Runs only on a real orientation change; mOrientation is updated on every call, so
        // repeated configs with the same orientation don't resize.
        if(!isTabEmbed() && newConfig.orientation != mOrientation) {
           configRootHeight(true)
        }
        mOrientation = newConfig.orientation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
        // Registered on the nav child's own child manager and bound to viewLifecycleOwner; if no
        // child is found under FRAGMENT_TAG at this point, nothing is registered.
        mCurrentFragment?.childFragmentManager?.setFragmentResultListener(
            REQUEST_KEY_INNER, viewLifecycleOwner
        ) { requestKey, _ ->
            if (REQUEST_KEY_INNER == requestKey && isTabEmbed()) {
                this@DocsNativeCategoryGroupTeamMainFragment.activity?.supportFragmentManager?.setFragmentResult(
                    REQUEST_KEY_OUTER,
                    Bundle()
                )
                finishFragment(true)
            }
        }
    }

    //统一管理fragment模块内的跳转
    private fun initFragment() {
        // Keys mirror the argument delegates, so the graph's start destination receives the same
        // values this fragment was given.
        val bundle = Bundle().apply {
            putLong("groupId", mGroupId)
            putString("driveId", mDriveId)
            putLong("cropId", mCropId)
            putString("groupName", mGroupName)
            putLong("parentId", mParentId)
            putString("groupType", mGroupType)
            putBoolean("groupSecure", mGroupSecure)
            putBoolean("needSearch", mNeedSearch)
        }
        with(mNavigatorController) {
            // setGraph starts the graph at its start destination with this bundle;
            // enableOnBackPressed lets the controller take system back events.
            setGraph(R.navigation.docs_native_category_nav, bundle)
            enableOnBackPressed(true)
        }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.docs_category_iv_search -> {
                DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            }
            R.id.iv_back -> {
                // Tab-embedded instances close only themselves; standalone ones close the whole
                // activity.
                if(isTabEmbed()) finishFragment(true) else requireActivity().finish()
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

    //控制回退的逻辑
    override fun onBackPressed(): Boolean {
        // When the nav stack pops a destination, this returns false without consulting the base;
        // only at the graph's start does the base class decide.
        if (mNavigatorController.navigateUp()) {
            return false
        }
        return super.onBackPressed()
    }

    companion object {

        const val TAG = "DocsNativeCategoryGroupTeamMainFragment"

        const val FRAGMENT_TAG = "docs_activity_category_group_team_tag_fragment"

        const val REQUEST_KEY_INNER = "DOCS_MEMBER_MANAGER_REQUEST_TITLE_BAR_REQUEST_INNER_KEY"

        const val REQUEST_KEY_OUTER = "DOCS_MEMBER_MANAGER_REQUEST_TITLE_BAR_REQUEST_OUTER_KEY"

        fun newNativeCategoryGroupTeamMainFragment(
            fragmentManager: FragmentManager,
            parentContainerId: Int,
            groupId: Long,
            driveId: String,
            parentId: Long,
            cropId: Long,
            groupName: String,
            needSearch: Boolean,
            groupType: String = "",
            secure: Boolean = false,
        ) {
            // This fragment is tagged with TAG in the parent manager, while FRAGMENT_TAG names its
            // nav child, so lookups at the two levels do not collide.
            val tag = TAG
            val targetFragment = fragmentManager.findFragmentByTag(tag)
            val ft = fragmentManager.beginTransaction()
            val bundle = Bundle().apply {
                putLong("groupId", groupId)
                putString("driveId", driveId)
                putLong("parentId", parentId)
                putLong("cropId", cropId)
                putBoolean("needSearch", needSearch)
                putString("groupName", groupName)
                putString("groupType", groupType)
                putBoolean("groupSecure", secure)
            }
            val fragment = if (targetFragment == null) {
                DocsNativeCategoryGroupTeamMainFragment().apply {
                    ft.add(parentContainerId, this, tag)
                }
            } else {
                targetFragment.apply {
                    ft.show(this)
                }
            }
            with(fragment) {
                // The same bundle is applied whether the fragment is new or reused, and its keys
                // match the argument delegates read above.
                arguments = bundle
            }
            ft.commitAllowingStateLoss()
        }
    }

}
