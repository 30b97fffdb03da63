/*
 * Shows a screen for entering a new chat tag name and asks ChatTagCreateViewModel to create it.
 * launch puts the chat id into the arguments bundle, and onCreate reads it back. onCreateView sets
 * the view binding before onViewCreated uses it, so that order must hold. After a 300 ms delay the
 * editor gets focus and the keyboard. The right title action is enabled only while the trimmed
 * text is non-empty. A non-null create result hides the keyboard, may notify the tag management
 * page, and closes the fragment.
 */
package com.velberia.kim.kit.ui.tag

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.R
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiChatTagEditNameFragmentBinding
import com.velberia.kim.kit.extension.chat.KChatTagEvent
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.ui.tag.viewmodel.ChatTagCreateViewModel
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil

/**
 * 创建群标签页面
 */
class KIMCreateChatTagFragment: BaseFragment() {

    /**
     * The viewModels delegate scopes the view model to this fragment, so createTagResult is owned
     * by the fragment and not by its view.
     */
    private val mCreateChatTagViewModel: ChatTagCreateViewModel by viewModels()

    /**
     * Null when launched without a chat id. A non-empty value is passed to createTag and also
     * triggers the refresh event to the manage page.
     */
    private var mChatId: String? = null

    private lateinit var mBinding: KimUiChatTagEditNameFragmentBinding

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.messageIndex()
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If the bundle has no such key, mChatId stays null.
            mChatId = it.getString(KEY_CHAT_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = KimUiChatTagEditNameFragmentBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending focus runnable if the fragment is destroyed within the 300 ms after
        // it was posted. The post in bindListener and this removal must stay paired.
        mBinding.nameEditor.removeCallbacks(mDelayedSoftInputRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar(mBinding.titleBarView)
        bindListener()
    }

    private fun bindListener() {
        mBinding.nameEditor.postDelayed(mDelayedSoftInputRunnable, 300)
        // Starts disabled because the editor starts empty. afterTextChanged enables it once
        // non-blank text exists.
        mBinding.titleBarView.setActionRightTextEnabled(false)
        // The filter cuts typed or pasted input to MAX_TAG_NAME_LENGTH, e.g. pasting 20 characters
        // keeps the first 16.
        mBinding.nameEditor.filters = arrayOf(InputFilter.LengthFilter(MAX_TAG_NAME_LENGTH))
        mBinding.nameEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Trimming keeps a name of only spaces, such as "   ", from enabling the action.
                // The untrimmed text is still what createTag receives.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mBinding.titleBarView.setActionRightTextEnabled(false)
                } else {
                    mBinding.titleBarView.setActionRightTextEnabled(true)
                }
            }
        })

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. Null
        // results are ignored and leave the page open.
        mCreateChatTagViewModel.createTagResult.observe(viewLifecycleOwner) {
            it?.let {
                WKeyboardUtil.hideSoftInput(mBinding.nameEditor)
                // 如果是群标签详情页进行创建标签的操作，创建成功后需要刷新群标签详情页
                if (!mChatId.isNullOrEmpty()) {
                    KIMTalkHelper.sendEvent2Page(KIMChatTagManageFragment::class.java, KChatTagEvent(it.tagId, it.tagName))
                }
                finishFragment()
            }
        }
    }

    private fun setupTitleBar(titleBar: KCommonTitleBarView) {
        PageGlobalUtil.configTitlebar(this, titleBar)
        titleBar.setTitleText(R.string.kim_ui_chat_tag_create_tag)
        titleBar.setOnBackButtonClickedListener {
            WKeyboardUtil.hideSoftInput(mBinding.nameEditor)
            finishFragment()
        }
        // Reachable only while afterTextChanged has the action enabled. The raw editor text and
        // the possibly null chat id go to the view model.
        titleBar.setOnActionTextClickListener {
            // 创建群标签
            mCreateChatTagViewModel.createTag(mBinding.nameEditor.text.toString(), mChatId)
            // 埋点
            mCreateChatTagViewModel.traceAddTagFromChatSettings("", mChatId)
        }
    }

    private val mDelayedSoftInputRunnable = Runnable {
        mBinding.nameEditor.requestFocus()
        // Places the cursor after any existing text, or at 0 when the text is null.
        mBinding.nameEditor.setSelection(mBinding.nameEditor.text?.length ?:0)
        WKeyboardUtil.showSoftInput(mBinding.nameEditor)
    }

    companion object {

        /**
         * The same key is written by launch and read in onCreate, so both must use this constant.
         */
        private const val KEY_CHAT_ID = "ChatID"

        const val KEY_TAG_ID = "TagID"

        const val KEY_TAG_NAME = "TagName"

        /**
         * Used by the LengthFilter in bindListener as the hard input limit.
         */
        const val MAX_TAG_NAME_LENGTH = 16

        /**
         * 启动创建群标签页面
         */
        fun launch(context: Context, chatId: String? = null) {
            val bundle = Bundle().apply {
                putString(KEY_CHAT_ID, chatId)
            }
            // chatId defaults to null, which gives a plain create without the refresh event. The
            // page is opened by the name from getPageName.
            KIM.getService().goPage(KIMCreateChatTagFragment::class.java.getPageName(), context, bundle)
        }
    }
}
