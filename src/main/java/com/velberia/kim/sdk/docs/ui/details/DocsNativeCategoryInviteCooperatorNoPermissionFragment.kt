/*
 * Shows a screen listing the people returned by the view model's fetchAdminAndCreator for a group
 * and drive id, in a single centered row under a custom title bar. The companion method adds the
 * fragment or reuses the one already added, passing the ids as arguments. onAttach registers the
 * activity-result launcher first, and onViewCreated then builds the view model, list and
 * subscription before styling the title bar. Tapping a person whose avatar is a web URL opens
 * their detail activity. Any other tap opens a member web page through openH5Url, and both paths
 * share the same launcher.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding
import com.velberia.kim.sdk.docs.model.DocsNativeCategoryInviteNoPermissionBean
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeCategoryInviteNoPermissionItemBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.KDocsWoaBrowser
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryInviteNoPermissionViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.adapterDrawable
import com.norvavio.woa.lib.wui.font.standFontDpMargin
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

class DocsNativeCategoryInviteCooperatorNoPermissionFragment : DocsNativeBaseFragment<DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding>(),View.OnClickListener{

    companion object {
        private val TAG = DocsNativeCategoryInviteCooperatorNoPermissionFragment::class.java.simpleName
        private const val PARAM_GROUP_ID = "groupId"
        private const val PARAM_CROP_ID = "cropId"
        private const val PARAM_DRIVE_ID = "driveId"

        /**
         * Looks up an existing instance by TAG so repeated calls reuse one fragment. Any exception
         * is logged and swallowed, so a failure leaves the screen unchanged.
         */
        fun showNativeCategoryInviteCooperatorNoPermissionFragment(
            fragmentManager: FragmentManager?
            , containerViewId: Int
            , driveId:String,
            groupId:Long,
            cropId:Long
        ){
            try {
                // With no manager the call returns silently and nothing is shown.
                if (fragmentManager == null) return
                var fragment = fragmentManager.findFragmentByTag(DocsNativeCategoryInviteCooperatorNoPermissionFragment.TAG) as? DocsNativeCategoryInviteCooperatorNoPermissionFragment
                val transaction = fragmentManager.beginTransaction()
                val mArgument = Bundle()
                mArgument.putString(PARAM_DRIVE_ID, driveId)
                mArgument.putLong(PARAM_GROUP_ID, groupId)
                mArgument.putLong(PARAM_CROP_ID, cropId)
                // A new fragment reads its ids from the arguments set below once its view is
                // created. A reused one is refetched right away with the passed ids, not through
                // its argument-backed fields.
                if (fragment == null) {
                    fragment = DocsNativeCategoryInviteCooperatorNoPermissionFragment()
                    transaction.add(containerViewId, fragment, TAG)
                } else {
                    transaction.show(fragment)
                    fragment.mDocsNativeCategoryInviteNoPermissionViewModel?.fetchAdminAndCreator(groupId, driveId)
                }
                fragment.arguments = mArgument
                // Allows the commit even after the host saved its state, at the cost of the
                // transaction being lost if that state is later restored.
                transaction.commitAllowingStateLoss()
            } catch (e: Exception) {
                WLog.log("DocsShareCooperatorFragment", "showNativeCategoryInviteCooperatorNoPermissionFragment fail:${e.message}")

            }
        }
    }
    private var mActivityLaunch: ActivityResultLauncher<Intent>? = null
    private var mDocsNativeCategoryInviteNoPermissionViewModel: DocsNativeCategoryInviteNoPermissionViewModel? = null
    private var mLayoutManager : FlexboxLayoutManager? = null
    private var mAdapter= MultiTypeAdapter()
    /**
     * Each field falls back to its default (-1 for the ids, an empty string for the drive) when
     * the argument key is absent.
     */
    private val mGroupId :Long by argument<Long>(PARAM_GROUP_ID,-1L)
    private val mCropId :Long by argument<Long>(PARAM_CROP_ID,-1L)
    private val mDriveId : String by argument<String>(PARAM_DRIVE_ID,"")
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The Activity Result API needs registration before the fragment starts, which onAttach
        // satisfies. The user-detail and web-page launches both use this launcher, and their
        // result code is only logged.
        mActivityLaunch = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            WLog.log(TAG,"onActivityResult:${it.resultCode}")
        }
    }
    override fun onCreateViewDataBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding {
        mBinding = DocsFragmentNativeCategoryInviteCooperatorWithNoPermissionBinding.inflate(inflater,container,false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
        initTitleBar()
    }

    private fun initTitleBar(){
        mBinding.docsNativeCategoryTitleBar.ivBack.adapterDrawable(R.drawable.ic_titlebar_back)
        mBinding.docsNativeCategoryTitleBar.ivAiDoc.adapterDrawable(R.drawable.docs_ic_doc_ai)
        mBinding.docsNativeCategoryTitleBar.docsCategoryIvSetting.adapterDrawable(R.drawable.docs_ic_category_more_setting)
        mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch.adapterDrawable(R.drawable.docs_ic_titlebar_search)
        mBinding.docsFragmentTvNativeCategoryInviteNoPermissionAdminTitleContainer.standFontDpMargin()
        mBinding.docsFragmentTvNativeCategoryInviteNoPermissionTipsContainer.standFontDpMargin()
        // Top padding equal to the status bar height pushes the title bar content below the status
        // bar.
        mBinding.docsNativeCategoryTitleBar.root.setPadding(0,WStatusBarUtil.getStatusBarHeight(requireContext()),0,0)
        mBinding.docsNativeCategoryTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsNativeCategoryTitleBar.tvTitle.text = WResourcesUtil.getString(R.string.docs_native_category_more_invite_cooperator)
        mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch.invisible()
    }
    /**
     * Only the back icon is handled, and it finishes the whole host activity rather than popping
     * this fragment.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.iv_back->{
                requireActivity().finish()
            }
            else->{
                WLog.log(DocsNativeCategoryInviteCooperatorNoPermissionFragment.TAG,"not support")
            }
        }
    }
    private fun initViewAndListener(){
        // The factory receives the view lifecycle owner, and the ViewModelProvider is keyed to
        // this fragment, so the view model lives as long as the fragment.
        mDocsNativeCategoryInviteNoPermissionViewModel = ViewModelProvider(this,
            DocsNativeCategoryInviteNoPermissionViewModel.Factory(
                WAppRuntime.getApplication(),viewLifecycleOwner)).get(
            DocsNativeCategoryInviteNoPermissionViewModel::class.java)
        // NOWRAP keeps every item on one line, and CENTER below centers that line horizontally.
        mLayoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexWrap = FlexWrap.NOWRAP
        }
        mLayoutManager?.justifyContent = JustifyContent.CENTER
        mBinding.docsFragmentNativeCategoryInviteNoPermissionList.layoutManager = mLayoutManager
        mBinding.docsFragmentNativeCategoryInviteNoPermissionList.setOnItemClickListener{
                _, position, _, _ -> val item = mAdapter.items[position]
            val value = (item as? DocsNativeCategoryInviteNoPermissionBean)?.iconAvatar?.trimStart()?.toString()
            if(item is DocsNativeCategoryInviteNoPermissionBean  && value != null && value.startsWith("http")){
                DocsNativeUserDetailActivity.startDocsNativeUserDetailActivity(requireContext(),mActivityLaunch,item.userId)
            }else{
                // The V7 format string receives only the group id, while the other format receives
                // both the group and crop ids, in that order.
                val url = if (PrivateUtil.isV7) String.format(WResourcesUtil.getString(R.string.docs_native_category_more_member_url_v7),mGroupId)
                          else String.format(WResourcesUtil.getString(R.string.docs_native_category_more_member_url),mGroupId,mCropId)
                val title = WResourcesUtil.getString(R.string.docs_native_category_more_member_url_title)
                openH5Url(url,title,true,true)
            }
            return@setOnItemClickListener false
        }
        mAdapter.register(DocsNativeCategoryInviteNoPermissionBean::class.java, DocsNativeCategoryInviteNoPermissionItemBinderView())
        mBinding.docsFragmentNativeCategoryInviteNoPermissionList.adapter = mAdapter
        // The fetch is started before the stream is subscribed. The subscription is tied to the
        // view lifecycle and ends at ON_DESTROY, so a recreated view subscribes again.
        mDocsNativeCategoryInviteNoPermissionViewModel?.fetchAdminAndCreator(mGroupId,mDriveId)
        mDocsNativeCategoryInviteNoPermissionViewModel?.adminAndCreator?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            // DiffUtil compares the adapter's current list with the new one on the main thread and
            // dispatches per-item change notifications instead of a full refresh.
            val oldData = mAdapter.items
            val diff = DiffUtil.calculateDiff(DiffUtilItemCallback(oldData, it))
            diff.dispatchUpdatesTo(mAdapter)
            mAdapter.setItems(it)
        }
    }
    /**
     * Opens pageUrl in the document web view. Any failure is logged and dropped.
     */
    private fun openH5Url(pageUrl: String, title: String? = null, needInterceptor: Boolean = false, needConfirmTitle: Boolean = false,
                                  requestCode :Int = -1) {
        // The browser opens the given activity class with title bar type 3, and the more button
        // and floating view are hidden below.
        try {
            val webViewBuilder = KDocsWoaBrowser.from(requireActivity())
                .setClass(KIMDocumentWebViewDetailActivity::class.java)
                .setTitleBarType(3)
                .setPreTitle(title)
            // The pre-title is always set, while the main title is only set when needConfirmTitle
            // is true. The item click passes true.
            if (needConfirmTitle) {
                webViewBuilder.setTitle(title)
            }
            val bundle = Bundle()
            bundle.putBoolean("need_interceptor_url", needInterceptor)
            // The request code is only stored when positive, so the default of -1, which every
            // call here uses, leaves it out of the bundle.
            if(requestCode > 0){
                bundle.putInt("request_code", requestCode)
            }
            webViewBuilder
                .setMoreVisible(false).setFloatingVisible(false).start(
                    pageUrl,
                    bundle,
                    mActivityLaunch
                )
        } catch (e: Exception) {
            WLog.log(TAG, "openH5Url fail:${e.message}")
        }
    }
}
