/*
 * Hosts a nested navigation graph of category documents inside a full-screen fragment and, when it
 * is not embedded in a tab, sizes its root view to the visible window height. The companion
 * factory adds the fragment under a fixed tag, or shows the existing one, and attaches group
 * arguments. onViewCreated copies those arguments into the start bundle of the
 * docs_native_category_document graph. Back presses first try to pop within that graph before
 * falling back to the base fragment. The root height is worked out again on configuration changes
 * from a status-bar offset saved during the first sizing.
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
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeMainCategoryDocumentBinding
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.util.argument
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WDisplayUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import kotlin.LazyThreadSafetyMode

class DocsNativeCategoryDocumentMainFragment :
    DocsNativeBaseFragment<DocsFragmentNativeMainCategoryDocumentBinding>(), View.OnClickListener {
    private var mRootContainer: ViewGroup? = null
    /**
     * Resolved lazily from a view with id docs_activity_category_document_tag_fragment in the
     * hosting activity, so that view must exist before initFragment or onBackPressed first reads
     * this; NONE mode means it is meant for main-thread access only.
     */
    private val mNavigatorController: NavHostController by lazy(LazyThreadSafetyMode.NONE) {
        Navigation.findNavController(
            requireActivity().findViewById(R.id.docs_activity_category_document_tag_fragment)
        ) as NavHostController
    }
    private val mStatusBarHeight by lazy(LazyThreadSafetyMode.NONE) {
        WStatusBarUtil.getStatusBarHeight(requireContext())
    }
    /**
     * Screen height minus visible frame height, saved by the first non-rotation sizing and reused
     * after rotation; stays 0 if mRootContainer was null.
     */
    private var mDeltaValue = 0
    /**
     * Each argument property gives a key matching the factory's bundle and a fallback value passed
     * to argument.
     */
    private val mGroupId by argument("groupId", -1L)

    private val mDriveId by argument("driveId", "")

    private val mParentId by argument("parentId", -1L)

    /**
     * The factory leaves out groupName when title is empty, so this property then depends on
     * argument's handling of a missing key, with the private-item string as the fallback.
     */
    private val mGroupName by argument(
        "groupName",
        WResourcesUtil.getString(R.string.doc_recent_item_from_private)
    )

    private val mNeedFake by argument("needFake", true)

    private val mNeedSearch by argument("needSearch", true)

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeMainCategoryDocumentBinding {
        mBinding = DocsFragmentNativeMainCategoryDocumentBinding.inflate(inflater, container, false)
        // Kept so that configRootHeight can measure the parent's visible frame now and its width
        // after rotation.
        mRootContainer = container
        if (!isTabEmbed()) {
            configRootHeight()
        }
        return mBinding
    }

    /**
     * Example: screen 2400, visible frame 2300 gives mDeltaValue 100 and realHeight 2300. On a
     * phone with a 60 px status bar the root is 2360, and on a tablet it is 2300. After rotation
     * to a container width of 2400, realHeight is 2400 - 100 = 2300.
     */
    private fun configRootHeight(landChange: Boolean = false) {
        val r = Rect()
        val screenHeight = WDisplayUtil.getScreenHeight()
        val realHeight: Int
        if (null != mRootContainer) {
            if (landChange) {
                // After rotation the old width becomes the new height
                realHeight = mRootContainer!!.width - mDeltaValue
            } else {
                mRootContainer!!.getWindowVisibleDisplayFrame(r)
                realHeight = r.height()
                mDeltaValue = screenHeight - r.height()
            }
        } else {
            // With no parent container there is no frame to measure, so the activity window height
            // is used and mDeltaValue is left unchanged.
            realHeight =
                WDisplayUtil.getWindowHeight(requireActivity()).toInt()
        }
        // Only phones add mStatusBarHeight back onto the measured height.
        if (WMultiScreenUtil.isTablet(requireContext())) {
            mBinding.root.layoutParams.height = realHeight
        } else {
            mBinding.root.layoutParams.height = realHeight + mStatusBarHeight
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Embedded instances skip resizing here, as they do at creation.
        if (!isTabEmbed()) {
            configRootHeight(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }

    /**
     * The bundle becomes the start destination's arguments, so its keys must match what the
     * graph's first destination reads.
     */
    private fun initFragment() {
        val bundle = Bundle()
        bundle.putLong("groupId", mGroupId)
        bundle.putString("driveId", mDriveId)
        bundle.putBoolean("needFake", mNeedFake)
        bundle.putString("groupName", mGroupName)
        bundle.putLong("parentId", mParentId)
        bundle.putBoolean("needSearch", mNeedSearch)
        mNavigatorController.setGraph(R.navigation.docs_native_category_document, bundle)
        // Lets the nested controller take part in back dispatch, together with onBackPressed
        // below.
        mNavigatorController.enableOnBackPressed(true)
    }

    companion object {
        const val TAG = "DocsNativeCategoryDocumentMainFragment"
        /**
         * Either adds a new fragment under TAG or shows the one already there, and gives it a
         * fresh argument bundle in both cases.
         */
        fun newNativeCategoryDocumentFragment(
            fragmentManager: FragmentManager,
            parentContainerId: Int,
            groupId: Long,
            driveId: String,
            parentId: Long,
            title: String = "",
            needFake: Boolean = true,
            needSearch: Boolean = true
        ) {
            var fragment = fragmentManager.findFragmentByTag(TAG)
            val transaction = fragmentManager.beginTransaction()
            val bundle = Bundle()
            bundle.putLong("groupId", groupId)
            bundle.putString("driveId", driveId)
            bundle.putLong("parentId", parentId)
            bundle.putBoolean("needFake", needFake)
            bundle.apply {
                if (title.isNotEmpty()) {
                    putString("groupName", title)
                }
            }
            bundle.putBoolean("needSearch", needSearch)
            if (fragment == null) {
                fragment = DocsNativeCategoryDocumentMainFragment()
                transaction.add(parentContainerId, fragment, TAG)
            } else {
                transaction.show(fragment)
            }

            // This replaces the previous arguments of a reused fragment, but the graph is set up
            // only in onViewCreated, so a fragment whose view already exists keeps its old start
            // arguments.
            fragment.arguments = bundle
            // Does not throw if state is already saved, but such a transaction can be lost if the
            // activity is then recreated.
            transaction.commitAllowingStateLoss()
        }
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.docIndex()
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL_NO_TAB
    }

    override fun onClick(v: View) {

    }

    override fun onBackPressed(): Boolean {
        // navigateUp returns false when the graph is at its start destination, and only then does
        // the base class handle the press; a successful pop returns false here.
        if (!mNavigatorController.navigateUp()) {
            return super.onBackPressed()
        }
        return false
    }
}
