/*
 * A rename dialog for cloud documents, groups and tags that checks the typed name as it changes
 * and turns the confirm button on or off to match. onViewCreated reads string arguments placed by
 * putData, wires both buttons and a text watcher, and subscribes to the view model's rename
 * result. The confirm button sends renameRecentFile through the view model. A result of "ok" is
 * turned into a fragment result under RENAME_SELECT_CODE, and then the dialog dismisses itself.
 * mRenameBusiness picks the length limit, the forbidden characters and the error text at every
 * step, so it must be read before the watcher first runs.
 */
package com.velberia.kim.sdk.docs.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.stat.DocsStat
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.gone
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeMoreOperateViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.CommonDialogFragment
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils

/**
 *  云文档重命名弹窗
 */
class DocsCloudEditDialogFragment : CommonDialogFragment {

    private var mDocsNativeMoreOperateViewModel: DocsNativeMoreOperateViewModel? = null
    private var mEditNameText: EditText? = null
    private var mTvNameLimitTips: TextView? = null

    // 初始文件名字
    private var mOriginFileName: String = ""
    // 文件后缀
    private var mFileExt: String = ""
    /**
     * Either RENAME_GROUP_NAME, RENAME_TAG_NAME, NEW_TAG_NAME or, for any other value including
     * the default 0, a file rename.
     */
    private var mRenameBusiness = 0
    /**
     * Code of the tip last applied by updateNameLimitTips; it starts at -1, which matches no code,
     * so the first call is never skipped.
     */
    private var mCurrentErrorCode = -1

    private var mFileId: Long = -1L
    /**
     * Read lazily through the argument delegate, with the empty string when the key is absent.
     */
    private val mDriveId: String by argument(PARAM_DRIVE_ID_KEY, "")
    private var mGroupId: Long = -1L
    private var mFileItemPosition: Int = -1
    private var mHintText: String = ""

