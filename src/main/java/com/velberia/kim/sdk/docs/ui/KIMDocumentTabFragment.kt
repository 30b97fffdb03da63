/*
 * Hosts the documents tab: a non-swipeable ViewPager of document pages under a custom app bar with
 * tabs, a search icon, back icons and a subtitle strip. Whether native documents are used comes
 * from the constructor or, if null, from the docs config. Child pages and the host talk through
 * TransferMessage objects. sendMessage pushes search and pop messages down to H5 children, and
 * onMessageReceived takes NavigateBean, SearchDataBean and DoubleClickBean messages. The app bar
 * then switches between a root state (preview) and a nested state (next), which shows the subtitle
 * and locks page swiping.
 */
package com.velberia.kim.sdk.docs.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.config.KIMDocsFunConfig
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.uiconfig.UIConfigCompat
import com.velberia.kim.kit.utils.PrivateUtil
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentDocTabBinding
import com.velberia.kim.sdk.docs.kit.KDefaultDocsConfig
import com.velberia.kim.sdk.docs.kit.extension.KIMExpDocumentTab
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.ui.details.DocsNativeSearchActivity
import com.velberia.kim.sdk.docs.util.onDebounceClickListener
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WStatusBarUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.widget.NoScrollerViewPager
import com.norvavio.woa.sdk.browser.ui.browser.KIMBrowserFragment

open class KIMDocumentTabFragment(private val isSupportNative: Boolean? = null) : BaseFragment() {

    /**
     * Index of the docs cloud page; the search icon is shown only while this page is selected.
     */
    private var mDefaultDocsCloudItem = 0
    private lateinit var mBinding: DocsFragmentDocTabBinding
    private var mCurrentItemPosition = 0
    private var mDocsTabPageAdapter: DocsTabPagerAdapter? = null
    /**
     * Set when a non-native search starts. Cleared by the subtitle back icon or by onBack, each of
     * which sends SearchDataBean(POP).
     */
    internal var mIsSearchMode = false
    private var mShowSearchIcon = false
    private var mIsSupportNative: Boolean = false

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Assumes child fragments are listed in page order, so the child at the current page index
        // is told about the change; the size check avoids an index error.
        val curPos = mBinding.pager.currentItem
        if (!hidden && curPos == 0){
            DocsStat.trackingDocsCloudNativeShow()
        }
        if(curPos < childFragmentManager.fragments.size) {
            childFragmentManager.fragments[curPos]?.onHiddenChanged(hidden)
        }
        WLog.log(TAG,"onHiddenChanged")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        val view = inflater.inflate(R.layout.docs_fragment_doc_tab, container, false)
        mBinding = DocsFragmentDocTabBinding.bind(view)
        // A non-null constructor argument wins; otherwise the config decides.
        mIsSupportNative = isSupportNative ?: run{
            // Registered config, else a fresh instance, else the default config
            KIM.getService()
            val config = KIM.kFun.configMaps[KIMDocsFunConfig::class.java] as? KIMDocsFunConfig
                ?: (if (!KIMDocsFunConfig::class.isAbstract) KIMDocsFunConfig::class.java.newInstance() else null)
                ?: KDefaultDocsConfig
            // Native if caching is supported, or on V7 with native docs enabled; e.g.
            // supportCache=false, isV7=true, enableDocNative=true gives true.
            config.supportCache || (PrivateUtil.isV7 && config.enableDocNative)
        }
        // In native mode the search icon is shown from the start; otherwise its visibility waits
        // for a SearchDataBean.
        if (mIsSupportNative){
            mShowSearchIcon = mIsSupportNative
            mBinding.appbar.rightIcon1.visibility = View.VISIBLE
        }

        // Top padding equal to the status bar height keeps the bar's content below the status bar.
        mBinding.appbar.setPadding(0,WStatusBarUtil.getStatusBarHeight(requireActivity()),0,0)
        val tabList = mutableListOf<String>()
        tabList.add(WResourcesUtil.getString(R.string.tab_doc_docs_title))

