/*
 * Edits one profile field of the current user (email, alias, job title, telephone, or a custom
 * text field) in a dialog and saves it to the server. The caller builds the arguments with
 * bundleWithContent or bundleWithCustomField. onCreateView reads them into type, content and
 * customField, then inflates the binding. onViewCreated then calls initView, which sets the title,
 * hint, length limit, input filters and listeners for that type. Confirming validates the trimmed
 * input and calls requestUpdatePresetField or requestUpdateCustomField. On success, each of these
 * shows a toast, sends KProfileEditedEvent towards KIMAccountInfoFragment and closes the dialog.
 */
package com.velberia.kim.kit.userinfo.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp
import com.velberia.kim.kit.userinfo.api.model.CustomFieldItem
import com.velberia.kim.kit.userinfo.api.model.SystemFieldItem
import com.velberia.kim.kit.userinfo.api.model.UpdateSummaryFieldBody
import com.velberia.kim.kit.userinfo.databinding.FragmentAccountFieldSettingBinding
import com.velberia.kim.kit.userinfo.event.KProfileEditedEvent
import com.velberia.kim.kit.userinfo.ui.userdetail.bindview.BindViewFieldText
import com.velberia.kim.kit.userinfo.workstatus.ExceedInputFilter
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.regex.Pattern

