/*
 * Shows and edits the link-sharing permission of one document. onViewCreated sets up the title
 * bar, then reads the fragment arguments, binds two view models, subscribes to their streams and
 * only then starts the fetches. A permission list, an expiry-period row and an advanced-settings
 * row all read and write shared fields: mCurrentRange, mExpirePeriod and mShareFileUrl. These
 * fields are changed by list clicks, by stream emissions and by results that come back from the
 * expiry-period and advanced-settings screens.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil

import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.WatermarkConst
import com.velberia.kim.sdk.docs.databinding.DocsFragmentDocNativeLinkPermissionBinding
import com.velberia.kim.sdk.docs.model.DocsNativeShareLinkPeriodBean
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionBean
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionRangeBean
import com.velberia.kim.sdk.docs.model.DocsNativeSharePermissionWrapperBean
import com.velberia.kim.sdk.docs.model.FetchShareGroupsRangesParams
import com.velberia.kim.sdk.docs.model.request.DocsNativeShareUpdatePermissionReq
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeSharePermissionItemBinderView
import com.velberia.kim.sdk.docs.ui.binder.DocsNativeShareRangeItemBinderView
import com.velberia.kim.sdk.docs.util.DiffUtilItemCallback
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.SharePermissionUtil
import com.velberia.kim.sdk.docs.util.TabIndexHelper
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeShareExpirePeriodViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSharePermissionViewModel
import com.velberia.kim.sdk.docs.widget.setOnItemClickListener
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter
import com.norvavio.woa.sdk.browser.KimBrowser

@Container(containerIndex = ContainerIndex.INDEX_FULL, tabIndex = TabIndex.TAB_1)
class DocsNativeLinkPermissionFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mBinding: DocsFragmentDocNativeLinkPermissionBinding
    private var mPermissionViewModel: DocsNativeSharePermissionViewModel? = null
    private var mShareExpirePeriodViewModel: DocsNativeShareExpirePeriodViewModel? = null

    /**
     * Set in onClick to the clicked view's id, or to -1 when the view is null.
     */
    private var mCurrentViewId = -1

    /**
     * Its items list is both what the list shows and the snapshot passed to updateLinksPermission
     * on a tap. The groups/ranges stream replaces it as a whole.
     */
    private val mAdapter = MultiTypeAdapter()
    private var mGroupId: Long = -1
    private var mFileId: Long = -1
    private var mSId = ""
    private var mFileName = ""
    private var mShareFileUrl = ""
    /**
     * Read lazily from the arguments on first use, and "" when the key is absent.
     */
    private val mDriveId by argument<String>(PARAM_DRIVE_ID_KEY, "")
    /**
     * The key "someone_read_comment_edit" locks the expiry row and starts mCurrentRange at "only".
     */
    private var mPermissionKey = ""
    /**
     * -1 means no period was passed in. It is later overwritten by stream emissions and by the
     * result of the period screen.
     */
    private var mExpirePeriod : Long = -1
    /**
     * The range of the last permission item tapped. "only" forces any later update to send period
     * 0.
     */
    private var mCurrentRange = ""
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_FULL
    }

    override fun getTabIndex(): TabIndex {
        return TabIndexHelper.docIndex()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DocsFragmentDocNativeLinkPermissionBinding.inflate(inflater, container, false)
        return mBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        initViewAndListener()
    }


    private fun initViewAndListener() {

        // Scoped to the activity, so ViewModelProvider returns the same instance to any caller
        // using this activity. The expiry-period view model below is scoped to this fragment
        // alone.
        mPermissionViewModel = ViewModelProvider(
            requireActivity(),
            DocsNativeSharePermissionViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        )[DocsNativeSharePermissionViewModel::class.java]


        mShareExpirePeriodViewModel = ViewModelProvider(
            this,
            DocsNativeShareExpirePeriodViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        )[DocsNativeShareExpirePeriodViewModel::class.java]


        // A missing bundle or key falls back to -1 for ids and "" for strings.
        mGroupId = arguments?.getLong(PARAMS_GROUP_ID_KEY, -1) ?: -1
        mFileId = arguments?.getLong(PARAMS_FILE_ID_KEY, -1) ?: -1
        mSId = arguments?.getString(PARAMS_SID_KEY, "") ?: ""
        mFileName = arguments?.getString(PARAMS_FILE_NAME_KEY, "") ?: ""
        // getPermissionKey may return null, which is stored as "".
        mPermissionKey = SharePermissionUtil.getPermissionKey(arguments?.getString(PARAMS_FILE_PERMISSION_TIPS_KEY, "") ?: "") ?: ""
        if (mPermissionKey == "someone_read_comment_edit"){
            mCurrentRange = "only"
        }

        val groupRangeReason =  arguments?.getString(PARAMS_FILE_GROUP_RANGE_REASON_KEY, "") ?: ""
        mExpirePeriod =  arguments?.getLong(PARAMS_FILE_PERIOD_KEY, -1) ?: -1

        mBinding.docNativeLinkExpireTime.setOnClickListener(this)
        mBinding.docNativeLinkAdvancedSetting.setOnClickListener(this)



        mBinding.docsNativeRvLinkPermissionList.apply {
            layoutManager = RecyclerViewNoBugLinearLayoutManager(
                this@DocsNativeLinkPermissionFragment.context,
                RecyclerViewNoBugLinearLayoutManager.VERTICAL,
                false
            )
            // With no item animator, the diff updates dispatched by the groups/ranges subscription
            // apply without animation.
            itemAnimator = null
            adapter = mAdapter

            // Only a permission item that is not already selected sends an update. Range items and
            // taps outside the list get null from acquireCurrentItem and are ignored. If either
            // the tapped item's range or the current range is "only", period 0 is sent instead of
            // the item's own period. For example, with mCurrentRange "only", tapping an item with
            // period 3600 sends 0 and then records the item's range.
            setOnItemClickListener { _, position, _, _ ->
                val currentData = acquireCurrentItem(position)

                currentData?.takeIf {
                    !it.select
                }?.let {
                    val period =
                        if (currentData.range == "only" || mCurrentRange == "only") 0L else it.period
                    mPermissionViewModel?.updateLinksPermission(
                        DocsNativeSharePermissionWrapperBean(mAdapter.items),
                        position,
                        DocsNativeShareUpdatePermissionReq(
                            mDriveId,
                            mSId,
                            mFileId,
                            mGroupId,
                            it.permission,
                            it.extPermList,
                            it.range,
                            period
                        )
                    )
                    // Recorded as soon as the request is issued, without waiting for its result. A
                    // null range is stored as "".
                    mCurrentRange = it.range ?:""
                }
                false
            }
        }

        mBinding.docNativeLinkAdvancedSetting.setOnClickListener(this)
        mBinding.ivDocNativeLinkAdvancedSettingMore.setOnClickListener(this)
        //初始化多类型item
        mAdapter.register(DocsNativeSharePermissionBean::class.java, DocsNativeSharePermissionItemBinderView())
        mAdapter.register(DocsNativeSharePermissionRangeBean::class.java, DocsNativeShareRangeItemBinderView())
        // For each emission, the diff between the current items and the new dataList is computed
        // and dispatched first, and then the adapter's items are replaced. The subscription ends
        // on the view's ON_DESTROY.
        mPermissionViewModel?.mLinksGroupsRangesData?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe {
            val oldList = mAdapter.items
            val newList = it.dataList
            DiffUtil.calculateDiff(DiffUtilItemCallback(oldList, newList)).dispatchUpdatesTo(mAdapter)
            mAdapter.setItems(it.dataList)
        }

        //获取数据
        mPermissionViewModel?. fetchLinksGroupsRangesData(
            FetchShareGroupsRangesParams(
                mFileId,
                mFileName,
                mGroupId,
                curPermissionKey = mPermissionKey
            ), groupRangeReason
        )


        // This locked key makes the expiry row start unclickable with its arrow hidden.
        // updateExpirePeriod can change this later.
        if (mPermissionKey == "someone_read_comment_edit"){
            mBinding.docNativeLinkExpireTime.isClickable = false
            mBinding.ivDocNativeLinkExpireTimeMoreIcon.gone()
        }


        // The view model shared with the activity and this fragment's own expiry view model both
        // feed the same handler, so the most recent emission from either one wins.
        mPermissionViewModel?.mLinksExpirePeriodInner?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe{
            updateExpirePeriod(it)
        }
        mShareExpirePeriodViewModel?.mLinksExpirePeriodInner?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe{
            updateExpirePeriod(it)
        }
        // With no period passed in, the field is set to 0 and the server is asked for the period.
        // Otherwise the passed value is turned into display data locally.
        if (mExpirePeriod == -1L){
            // 本地异常，重新拉取
            mExpirePeriod = 0
            mShareExpirePeriodViewModel?.fetchLinksExpirePeriodByServer(mFileId,mGroupId,0)
        }else{
            // 走本地
            mShareExpirePeriodViewModel?.fetchLinksExpirePeriodsByLocal(mExpirePeriod)
        }

        //拿到url
        mPermissionViewModel?.mShareFileUrlInner?.let {
            RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)
        }?.subscribe{
           // On the V7 path the sId is appended to the emitted base. Otherwise "&fileId=" and the
           // id are appended, so a base "u?x=1" with file id 42 gives "u?x=1&fileId=42".
           mShareFileUrl = buildString {
                if (PrivateUtil.isV7) {
                    append(it)
                    append(mSId)
                } else {
                    append(it)
                    append("&fileId=")
                    append(mFileId)
                }
            }
        }
        // Fills mShareFileUrl through the subscription above. The advanced-settings click calls
        // this again while the URL is still blank.
        mPermissionViewModel?.fetchDocsNativeNewFileInfo()
    }

    /**
     * Always stores the period. The description text changes only when periodTips is not blank.
     */
    private fun updateExpirePeriod(bean: DocsNativeShareLinkPeriodBean) {
        mExpirePeriod = bean.period
        bean.periodTips?.takeIf { it.isNotBlank() }?.let{
            mBinding.tvDocNativeLinkExpireTimeDes.text = bean.periodTips
        }
        // hasShowMoreIcon true makes the row clickable. A null value makes it clickable unless the
        // locked key is set. false always disables it.
        if (bean.hasShowMoreIcon == true  || (bean.hasShowMoreIcon == null &&  mPermissionKey != "someone_read_comment_edit")){
            mBinding.docNativeLinkExpireTime.isClickable = true
            mBinding.ivDocNativeLinkExpireTimeMoreIcon.visible()
        }else{
            mBinding.docNativeLinkExpireTime.isClickable = false
            mBinding.ivDocNativeLinkExpireTimeMoreIcon.gone()
        }
    }

    /**
     * Returns null for an out-of-range position or for an item that is not a
     * DocsNativeSharePermissionBean, such as a range item.
     */
    private fun acquireCurrentItem(position: Int): DocsNativeSharePermissionBean? {
        var currentData: DocsNativeSharePermissionBean? = null

        if (position > -1 && position < mAdapter.items.size) {

            val tempItem = mAdapter.items[position]
            if (tempItem is DocsNativeSharePermissionBean) {
                currentData = tempItem
            }
        }
        return currentData
    }


    override fun watermarkGroup(): String {
        return WatermarkConst.GROUP_DOC
    }

    /**
     * The period screen's result sets the period, or 0 when the "period" extra is missing, and
     * rebuilds the description text. The advanced-settings result is forwarded to the activity
     * with code 10008 and closes it, but only when its update_file_param extra equals
     * EVENT_NAME_SHARE_BACK exactly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PARAM_SELECT_PERMISSION_PERIOD_CODE && data != null ){
            mExpirePeriod =  data.getLongExtra("period",0)
            mBinding.tvDocNativeLinkExpireTimeDes.text = SharePermissionUtil.getLinkEffectiveTimeStringTips(mExpirePeriod)
        }else if (requestCode == PARAM_ADVANCED_SETTING_CODE && data != null  && data.getStringExtra(KEY_UPDATE_FILE_PARAM) == EVENT_NAME_SHARE_BACK){
            requireActivity().setResult(10008,data)
            performBack()
        }
    }

    override fun onClick(v: View?) {
        mCurrentViewId = v?.id ?: -1
        when (v?.id) {
            R.id.doc_native_link_expire_time -> {
                // Passes the current mExpirePeriod, so the period screen opens on the value shown
                // in this fragment.
                DocsNativeLinkPeriodActivity.launch(this,mDriveId ,mSId ,mGroupId,mFileId,mExpirePeriod,PARAM_SELECT_PERMISSION_PERIOD_CODE)
            }
            R.id.doc_native_link_advanced_setting -> {
                // While no URL has arrived, a click only requests the file info again and opens
                // nothing. The user has to click again once the URL is set.
                if (mShareFileUrl.isNotBlank()){
                    KimBrowser.from(requireContext())
                        .setActivityClass(KIMDocumentWebViewDetailActivity::class.java)
                        .setTitlebarType(3)
                        .singleTaskStack()
                        .setTitle(getString(R.string.docs_native_link_advanced_setting))
                        .setOrientation(0)
                        .setPendingTransition(0)
                        .setMoreVisible(false)
                        .start(mShareFileUrl, PARAM_ADVANCED_SETTING_CODE)
                }else{
                    mPermissionViewModel?.fetchDocsNativeNewFileInfo()
                }
            }
            else -> {
            }
        }
    }


    /**
     * Only the click id 0 acts as back. In a multi-frame activity only this fragment is closed;
     * otherwise the whole activity finishes.
     */
    private fun initTitleBar() {
        mBinding.appbar.setTitleText(getString(R.string.docs_native_share_link_permission))
            .setBackIconVisibility(View.VISIBLE)
            .setBottomDividerVisibility(View.VISIBLE)
            .setClickListener { id, _ ->
                if (id == 0 && activity != null && !requireActivity().isFinishing) {

                    if (MultiFrameHelper.isMultiFrameType(activity)) {
                        finishFragment()
                    } else {
                        performBack()
                    }
                }
            }
    }

    /**
     * Returns true when it finished the activity, and false when there is no activity or it is
     * already finishing.
     */
    fun performBack() :Boolean{
        if(activity != null && !requireActivity().isFinishing){
            requireActivity().finish()
            return true
        }
        return false
    }
    companion object {
        const val TAG = "DocsNativeLinkPermissionFragment"

        /**
         * Compared by exact string equality with the extra in onActivityResult, so any difference
         * in the text means no match.
         */
        private const val EVENT_NAME_SHARE_BACK = "{\"eventName\":\"shareBack\"}" // 返回到页面

        const val PARAM_SELECT_PERMISSION_PERIOD_CODE = 1000
        const val PARAM_ADVANCED_SETTING_CODE = 1001
        private const val KEY_UPDATE_FILE_PARAM = "update_file_param"
        const val PARAMS_GROUP_ID_KEY = "groupID"
        const val PARAMS_FILE_ID_KEY = "fileId"
        const val PARAM_DRIVE_ID_KEY = "driveId"
        const val PARAMS_SID_KEY = "sId"
        const val PARAMS_FILE_NAME_KEY = "fileName"
        const val PARAMS_FILE_PERMISSION_TIPS_KEY = "permissionTips"
        const val PARAMS_FILE_GROUP_RANGE_REASON_KEY = "groupRangeReason"
        const val PARAMS_FILE_PERIOD_KEY = "period"
        private const val DEFAULT_ID_VALUE: Long = -1


        /**
         * Requires a non-empty bundle containing the group id, sId and file name keys. The file
         * id, drive id, tips and period keys are not checked, and their readers fall back to
         * defaults.
         */
        @JvmStatic
        fun checkValidFragArguments(fragArguments: Bundle?): Boolean {

            return !(fragArguments == null || fragArguments.isEmpty) && fragArguments[PARAMS_GROUP_ID_KEY] != null &&
                    fragArguments[PARAMS_SID_KEY] != null && fragArguments[PARAMS_FILE_NAME_KEY] != null

        }

        /**
         * Reuses a fragment already registered under TAG, or creates one, and always replaces its
         * arguments with the given bundle. The fragment is added only if it is not already added,
         * and the commit may run after state is saved. A null manager still returns the fragment,
         * unattached.
         */
        fun showLinkPermissionFragment(fragmentManager: FragmentManager?,
                                    containerViewId:Int,
                                    bundle: Bundle?
        ): DocsNativeLinkPermissionFragment?{
            var fragment: DocsNativeLinkPermissionFragment? =
                fragmentManager?.findFragmentByTag(TAG) as? DocsNativeLinkPermissionFragment

            if (fragment == null) {
                fragment = DocsNativeLinkPermissionFragment()
            }
            fragment.arguments = bundle
            fragmentManager?.beginTransaction()?.let {
                if (fragment != null && !fragment.isAdded){
                    it.add(
                        containerViewId,
                        fragment,
                        TAG
                    )?.commitAllowingStateLoss()
                }

            }
            return fragment
        }
    }
}