        mDocsTabPageAdapter = DocsTabPagerAdapter(childFragmentManager,tabList.toList(),mIsSupportNative)
        mBinding.pager.adapter = mDocsTabPageAdapter
        // Records the page for double-click forwarding and shows the search icon only on the docs
        // cloud page.
        mBinding.pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mCurrentItemPosition = position
                mBinding.appbar.rightIcon1.visibility = if (position == mDefaultDocsCloudItem && mShowSearchIcon) View.VISIBLE else View.GONE
            }
        })

        mBinding.appbar.tabLayout.setupWithViewPager(mBinding.pager)
        mBinding.pager.setCurrentItem(mDefaultDocsCloudItem, false)
        // Native opens a separate search screen; otherwise search runs inside the H5 page on tab
        // 0, which gets a PUSH search message while the bar goes to the nested state.
        mBinding.appbar.rightIcon1.setOnClickListener {
            if (mIsSupportNative) {
                DocsNativeSearchActivity.startDocsSearchActivity(requireContext(), null)
            } else {
                mBinding.pager.currentItem = 0
                mIsSearchMode = true
                sendMessage(SearchDataBean(KIMDocumentTabFragment.PUSH))
                next()
                WLog.log(TAG,"ivSearchNote  OnClicked")
            }
        }

        // Giving the subtitle a listener makes it consume taps so they do not reach the views
        // beneath it.
        mBinding.appbar.subTitle.setOnClickListener {
            WLog.debugLog("处理事件穿透")
        }
        initTitle(mBinding.pager)

        // Runs after initTitle, so the first registered title-bar extension, if any, can override
        // the UIConfig styling.
        KIM.getService().getMeatsOnBone(KIMExpDocumentTab::class.java).firstOrNull()?.configureTitleBar(mBinding.appbar)

        initFloatEntrance()
        return view
    }

    private fun initFloatEntrance(){
        if (isAdded){
            // Casts without checking; a parent other than LinearLayout throws ClassCastException.
            val layout = mBinding.appbar.rightIcon1.parent as LinearLayout
            val IDocsService = KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
            // Skipped when no docs service is registered.
            IDocsService?.showFloatEntrance(layout,this, false)
        }
    }
    /**
     * Forwards the message only when the adapter's fragment for the last selected page is a
     * BaseFragment.
     */
    private fun notifyDoubleClick(data: TransferMessage) {
        val fragment = mDocsTabPageAdapter?.getGeneratedFragment(mCurrentItemPosition)
        if (fragment is BaseFragment) {
            fragment.onMessageReceived(data)
        }
    }

    /**
     * Applies each optional UIConfigCompat override; a null value keeps the layout default. Tab
     * colours need both the normal and selected colour.
     */
    private fun initTitle(scrollerViewPager: NoScrollerViewPager) {

        UIConfigCompat.titleBarStatusBarStyle?.let {
            setStatusBarMode(it)
        }

        UIConfigCompat.titleBarBackground?.let {
            mBinding.appbar.setBackgroundResource(it)
            mBinding.appbar.subTitle.setBackgroundResource(it)
        }


        UIConfigCompat.titleBarTitleColor?.let {
            mBinding.appbar.titleText?.setTextColor(WResourcesUtil.getColor(it))
        }

        UIConfigCompat.titleBarIconColor?.let {
            val color = WResourcesUtil.getColor(it)
            mBinding.appbar.titleBackIcon.setColorFilter(color)
            mBinding.appbar.subBackIcon.setColorFilter(color)
            mBinding.appbar.rightIcon1.setColorFilter(color)
        }

        val tabTextColor = UIConfigCompat.titleBarTabTextColor
        val tabTextSelectColor = UIConfigCompat.titleBarTabTextColorSelected
        if(tabTextColor != null && tabTextSelectColor != null) {
            mBinding.appbar.tabLayout.setTabTextColors(
                WResourcesUtil.getColor(tabTextColor),
                WResourcesUtil.getColor(tabTextSelectColor)
            )
            mBinding.appbar.tabLayout.setSelectedTabIndicatorColor(
                WResourcesUtil.getColor(tabTextSelectColor)
            )
        }
        mBinding.appbar.titleBackIcon.onDebounceClickListener {
            // Does nothing if the activity is gone or already finishing.
            activity?.takeIf { !it.isFinishing }?.finish()
        }
        mBinding.appbar.subBackIcon.onDebounceClickListener {
            // Outside search mode back pops H5 navigation; otherwise
            // it leaves search mode.
            val message = if (!mIsSearchMode) {
                NavigateBean(POP, "")
            } else {
                mIsSearchMode = false
                SearchDataBean(POP)
            }
            sendMessage(message)
        }
    }

    /**
     * Root state: subtitle hidden, title cleared, swiping allowed.
     */
    private fun preview() {
        mBinding.appbar.subTitle.visibility = View.GONE
        mBinding.appbar.titleText?.text = ""
        mBinding.pager.isCanScroll = true
        WLog.log(TAG,"preview()")
    }

    /**
     * Nested state: subtitle with its back icon shown, swiping locked so the pager stays on the
     * current page.
     */
    private fun next() {
        mBinding.appbar.subTitle.visibility = View.VISIBLE
        mBinding.pager.isCanScroll = false
        WLog.log(TAG,"next()")
    }
    /**
     * Sends the message to every H5 docs child; other children do not receive it.
     */
    internal fun sendMessage(data: TransferMessage) {
        childFragmentManager.fragments.forEach {
            if (it is KIMDocsCloudH5Fragment) {
                it.onMessageReceived(data)
            }
        }
    }

    override fun onMessageReceived(data: TransferMessage) {
        if (data is SearchDataBean) {
            // The icon is wanted only when the page supplied a non-empty search listener.
            mShowSearchIcon = !TextUtils.isEmpty(data.onSearchListener)
            // Non-native mode applies the visibility at once; native mode only stores the flag,
            // which takes effect on the next page selection.
            if(!mIsSupportNative) {
                mShowSearchIcon = !TextUtils.isEmpty(data.onSearchListener)
                mBinding.appbar.rightIcon1.visibility =
                    if (mBinding.pager.currentItem == mDefaultDocsCloudItem && mShowSearchIcon)
                        View.VISIBLE else View.GONE
                return
            }
            WLog.log(TAG,"onMessageReceived mShowSearchIcon:$mShowSearchIcon")
        }
        if (data is NavigateBean) {
            // An empty or null title keeps the current title.
            if (!TextUtils.isEmpty(data.title)) {
                mBinding.appbar.titleText.text = data.title
            }
            // POP and unknown actions leave the bar state unchanged.
            when (data.action) {
                PUSH -> next()

                POP_TO_ROOT -> preview()
                else -> Unit
            }
            // Title and action are logged only in debuggable builds.
            if (WAppRuntime.isDebugable()) {
                WLog.log(TAG,"onMessageReceived data.title:${data.title}  data.action:${data.action}")
            } else {
                WLog.log(TAG,"onMessageReceived")
            }
        }

        if (data is DoubleClickBean) {
            notifyDoubleClick(data)
            WLog.log(TAG,"onMessageReceived double click")

        }
    }

    override fun getContainerIndex(): ContainerIndex? {
        return null
    }

    override fun getTabIndex(): TabIndex? {
        return null
    }

    /**
     * Returns true when the back press is consumed.
     */
    override fun onBack(): Boolean {
        WLog.log(TAG,"onBack")
        // Only page 0 handles back itself. It leaves search mode first. Otherwise the first
        // browser child's result is returned as is, even false, without falling through to super.
        if (mBinding.pager.currentItem == 0) {
            if (mIsSearchMode) {
                mIsSearchMode = false
                sendMessage(SearchDataBean(POP))
                return true
            }else{
                childFragmentManager.fragments.forEach {
                    if (it is KIMBrowserFragment) {
                        return it.onBack()
                    }
                }
            }
        }
        // Reached on other pages, or on page 0 when no browser child exists.
        return super.onBack()
    }

    companion object{
        /**
         * Action strings carried in NavigateBean and SearchDataBean messages.
         */
        const val POP = "pop"
        const val POP_TO_ROOT = "popToRoot"
        const val PUSH = "push"
        const val TAG = "DocsTabFragment"
    }
}
