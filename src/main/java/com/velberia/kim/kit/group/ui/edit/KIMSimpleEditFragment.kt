/*
 * Shows a single-field text editor page in the dialog container. It fills an EditText from its
 * arguments and enables the title bar's OK action only while the text is non-empty. On OK it sends
 * the text to KIMGroupSettingsFragment as an EditNameEvent and then closes. Arguments are built by
 * defaultArguments and read lazily. Because it extends KGroupEventFragment, being kicked from or
 * leaving the chat named by chatId, or that chat being disbanded, raises the exit dialog over this
 * editor.
 */
package com.velberia.kim.kit.group.ui.edit

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiSimpleEditFragmentBinding
import com.velberia.kim.kit.group.ui.edit.event.EditNameEvent
import com.velberia.kim.kit.group.ui.settings.KIMGroupSettingsFragment
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.wui.uimode.UiModeHelper

open class KIMSimpleEditFragment : KGroupEventFragment() {

    companion object {
        /**
         * These are the argument keys for the lazy properties below; the "assumerId" and "chatId"
         * keys are literals shared with KGroupEventFragment.
         */
        const val EDIT_TITLE = "edit_title"
        const val EDIT_SOURCE = "edit_source"
        const val EDIT_HINT = "edit_hint"
        const val EDIT_MAX_LENGTH = "edit_max_length"

        /**
         * 获取默认参数
         *
         * @param assumerId 用户ID
         * @param chatId the chat whose group events close this page; KGroupEventFragment reads it
         * @return 参数
         */
        @JvmStatic
        fun defaultArguments(
            assumerId: String,
            chatId: String,
            editTitle: String,
            editHint: String?,
            editSource: String?,
            editMaxLength: Int
        ): Bundle {
            // editHint and editSource may be null and are stored as null; an editMaxLength of 0 or
            // less means no length cap, as setupEdit shows.
            return bundleOf(
                "assumerId" to assumerId,
                "chatId" to chatId,
                EDIT_TITLE to editTitle,
                EDIT_SOURCE to editSource,
                EDIT_HINT to editHint,
                EDIT_MAX_LENGTH to editMaxLength
            )
        }
    }

    private var _binding: KimUiSimpleEditFragmentBinding? = null
    /**
     * Accessing this before onCreateView assigns _binding throws NullPointerException.
     */
    protected val binding: KimUiSimpleEditFragmentBinding
        get() = _binding!!

    protected val editTitle by lazy(LazyThreadSafetyMode.NONE) {
        // A missing title throws on first access, which happens in setupTitleBar during
        // onViewCreated.
        requireArguments().getString(EDIT_TITLE) ?: throw IllegalArgumentException("title must not be null")
    }

    protected val editHint by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(EDIT_HINT)
    }

    protected val editSource by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(EDIT_SOURCE)
    }

    protected val editMaxLength by lazy(LazyThreadSafetyMode.NONE) {
        // Defaults to 0 when absent, which setupEdit treats as no limit.
        requireArguments().getInt(EDIT_MAX_LENGTH, 0)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = KimUiSimpleEditFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitleBar(binding.kSimpleEditTitleBarView)

        setupEdit(binding.simpleEditView)
        // Requesting focus before showSoftInput opens the keyboard on this field as soon as the
        // page appears.
        binding.simpleEditView.requestFocus()
        WKeyboardUtil.showSoftInput(binding.simpleEditView)
        UiModeHelper.setBackgroundResource(binding.root, R.color.kd_color_background_plate)
    }

    private fun setupTitleBar(titleBarView: KCommonTitleBarView) {
        titleBarView.setTitleText(editTitle)
        titleBarView.setActionRightTextVisibility(View.VISIBLE)
        titleBarView.setActionRightText(getString(R.string.group_public_ok))
        // OK sends the result and then closes; back only closes, without sending anything.
        titleBarView.setOnActionTextClickListener { setResult() }
        titleBarView.setOnBackButtonClickedListener { onBackButtonPressed() }
        PageGlobalUtil.configTitlebar(this, titleBarView)
        UiModeHelper.setBackgroundResource(titleBarView, R.color.kd_color_background_middle)
    }
    private fun setupEdit(editView: EditText) {
        editView.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) = Unit

            override fun afterTextChanged(
                s: Editable,
            ) {
                // OK is enabled for any non-empty text, so whitespace-only input counts as
                // non-empty and passes.
                binding.kSimpleEditTitleBarView.actionButtonEnable(s.isNotEmpty())
                if(s.isEmpty()){
                    binding.ivCleanEdit.gone()
                }else{
                    binding.ivCleanEdit.visible()
                }
            }

        })
        // The text is set after the watcher is attached, so afterTextChanged runs for the initial
        // value. For example, a source of "Team" enables OK and shows the clear icon, while null
        // leaves OK disabled and hides the icon.
        val source = editSource
        editView.setText(source)
        editView.hint = editHint
        if (editMaxLength > 0) {
            // Appends a LengthFilter to the existing filters instead of replacing them. With
            // editMaxLength 20, typed or pasted input past 20 characters is cut off.
            editView.filters = editView.filters.toMutableList().apply {
                add(InputFilter.LengthFilter(editMaxLength))
            }.toTypedArray()
        }
        binding.ivCleanEdit.debounceClickListener {
            // Clearing fires afterTextChanged with empty text, which disables OK and hides this
            // icon.
            editView.text = null
        }
        UiModeHelper.setTextColor(editView, R.color.kd_color_text_primary)
        UiModeHelper.setBackgroundResource(editView, R.color.kd_color_background_middle)
        UiModeHelper.setImageResource(binding.ivCleanEdit,R.drawable.group_name_ic_edit_clean)
    }

    private fun setResult(){
        // The result is delivered as an event addressed to KIMGroupSettingsFragment's class. The
        // text is sent exactly as typed, with no trimming.
        KIMTalkHelper.sendEvent2Page(
            KIMGroupSettingsFragment::class.java,
            EditNameEvent(binding.simpleEditView.text.toString())
        )
        // Closing goes through the overridable back hook, so a subclass that changes how the page
        // closes affects the OK path too.
        onBackButtonPressed()
    }

    /**
     * Open so that subclasses can change how the page closes; the back button and OK both end up
     * here.
     */
    protected open fun onBackButtonPressed() {
        finishFragment()
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun getContainerIndex(): ContainerIndex {
        // Replaces the parent's null indexes, so this page opens in the dialog container with no
        // tab.
        return ContainerIndex.INDEX_DIALOG
    }

    override fun watermarkGroup(): String {
        return "group_chat"
    }
}
