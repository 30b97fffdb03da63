/*
 * Hosts a two-page search result view with a title page and a body page, plus a filter button and
 * a tip label that shows how many filters are active. When the view is created, it sets up a
 * fragment-scoped view model and fills the pager with the two pages. If a preset document type
 * came in the arguments, it applies that as a filter. It then subscribes to three view model
 * streams, each ending at the view's ON_DESTROY. The condition stream drives the filter list, the
 * tip label and the navigation back to the parent. Changing the page updates the tab flag and
 * recounts the tips, and a click opens the filter sheet with the current conditions.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeSearchContentBinding
import com.velberia.kim.sdk.docs.model.DocsNativeSearchContentBean
import com.velberia.kim.sdk.docs.ui.DocsNativeSearchContentFilterFragment
import com.velberia.kim.sdk.docs.ui.adapter.DocsNativeSearchContentAdapter
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.util.DocsUtils
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchContentViewModel
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeSearchViewModel
import com.velberia.kim.sdk.docs.widget.DocsSearchTabLayout
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import kotlin.lazy

class DocsNativeSearchContentFragment : DocsNativeBaseFragment<DocsFragmentNativeSearchContentBinding>(),
    View.OnClickListener {
    companion object{
        const val TAG = "DocsNativeSearchContentFragment"
        const val PARAM_DOC_TYPE = "docTypeParam"
        const val PARAM_DOC_NAME = "docNameParam"
    }

    /**
     * Both arguments default to an empty string, and an empty type means no preset filter is
     * applied.
     */
    private val mDefaultDocsType: String by argument(PARAM_DOC_TYPE, "")
    private val mDefaultDocsName: String by argument(PARAM_DOC_NAME, "")

    /**
     * Cleared and refilled on every condition emission, and passed as-is to the filter sheet in
     * onClick.
     */
    private val mConditionFilterDataList by lazy(LazyThreadSafetyMode.NONE) { CopyOnWriteArrayList<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>() }
    private val mSearchContentDataList by lazy(LazyThreadSafetyMode.NONE) { mutableListOf<DocsNativeSearchContentBean>() }
    private val mDocsSearchContentAdapter by lazy(LazyThreadSafetyMode.NONE) {
        DocsNativeSearchContentAdapter(
            this
        )
    }
    private var mDocsSearchViewPager: ViewPager2? = null
    private val mViewPageCallBack by lazy(LazyThreadSafetyMode.NONE) { ViewPagerPageChangeCallBack() }
    private var mSearchContentViewModel: DocsNativeSearchContentViewModel? = null
    private var mDocsSearchTabLayout: DocsSearchTabLayout? = null
    /**
     * Holds the last hasSelectCount from the view model; updateFilterTips starts from this value.
     */
    private var mFilterChooseCount = 0
    /**
     * True while page 0 (the title page) is showing, and it starts as true.
     */
    private var mFilterTextTab = true
    private var mCurrentSearchWord: String = "" //当前搜索词

    /**
     * Scoped to the activity, so it is shared beyond this fragment. Its factory reads
     * viewLifecycleOwner, so the first access must come after the view exists, which the call in
     * initViewAndListener ensures.
     */
    private val mDocsNativeSearchViewModel: DocsNativeSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val factory = DocsNativeSearchViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        ViewModelProvider(
            requireActivity(),
            factory
        ).get(DocsNativeSearchViewModel::class.java)
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeSearchContentBinding {
        mBinding = DocsFragmentNativeSearchContentBinding.inflate(inflater, container, false)
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
    }

    private fun initViewAndListener() {
        mSearchContentViewModel = ViewModelProvider(
            this,
            DocsNativeSearchContentViewModel.Factory(WAppRuntime.getApplication(), viewLifecycleOwner)
        )
            .get(DocsNativeSearchContentViewModel::class.java)
        //初始化viewPage
        mDocsSearchViewPager = mBinding.docsNativeSearchContentContent
        mDocsSearchTabLayout = mBinding.docsNativeSearchContentTabLayout
        // Registered here and unregistered in onDestroyView, so a rebuilt view does not stack
        // callbacks.
        mDocsSearchViewPager?.registerOnPageChangeCallback(mViewPageCallBack)

        //筛选点击
        mBinding.docsNativeSearchContentFilterIcon.setOnClickListener(this)
        mBinding.docsNativeSearchContentFilterTips.setOnClickListener(this)

        //初次初始化数据
        val titleKey = resources.getString(R.string.docs_native_search_title_item_text)
        // The fragment instance outlives its view, so clearing first stops the pages from being
        // added twice when the view is rebuilt.
        mSearchContentDataList.clear()
        mSearchContentDataList.add(
            DocsNativeSearchContentBean(
                titleKey, titleKey.hashCode().toString()
            )
        )
        val bodyKey = resources.getString(R.string.docs_native_search_body_item_text)
        mSearchContentDataList.add(DocsNativeSearchContentBean(bodyKey, bodyKey.hashCode().toString()))
        mDocsSearchViewPager?.let {
            it.adapter = mDocsSearchContentAdapter
            mDocsSearchTabLayout?.setViewPager(it)
            // The adapter and tab layout are bound before the items are set, so the tabs reflect
            // the two pages.
            mDocsSearchContentAdapter.setItems(mSearchContentDataList)
        }
        //默认文件类型判断
        if(mDefaultDocsType.isNotEmpty()){
            // The preset condition replaces any earlier list and goes to the view model with -1
            // ids, empty strings and 1.
            val groupNodeId = Objects.hash(mDefaultDocsName, mDefaultDocsType).toString()
            val selectBean = DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean(
                "docTypeAlias", groupNodeId, mDefaultDocsName, mDefaultDocsType, false
            )
            mConditionFilterDataList.clear()
            mConditionFilterDataList.add(selectBean)
            mSearchContentViewModel?.updateFilterConditionList(
                -1L, -1L, "", "", 1, mConditionFilterDataList
            )
        }
        //查询权限
        mSearchContentViewModel?.queryPrivilege()
        // Links the activity's keyword source with this view model's conditions, which feeds the
        // docsNativeSearchContentCondition stream below.
        mSearchContentViewModel?.combineSearchContentCondition(mDocsNativeSearchViewModel.docsNativeInputKeyWord)
        mSearchContentViewModel?.docsNativeSearchContentCondition
            ?.let {
                // Bound to the view's ON_DESTROY and observed on the main thread, because the
                // handler updates views and navigates.
                RxLifecycleConvert.bindLifecycle(
                    it,
                    viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY)
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                val searchContentFilterBeanWrapper = it.searchContentFilterBeanWrapper
                mFilterChooseCount = searchContentFilterBeanWrapper.hasSelectCount
                mConditionFilterDataList.clear()
                mCurrentSearchWord = searchContentFilterBeanWrapper.searchWord
                searchContentFilterBeanWrapper.filterDataList?.let {
                    // If the count equals 1000098 or the list is empty, the local list stays empty
                    // and the tip label is not refreshed here.
                    if (mFilterChooseCount != 1000098 && it.isNotEmpty()) {
                        mConditionFilterDataList.addAll(it)
                        //筛选单独处理
                        updateFilterTips(mFilterChooseCount.toInt())
                    }
                }

                // A positive count posts needPop=false to the parent manager. A count of zero or
                // less with an empty search word pops back instead. A count of 0 with the word
                // "abc" does neither.
                if (mFilterChooseCount > 0) {
                    val bundle = Bundle().apply {
                        putBoolean(
                            "needPop", false
                        )
                    }
                    parentFragmentManager.setFragmentResult("communicationRequestOuterKey", bundle)
                } else {
                    if (searchContentFilterBeanWrapper.searchWord.isEmpty()) {
                        this@DocsNativeSearchContentFragment.findNavController().navigateUp()
                    }
                }
            }

        mSearchContentViewModel?.docsNativeHistoryCanBeCacheCacheData
            ?.let {
                RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY)
            }
            ?.subscribe {
                // Every emission tells the activity view model that the current search word may be
                // kept in history.
                mDocsNativeSearchViewModel.notifySearchWordCanBeHistory()
            }

        mSearchContentViewModel?.docsNativeSearchContentPageChange
            ?.let { RxLifecycleConvert.bindLifecycle(it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY) }
            ?.subscribe {
                // The switch is animated, and it fires ViewPagerPageChangeCallBack, which
                // refreshes the tips for the new page.
                mDocsSearchViewPager?.setCurrentItem(it, true)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view teardown, so the activity view model is asked to restore the tag page
        // even on a plain back navigation.
        mDocsNativeSearchViewModel.notificationRestoreTagPage(true)
        mDocsSearchViewPager?.unregisterOnPageChangeCallback(mViewPageCallBack)
    }

    /**
     * Counts the conditions that apply only to the title page: a selected creator, a folder type,
     * or an image extension. It subtracts those from the count when the body page is showing. For
     * example, a count of 3 with two image conditions shows 3 on page 0 and 1 on page 1.
     */
    private fun updateFilterTips(chooseCount: Int) {
        var tipCount = chooseCount
        //不在第一页时需扣除的筛选项
        val filterConditionBeanList =
            arrayListOf<DocsNativeSearchContentBean.DocsNativeSearchContentFilterConditionBean>()
        mConditionFilterDataList.forEach {
            //筛选条件按逗号分隔，取第一个作为后缀
            val first = it.filterCondition.split(",").first()
            if ((it.hasSelect && it.groupNodeId == "creatorAlias") ||
                (it.groupNodeId == "docTypeAlias" && it.filterCondition == "folder") ||
                DocsUtils.isDocsImage(requireContext(), ".$first")
            ) {
                filterConditionBeanList.add(it)
            }
        }

        val bottomCount = filterConditionBeanList.size
        if(!mFilterTextTab && bottomCount > 0){
            tipCount -= bottomCount
        }

        //更新选中后的筛选tips
        if (tipCount > 0) {
            mBinding.docsNativeSearchContentFilterTips.visible()
            mBinding.docsNativeSearchContentFilterTips.isSelected = true
            mBinding.docsNativeSearchContentFilterIcon.isSelected = true
            mBinding.docsNativeSearchContentFilterTips.text =
                String.format(
                    WResourcesUtil.getString(R.string.docs_native_search_content_title_filter_text),
                    tipCount
                )
        } else {
            mBinding.docsNativeSearchContentFilterTips.gone()
            mBinding.docsNativeSearchContentFilterTips.isSelected = false
            mBinding.docsNativeSearchContentFilterIcon.isSelected = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.docs_native_search_content_filter_icon, R.id.docs_native_search_content_filter_tips -> {
                // Missing view model values fall back to -1 ids and empty strings, and the current
                // tab flag tells the sheet which page it is filtering.
                DocsNativeSearchContentFilterFragment.showNativeSearchContentFilterFragment(
                    childFragmentManager,
                    mConditionFilterDataList,
                    mSearchContentViewModel?.parentId ?: -1L,
                    mSearchContentViewModel?.groupId ?: -1L,
                    mSearchContentViewModel?.driveId ?:"",
                    mSearchContentViewModel?.chooseFolderName ?:"",
                    mFilterTextTab
                )
            }
            else -> {
                WLog.log(TAG, "invalid click event")
            }
        }
    }

    /**
     * Returns an empty watermark group for this screen.
     */
    override fun watermarkGroup(): String = ""

    private inner class ViewPagerPageChangeCallBack : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Page 0 is the title page, and the tip count depends on this flag, so it is set
            // before the tips are updated.
            mFilterTextTab = position == 0
            updateFilterTips(mFilterChooseCount.toInt()) //刷新下选中数量
            val list = childFragmentManager.fragments
            // A child fragment is treated as visible only when its index in the child manager
            // matches the selected position. Every other child is told it is hidden.
            list.forEachIndexed { index, fragment ->
                fragment.onHiddenChanged(position != index)
            }
        }
    }
}
