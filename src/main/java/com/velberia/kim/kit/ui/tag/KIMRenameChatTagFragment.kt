/*
 * Shows an editor prefilled with a chat tag's name, capped at 16 characters, and sends the editor
 * text as typed to ChatTagRenameViewModel when the title bar's right action is tapped. That action
 * stays disabled while the trimmed text is empty and while a rename request is pending. A true
 * renameResult hides the keyboard and closes the page, and any other result re-enables the action.
 * The keyboard opens through a runnable posted with a 300 ms delay, which onDestroy removes.
 */
package com.velberia.kim.kit.ui.tag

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
import com.velberia.kim.kit.ui.tag.viewmodel.ChatTagRenameViewModel
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil

class KIMRenameChatTagFragment : BaseFragment() {

    private lateinit var mBinding: KimUiChatTagEditNameFragmentBinding

    private val mCreateChatTagViewModel: ChatTagRenameViewModel by viewModels()

    companion object {
        const val KEY_TAG_ID = "TagID"
        const val KEY_TAG_NAME = "TagName"
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = KimUiChatTagEditNameFragmentBinding.inflate(inflater)
        mBinding = binding
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the runnable keeps it from running against the editor when the fragment is
        // destroyed before the 300 ms delay has passed.
        mBinding.nameEditor.removeCallbacks(mDelayedSoftInputRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar(mBinding.titleBarView)
        bindListener()
        // This must run after bindListener: setText fires the TextWatcher registered there, so a
        // non-blank tag name enables the save action at once.
        mBinding.nameEditor.setText(arguments?.getString(KEY_TAG_NAME))
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    /**
     * Focuses the editor, places the cursor after the last character (position 0 when the text is
     * null), then shows the keyboard.
     */
    private val mDelayedSoftInputRunnable = Runnable {
        mBinding.nameEditor.requestFocus()
        val editable: Editable? = mBinding.nameEditor.text
        mBinding.nameEditor.setSelection(editable?.length ?: 0)
        WKeyboardUtil.showSoftInput(mBinding.nameEditor)
    }

    private fun bindListener() {
        mBinding.nameEditor.postDelayed(mDelayedSoftInputRunnable, 300)
        mBinding.titleBarView.setActionRightTextEnabled(false)
        // InputFilters also apply to setText, so a prefilled name longer than 16 characters is cut
        // to its first 16.
        mBinding.nameEditor.filters = arrayOf(
            InputFilter.LengthFilter(16)
        )
        mBinding.nameEditor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Trimming makes whitespace-only input such as "  " count as empty, so the action
                // stays disabled for it.
                val name: String = editable.toString().trim()

                val isTextEmpty: Boolean = TextUtils.isEmpty(name)

                if (isTextEmpty) {
                    mBinding.titleBarView.setActionRightTextEnabled(false)
                } else {
                    mBinding.titleBarView.setActionRightTextEnabled(true)
                }
            }
        })

        // Any result other than true, including false or null, re-enables the action so the user
        // can retry.
        mCreateChatTagViewModel.renameResult.observe(viewLifecycleOwner) { result ->
            if (result == true) {
                WKeyboardUtil.hideSoftInput(mBinding.nameEditor)
                finishFragment()
            } else {
                mBinding.titleBarView.setActionRightTextEnabled(true)
            }
        }
    }

    private fun setupTitleBar(view: KCommonTitleBarView) {
        PageGlobalUtil.configTitlebar(this, view)
        view.setTitleText(R.string.general_modify_name_title)
        view.setActionRightTextEnabled(false)

        view.setOnBackButtonClickedListener {
            WKeyboardUtil.hideSoftInput(mBinding.nameEditor)
            finishFragment()
        }
        view.setOnActionTextClickListener {
            // Disabling the action first blocks repeated taps until renameResult reports back.
            view.setActionRightTextEnabled(false)

            // getLong returns 0 for a missing key, so tagId is null only when arguments is null.
            // In that case no request is sent and the action stays disabled until the text
            // changes.
            val tagId = arguments?.getLong(KEY_TAG_ID)
            if (tagId != null) {
                mCreateChatTagViewModel.renameTag2(
                    tagId,
                    mBinding.nameEditor.text.toString()
                )
            }
        }
    }
}