@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMAccountFieldSettingFragment : MockedBaseDialogFragment() {

    /**
     * Limits the type argument of bundleWithContent to the five TYPE_ constants below.
     */
    @IntDef(TYPE_EMAIL, TYPE_ALIAS, TYPE_JOB, TYPE_CUSTOM_TEXT, TYPE_TELEPHONE)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Type

    /**
     * The PRESET_KEY_ values are sent as SystemFieldItem keys to the server. The ARG_ values are
     * Bundle keys read back in onCreateView.
     */
    companion object {

        /**
         * 系统预设字段：邮箱
         */
        private const val PRESET_KEY_EMAIL = "email"

        /**
         * 系统预设字段：别名
         */
        private const val PRESET_KEY_ALIAS = "alias_name"

        /**
         * 系统预设字段：职位
         */
        private const val PRESET_KEY_JOB = "title"

        /**
         * 系统预设字段：电话
         */
        private const val PRESET_KEY_TELEPHONE = "telephone"

        /**
         * A missing value falls back to TYPE_EMAIL in onCreateView.
         */
        private const val ARG_TYPE = "type"

        /**
         * Initial text for the preset types only; TYPE_CUSTOM_TEXT takes its text from the custom
         * field item instead.
         */
        private const val ARG_CONTENT = "content"

        /**
         * 自定义字段
         */
        private const val ARG_CUSTOM_FIELD_TEXT = "custom_field_text"

        /**
         * 邮箱
         */
        const val TYPE_EMAIL = 1

        /**
         * 别名
         */
        const val TYPE_ALIAS = 2

        /**
         * 职位
         */
        const val TYPE_JOB = 3

        /**
         * 自定义文本, 使用自定义字段时，必须使用 bundleWithCustomField 包装 bundle
         */
        const val TYPE_CUSTOM_TEXT = 4

        /**
         * 手机
         */
        const val TYPE_TELEPHONE = 5

        /**
         * ”此邮箱已经存在“错误码
         */
        const val ERR_DUPLICATE_EMAIL = "ErrDuplicateEmail"

        /**
         * JvmOverloads gives Java callers a one-argument form. A null content is stored as null,
         * and onCreateView's getString with default "" turns it into an empty string.
         */
        @JvmStatic
        @JvmOverloads
        fun bundleWithContent(@Type type: Int, content: String? = null): Bundle = Bundle().apply {
            putInt(ARG_TYPE, type)
            putString(ARG_CONTENT, content)
        }

        /**
         * 装饰 content 的 bundle, type = [TYPE_CUSTOM_TEXT]
         * content 是自定义字段
         */
        @JvmStatic
        fun bundleWithCustomField(content: BindViewFieldText.Item) = Bundle().apply {
            // The type is fixed so that confirm routes to requestUpdateCustomField; ARG_CONTENT is
            // not set here, so content stays "".
            putInt(ARG_TYPE, TYPE_CUSTOM_TEXT)
            putSerializable(ARG_CUSTOM_FIELD_TEXT, content)
        }
    }

    /**
     * Assigned in onCreateView; initView and the request callbacks read it only after that.
     */
    private lateinit var mFragmentMarkNickNameBinding: FragmentAccountFieldSettingBinding

    private var type = TYPE_EMAIL
    private var content: String = ""
    /**
     * Overwritten in initView per type before ExceedInputFilter is built from it.
     */
    private var lengthLimit: Int = 50
    private var customField: BindViewFieldText.Item? = null //自定义字段 type == TYPE_CUSTOM_TEXT 时进行赋值

    /**
     * Returns the same values as the Container annotation on the class.
     */
    override fun getContainerIndex(): ContainerIndex = ContainerIndex.INDEX_DIALOG

    override fun getTabIndex() = TabIndex.TAB_NONE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Must run before initView, which branches on type and reads content and customField.
        arguments?.let {
            type = it.getInt(ARG_TYPE, TYPE_EMAIL)
            content = it.getString(ARG_CONTENT, "")
            // The cast is to a nullable type, so a missing key leaves customField null.
            customField = it.getSerializable(ARG_CUSTOM_FIELD_TEXT) as BindViewFieldText.Item?
        }
        mFragmentMarkNickNameBinding = FragmentAccountFieldSettingBinding.inflate(inflater)
        return mFragmentMarkNickNameBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }

    /**
     * Sets up the whole dialog; the order of the steps below matters for setText and filters.
     */
    @SuppressLint("RestrictedApi")
    private fun initView() {
        // action 0: back, action 3: confirm
        mFragmentMarkNickNameBinding.appbar.setClickListener { action, _ ->
            when (action) {
                0 -> {
                    finishFragment()
                }

                // Action 3 is the right-hand text set up further down with setActionRightText.
                3 -> {
                    // Trimming means whitespace-only input becomes empty. Empty input skips every
                    // format check below and is sent as is.
                    val input = mFragmentMarkNickNameBinding.edtField.text.toString().trim()

                    when (type) {
                        TYPE_EMAIL -> {
                            if (input.isEmpty() || checkEmail(input)) {
                                requestUpdatePresetField(PRESET_KEY_EMAIL, input)
                            } else {
                                // The hint stays visible until the next text change, when
                                // onTextChanged hides it.
                                mFragmentMarkNickNameBinding.errorHint.visibility = View.VISIBLE
                                mFragmentMarkNickNameBinding.errorHint.setText(R.string.userinfo_email_error_hint)
                            }
                        }

                        TYPE_ALIAS -> {
                            if (input.isEmpty() || checkAlias(input)) {
                                requestUpdatePresetField(PRESET_KEY_ALIAS, input)
                            } else {
                                mFragmentMarkNickNameBinding.errorHint.visibility = View.VISIBLE
                                mFragmentMarkNickNameBinding.errorHint.setText(R.string.userinfo_alias_error_hint)
                            }
                        }

                        // Job title has no format check; only the length filter limits it.
                        TYPE_JOB -> requestUpdatePresetField(PRESET_KEY_JOB, input)

                        TYPE_TELEPHONE -> {
                            // Needs both the character check and a length of 10 to 40 inclusive.
                            // "12345" fails on length, while "(010)1234567" (12 chars of allowed
                            // symbols) is sent.
                            if (input.isEmpty() ||
                                    (checkTelephone(input) && input.isNotEmpty() && input.length >= 10 && input.length <= 40)) {
                                requestUpdatePresetField(PRESET_KEY_TELEPHONE, input)
                            } else {
                                mFragmentMarkNickNameBinding.errorHint.visibility = View.VISIBLE
                                mFragmentMarkNickNameBinding.errorHint.setText(R.string.userinfo_telephone_error_hint)
                            }
                        }

                        // If customField is null, only a log line is written; the dialog stays
                        // open and no hint appears.
                        TYPE_CUSTOM_TEXT -> {
                            customField?.run {
                                requestUpdateCustomField(id, input)
                            } ?: WLog.log("UserInfo-field-update", "自定义字段信息为null")
                        }
                    }
                }
            }
        }

        mFragmentMarkNickNameBinding.edtField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides a validation error shown by the confirm handler.
                mFragmentMarkNickNameBinding.errorHint.visibility = View.GONE
            }

            override fun afterTextChanged(s: Editable) {
                when (type) {
                    TYPE_CUSTOM_TEXT -> {
                        // Counts the untrimmed text, so "ab " shows "3/50".
                        val statistic = s.toString().length
                        mFragmentMarkNickNameBinding.tvStatistic.text = "$statistic/${lengthLimit}"
                    }

                    else -> {
                        // The clean button follows the text for preset types; for custom text it
                        // stays hidden as set below.
                        if (s.isEmpty()) {
                            mFragmentMarkNickNameBinding.btnClean.visibility = View.GONE
                        } else {
                            mFragmentMarkNickNameBinding.btnClean.visibility = View.VISIBLE
                        }
                    }
                }
            }
        })

        mFragmentMarkNickNameBinding.appbar.setActionRightText(WResourcesUtil.getString(R.string.userinfo_modify_confirm))
            .setActionRightTextVisibility(View.VISIBLE)
            .setActionRightTextEnabled(true)

        var fieldText = ""
        when (type) {
            TYPE_EMAIL -> {
                // Limits per type: 80 for email, 30 for alias and job, 40 for telephone, 50 for
                // custom text. The telephone limit matches the 40-character upper bound in the
                // confirm check.
                lengthLimit = 80
                fieldText = content
                mFragmentMarkNickNameBinding.appbar.setTitleText(R.string.userinfo_account_mail)
                mFragmentMarkNickNameBinding.edtField.setHint(R.string.userinfo_email_hint)
            }

            TYPE_ALIAS -> {
                lengthLimit = 30
                fieldText = content
                mFragmentMarkNickNameBinding.appbar.setTitleText(R.string.userinfo_account_alias)
                mFragmentMarkNickNameBinding.edtField.setHint(R.string.userinfo_alias_hint)
            }

            TYPE_JOB -> {
                lengthLimit = 30
                fieldText = content
                mFragmentMarkNickNameBinding.appbar.setTitleText(R.string.userinfo_job)
                mFragmentMarkNickNameBinding.edtField.setHint(R.string.userinfo_job_hint)
            }

            TYPE_TELEPHONE -> {
                lengthLimit = 40
                fieldText = content
                mFragmentMarkNickNameBinding.appbar.setTitleText(R.string.userinfo_public_phone)
                mFragmentMarkNickNameBinding.edtField.setHint(R.string.userinfo_telephone_hint)
            }

            // Title and hint come from the custom item; with a null item, the title is left unset
            // and the field starts empty.
            TYPE_CUSTOM_TEXT -> { //自定义文本
                lengthLimit = 50
                customField?.run {
                    fieldText = this.content
                    mFragmentMarkNickNameBinding.appbar.setTitleText(title)
                    mFragmentMarkNickNameBinding.edtField.setHint(String.format(WResourcesUtil.getString(R.string.userinfo_text_hint), title))
                }
            }
        }

        // Custom text gets a fixed three-line box and a character counter instead of the clean
        // button.
        if (type == TYPE_CUSTOM_TEXT) {
            mFragmentMarkNickNameBinding.edtField.setLines(3)
            mFragmentMarkNickNameBinding.btnClean.visibility = View.GONE
            mFragmentMarkNickNameBinding.tvStatistic.visibility = View.VISIBLE
        } else {
            mFragmentMarkNickNameBinding.edtField.setMaxLines(3)
            mFragmentMarkNickNameBinding.btnClean.visibility = View.VISIBLE
            mFragmentMarkNickNameBinding.tvStatistic.visibility = View.GONE
        }

        // Runs after the TextWatcher is added, so the counter and clean button reflect the initial
        // text. It also runs before the filters are assigned, so the initial text is not passed
        // through them.
        mFragmentMarkNickNameBinding.edtField.setText(fieldText)

        // The filter's listener shows a debug toast with the limit formatted into the message.
        val edittextFilter = ExceedInputFilter(lengthLimit)
        edittextFilter.setListener {
            // getString needs the fragment to be attached, so the callback returns early when it
            // is not.
            if (!isAdded) return@setListener

            val tips = String.format(
                getString(R.string.workstatus_text_length_over_hint),
                lengthLimit.toString()
            )
            showDebugToast(tips)
        }

        // For email, spaceFilter drops any inserted chunk that is blank after trimming, such as a
        // typed space. Returning null keeps the source unchanged, so a pasted "a b" is still
        // accepted. It runs before the length filter.
        if (type == TYPE_EMAIL) {
            val spaceFilter = InputFilter { source, start, end, dest, dstart, dend ->
                if (TextUtils.isEmpty(source.toString().trim())) "" else null
            }
            mFragmentMarkNickNameBinding.edtField.filters = arrayOf(spaceFilter, edittextFilter)
        } else {
            mFragmentMarkNickNameBinding.edtField.filters = arrayOf(edittextFilter)
        }

        mFragmentMarkNickNameBinding.btnClean.setOnClickListener {
            // Clearing fires the TextWatcher, which hides this button again.
            mFragmentMarkNickNameBinding.edtField.text = SpannableStringBuilder("")
        }

        // Hides the soft keyboard whenever the field loses focus.
        mFragmentMarkNickNameBinding.edtField.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                WKeyboardUtil.hideSoftInput(view)
            }
        }
    }

    /**
     * Sends a body with no custom fields and a single system item keyed by key. Subscribing to
     * viewLifecycleOwner ties the callback to the dialog's view.
     */
    private fun requestUpdatePresetField(key: String, value: String) {
        val systemFieldList = ArrayList<SystemFieldItem>()
        systemFieldList.add(SystemFieldItem(key, value))

        UserInfoRequestService.INSTANCE.updateSummaryField(
            UpdateSummaryFieldBody(null, systemFieldList)
        ).subscribe(viewLifecycleOwner, object : WResult.Callback<CommonNetResp> {
            override fun onSuccess(result: CommonNetResp) {
                showToast(R.string.userinfo_save_success)

                //发送信息修改通知
                KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java, KProfileEditedEvent())
                finishFragment()
            }

            override fun onFailure(error: WCommonError) {
                // The duplicate-email code is checked for every preset key, not only email. Any
                // other error shows the generic failure toast and leaves the dialog open.
                if (ERR_DUPLICATE_EMAIL == error.result) {
                    showToast(R.string.userinfo_duplicate_email_hint)
                } else {
                    showToast(R.string.userinfo_save_failed_hint)
                }
            }
        })
    }

    /**
     * Updates one custom field by its id, using the one-argument body constructor with only the
     * custom list.
     */
    private fun requestUpdateCustomField(id: Long, value: String) {
        val customFieldList = ArrayList<CustomFieldItem>().apply {
            add(CustomFieldItem(id = id, text = value))
        }

        UserInfoRequestService.INSTANCE.updateSummaryField(
            UpdateSummaryFieldBody(customFieldList)
        ).subscribe(viewLifecycleOwner, object : WResult.Callback<CommonNetResp> {
            override fun onSuccess(result: CommonNetResp) {
                showToast(R.string.userinfo_save_success)

                //发送信息修改通知
                KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java, KProfileEditedEvent())
                finishFragment()
            }

            override fun onFailure(error: WCommonError) {
                // Custom-field failures do not distinguish error codes.
                showToast(R.string.userinfo_save_failed_hint)
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()

        // Hides the keyboard again when the fragment is destroyed.
        WKeyboardUtil.hideSoftInput(mFragmentMarkNickNameBinding.edtField)
    }

    /**
     * Accepts only digits and the symbols listed in the class; the '|' characters inside the
     * brackets are literal too. The pattern uses '*', so an empty string matches, which leaves the
     * 10-character minimum to the confirm handler.
     */
    fun checkTelephone(str: String): Boolean {
        val regex = "^[0-9|\\-|;|(|)|\\\\+|\\*|#]*$"
        val p = Pattern.compile(regex)
        val m = p.matcher(str)
        return m.matches()
    }

    fun checkEmail(str: String): Boolean {
        val p =
            Pattern.compile("^(([^<>()\\[\\]\\\\.,;:\\s@\"]+(\\.[^<>()\\[\\]\\\\.,;:\\s@\"]+)*)|(\".+\"))@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}])|(([a-zA-Z\\-0-9\\u00A0-\\uD7FF\\uF900-\\uFDCF\\uFDF0-\\uFFEF]+\\.)+[a-zA-Z\\u00A0-\\uD7FF\\uF900-\\uFDCF\\uFDF0-\\uFFEF]{2,}))$")
        val m = p.matcher(str)
        return m.matches()
    }

    fun checkAlias(str: String): Boolean {
        // Requires at least one character and rejects any of ! @ # $ * ^ < > ?, so "Tom" passes
        // and "Tom!" fails.
        val p = Pattern.compile("^[^!@#\$*^<>?]+$")
        val m = p.matcher(str)
        return m.matches()
    }

}