    constructor(builder: CommonDialogFragment.Builder): super(builder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mDocsNativeMoreOperateViewModel = ViewModelProvider(this, DocsNativeMoreOperateViewModel.Factory(
                WAppRuntime.getApplication(), viewLifecycleOwner)).get(DocsNativeMoreOperateViewModel::class.java)

        mEditNameText = view.findViewById(R.id.docs_fragment_with_edit_name)
        mTvNameLimitTips = view.findViewById(R.id.docs_fragment_with_name_max_limit_tips)

        // putData stores every value as a string, so ids, position and business type are parsed
        // here, and a missing key falls back to the given default.
        mFileId = arguments?.getString(PARAM_FILE_ID_KEY, "-1")?.toLong() ?: -1L
        mGroupId = arguments?.getString(PARAM_GROUP_ID_KEY, "-1")?.toLong() ?: -1L
        mOriginFileName = arguments?.getString(PARAM_ORIGIN_FILE_KEY) ?: ""
        mFileItemPosition = arguments?.getString(PARAM_POSITION, "-1")?.toInt() ?: -1
        mRenameBusiness = arguments?.getString(PARAM_RENAME_BUSINESS_KEY, "0")?.toInt() ?: 0
        mHintText = arguments?.getString(PARAM_HINT_TEXT, WResourcesUtil.getString(R.string.doc_native_more_rename_empty_hint_content)) ?: WResourcesUtil.getString(R.string.doc_native_more_rename_empty_hint_content)
        // With a non-empty extension the name is shown and edited without it; the extension is
        // added back on confirm and returned separately in the result.
        mFileExt = arguments?.getString(PARAM_FILE_EXT, "") ?: ""

        val positive = view.findViewById<View>(com.norvavio.woa.lib.wui.R.id.positive)
        positive.setOnClickListener {
            // For example, text "report" with extension "docx" gives "report.docx", which is what
            // gets compared with the original name and sent.
            val docName = if (mFileExt.isNotEmpty()) {
                mEditNameText?.text.toString() + "." + mFileExt
            } else {
                mEditNameText?.text.toString()
            }
            // 文件名为空
            if (mEditNameText?.text.isNullOrBlank()) {
                // A name of only spaces passes the watcher's empty check and is caught only here,
                // on click.
                if (mRenameBusiness == RENAME_TAG_NAME || mRenameBusiness == NEW_TAG_NAME) {
                    WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_name_tag_name_can_not_empty))
                } else {
                    WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_name_file_name_can_not_empty))
                }
            } else {
                // 同名不发请求
                if (docName == mOriginFileName) {
                    // An unchanged name sends no request and closes the dialog right away.
                    try {
                        WToastUtil.show(WResourcesUtil.getString(R.string.doc_native_more_rename_same_name_fail))
                        this.dismissAllowingStateLoss()
                    } catch (e: Exception) { }
                    WLog.log("DocsCloudEditDialogFragment", "rename file name is same")
                } else {
                    mDocsNativeMoreOperateViewModel?.renameRecentFile(mRenameBusiness, docName, mFileId, mGroupId, mDriveId)
                }
            }
            // Counted on every click, whether or not a request is sent.
            DocsStat.trackingDocsCloudNativeMoreItemClick("rename")
        }
        val negative = view.findViewById<View>(com.norvavio.woa.lib.wui.R.id.negative)
        negative.setOnClickListener {
            try {
                this.dismissAllowingStateLoss()
            } catch (e: Exception) { }
        }

        // Wrapping with .* makes matches() succeed when a surrogate code unit appears anywhere in
        // the string, not only when the whole string is one.
        val emojiRegex = ".*$EMOJI_REGEX.*"

        // 设置默认名字
        val placeHolderName = arguments?.getString(PARAM_PLACE_HOLDER_NAME_KEY)
        // setText runs before the watcher is added, so a placeholder is not validated and the
        // button keeps its layout state until the first edit.
        if (placeHolderName != null && placeHolderName.isNotEmpty()) {
            mEditNameText?.setText(placeHolderName)
        } else {
            mEditNameText?.setHint(mHintText)
            positive.alpha = 0.5f
            positive.isEnabled = false
            positive.isClickable = false
        }

        mEditNameText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // editableString is a local copy; clearing it below never changes the text in the
                // field.
                var editableString: String = editable?.toString() ?: ""
                // 按业务类型限制名称长度
                val maxNameLimit: Int = when (mRenameBusiness) {
                    RENAME_GROUP_NAME -> {
                        // A group name holding any surrogate, such as most emoji, is treated as
                        // empty, so "Team😀" disables the button with no error tip.
                        editableString = if (editableString.matches(emojiRegex.toRegex())) {
                            ""
                        } else {
                            editableString
                        }
                        GROUP_NAME_MAX_LIMIT
                    }
                    RENAME_TAG_NAME, NEW_TAG_NAME -> TAG_NAME_MAX_LIMIT
                    else -> FILE_NAME_MAX_LIMIT
                }

                // Length is counted in UTF-16 units: a 201-unit file name or a 51-unit tag name
                // shows the length tip and disables confirm.
                if (editableString.length > maxNameLimit) {
                    // 命名过长
                    updateNameLimitTips(true, FILE_RENAME_ERROR_LENGTH)
                    positive.alpha = 0.5f
                    positive.isEnabled = false
                    positive.isClickable = false
                } else if (editableString.isEmpty()) {
                    mEditNameText?.setHint(mHintText)
                    // 文件名为空
                    positive.alpha = 0.5f
                    positive.isEnabled = false
                    positive.isClickable = false
                    // FILE_RENAME_DEFAULT gets no text in updateNameLimitTips, so this call only
                    // hides a previous tip.
                    updateNameLimitTips(true, FILE_RENAME_DEFAULT)
                } else if (validIllegal(editable.toString())) {
                    // 含有非法字符
                    positive.alpha = 0.5f
                    // validIllegal checks the raw editable text, not the copy cleared by the emoji
                    // rule.
                    positive.isEnabled = false
                    positive.isClickable = false
                    updateNameLimitTips(true, FILE_RENAME_ERROR_ILLEGAL)
                } else {
                    // 命名正常
                    positive.alpha = 1.0f
                    positive.isEnabled = true
                    positive.isClickable = true
                    updateNameLimitTips(false, FILE_RENAME_SUCCESS)
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        // Only an "ok" result acts; any other result leaves the dialog open with no message.
        mDocsNativeMoreOperateViewModel?.mRecentFileRenameData?.subscribe { it ->
            try {
                if (it["result"] == "ok") {
                    val resultBundle = Bundle()
                    // Group names are returned with leading and trailing whitespace trimmed; other
                    // names are returned as typed, still without the extension.
                    val fileName = if (mRenameBusiness == RENAME_GROUP_NAME) {
                        mEditNameText?.text?.trimStart()?.trimEnd() ?: ""
                    } else {
                        mEditNameText?.text ?: ""
                    }

                    // Optional extra data from the rename response is passed on only when it is
                    // non-empty.
                    val extData = it["data"] as String?
                    resultBundle.putString(PARAM_NEW_FILE_KEY, fileName.toString())
                    resultBundle.putString(PARAM_FILE_EXT, mFileExt)
                    resultBundle.putInt(PARAM_POSITION, mFileItemPosition)
                    resultBundle.putLong(PARAM_FILE_ID_KEY, mFileId)
                    resultBundle.putLong(PARAM_GROUP_ID_KEY, mGroupId)
                    if (extData != null && extData.isNotEmpty()) {
                        resultBundle.putString(PARAM_EXT_DATA_KEY, extData)
                    }
                    resultBundle.putInt(PARAM_RENAME_BUSINESS_KEY, mRenameBusiness)
                    // 是否为群重命名
                    resultBundle.putBoolean(PARAM_RENAME_GROUP_KEY, mRenameBusiness == RENAME_GROUP_NAME)
                    // Listeners registered for RENAME_SELECT_CODE receive the bundle before the
                    // dialog closes.
                    setFragmentResult(RENAME_SELECT_CODE, resultBundle)
                    this.dismissAllowingStateLoss()
                }
            } catch (e: Exception) {
                WLog.log("DocsCloudEditDialogFragment", "rename file fail:${e.message}")
            }
        }
    }

    /**
     * Stores a string argument, creating the arguments bundle on first use; onViewCreated reads
     * these values, so they must be put before the view is created.
     */
    fun putData(key: String, hintText: String?) {
        val bundle = arguments ?: Bundle()
        bundle.putString(key, hintText)
        arguments = bundle
    }

    class DocsCloudEditDialogBuilder : CommonDialogFragment.Builder() {

        /**
         * Returns the concrete dialog type, so callers can call putData without a cast.
         */
        override fun create(): DocsCloudEditDialogFragment {
            val dialog = DocsCloudEditDialogFragment(this)
            dialog.isCancelable = dialog.isCancelable
            return dialog
        }
    }

    /**
     * The window size is set in onStart, once the dialog window exists, so the layout size does
     * not decide the final width.
     */
    override fun onStart() {
        super.onStart()
        // 设置宽度为 300dp
        val window = dialog?.window
        // Get the layout parameters of the dialog window
        val layoutParams = window?.attributes
        // Width is 300 passed through KIMSdkDisplayUtils.standFontDpSize, the height wraps the
        // content and the dialog is centered.
        layoutParams?.width = KIMSdkDisplayUtils.standFontDpSize(300)
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.gravity = Gravity.CENTER
        // 应用布局参数到对话框窗口
        if (layoutParams != null) {
            dialog?.window?.attributes = layoutParams
        }
    }

    /**
     * 业务侧校验
     * group rename:  * ? : < > | \ / " % &
     * document rename: * ? : < > | \ / "
     */
    private fun validIllegal(inputString: String): Boolean {
        // A single forbidden character anywhere is enough for containsMatchIn, so "a/b" is illegal
        // for files and groups, while tag names never are.
        return when(mRenameBusiness) {
            RENAME_GROUP_NAME -> {
                Regex(GROUP_NAME_REGEX).containsMatchIn(inputString)
            }
            RENAME_TAG_NAME, NEW_TAG_NAME -> {
                false
            }
            else -> {
                Regex(FILE_NAME_REGEX).containsMatchIn(inputString)
            }
        }
    }

    /**
     * 更新命名格式提示错误
     * @param show true:显示提示 false:不显示
     * @param triggerErrorCode 触发方法对应的 code
     */
    private fun updateNameLimitTips(show: Boolean, triggerErrorCode: Int) {
        // Repeated calls with the same code are ignored, so typing inside one state does not reset
        // the tip text on every keystroke.
        if (triggerErrorCode == mCurrentErrorCode) {
            return
        }
        mCurrentErrorCode = triggerErrorCode
        if (show) {
            var errorString = ""
            // Only the length and illegal codes build tip text; any other code with show set
            // leaves the text empty, so the tip is hidden.
            if (triggerErrorCode == FILE_RENAME_ERROR_LENGTH) {
                when (mRenameBusiness) {
                    RENAME_GROUP_NAME -> errorString = WResourcesUtil.getString(R.string.doc_group_name_max_limit_tips)
                    RENAME_TAG_NAME, NEW_TAG_NAME -> errorString = String.format(WResourcesUtil.getString(R.string.document_label_name_max_limit_tips), TAG_NAME_MAX_LIMIT)
                    else -> errorString = WResourcesUtil.getString(R.string.doc_file_name_max_limit_tips)
                }
            } else if (triggerErrorCode == FILE_RENAME_ERROR_ILLEGAL) {
                when (mRenameBusiness) {
                    RENAME_GROUP_NAME -> errorString = WResourcesUtil.getString(R.string.doc_group_name_illegal_tips) + " \\\\/:*?\"<>|%&"
                    // Tags never reach this branch with show set, since validIllegal returns false
                    // for them.
                    RENAME_TAG_NAME, NEW_TAG_NAME -> errorString = ""
                    else -> errorString = WResourcesUtil.getString(R.string.doc_file_name_illegal_tips) + " \\\\/:*?\"<>|"
                }
            }

            mTvNameLimitTips?.text = errorString
            if (errorString.isNotEmpty()) {
                mTvNameLimitTips?.visible()
            } else {
                mTvNameLimitTips?.gone()
            }
        } else {
            mTvNameLimitTips?.gone()
        }
    }

    companion object {
        const val TAG = "DocsCloudEditDialogFragment"

        const val PARAM_FILE_ID_KEY = "fileID"
        const val PARAM_GROUP_ID_KEY = "groupID"
        const val PARAM_DRIVE_ID_KEY = "driveID"
        const val PARAM_ORIGIN_FILE_KEY = "origin_file_key"
        const val PARAM_NEW_FILE_KEY = "new_file_key"
        const val PARAM_EXT_DATA_KEY = "extDataKey"
        const val PARAM_POSITION = "file_item_position"
        const val PARAM_RENAME_BUSINESS_KEY = "rename_business_key"

        const val PARAM_PLACE_HOLDER_NAME_KEY = "place_holder_key"
        const val PARAM_FILE_EXT = "file_ext"
        const val PARAM_HINT_TEXT = "hintText"

        /**
         * Values of mRenameBusiness; anything else counts as a file rename.
         */
        const val RENAME_GROUP_NAME = 100086
        const val RENAME_TAG_NAME = 100087
        const val NEW_TAG_NAME = 100088

        /**
         * Fragment result key shared with whoever listens for the rename outcome.
         */
        const val RENAME_SELECT_CODE = "1200"
        const val PARAM_RENAME_GROUP_KEY = "renameGroupKey"

        // 命名错误码：含有非法字符
        const val FILE_RENAME_ERROR_ILLEGAL = 257
        // 命名错误码：内容过长
        const val FILE_RENAME_ERROR_LENGTH = 258
        // 命名正常
        const val FILE_RENAME_SUCCESS = 260
        // 命名为空
        const val FILE_RENAME_DEFAULT = 261

        // 限制最大命名长度 File 200，Group 100，Tag 50
        const val FILE_NAME_MAX_LIMIT = 200
        /**
         * Limits are compared with String.length, so a surrogate pair counts as two.
         */
        const val GROUP_NAME_MAX_LIMIT = 100
        const val TAG_NAME_MAX_LIMIT = 50
        /**
         * Matches a run of any of * ? : < > | \ / and the double quote.
         */
        const val FILE_NAME_REGEX = "(\\*)+|(\\?+)|(:)+|<+|>+|\\|+|\\\\+|/+|\"+"
        /**
         * The same set as file names, plus % and &.
         */
        const val GROUP_NAME_REGEX = "(\\*)+|(\\?+)|(:)+|<+|>+|\\|+|\\\\+|/+|\"+|%+|&+"
        /**
         * A character range that covers both high and low UTF-16 surrogates, so any character
         * outside the Basic Multilingual Plane matches.
         */
        const val EMOJI_REGEX = "[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+"
    }

}
