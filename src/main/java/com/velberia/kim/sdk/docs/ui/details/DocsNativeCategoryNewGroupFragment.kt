/*
 * Collects a name for a new group team or a new folder inside a group, checks it as the user
 * types, and asks DocsNativeCategoryNewGroupViewModel to create it. The mode follows the launch
 * arguments: group mode when either group id or parent id is -1, and folder mode only when both
 * are set. Each keystroke sets the confirm button state and a tip, and a confirm click sends the
 * typed name to the view model. It then waits for the matching create stream, which reports
 * success through parentFragmentManager.setFragmentResult under REQUEST_KEY. mAntiShake blocks
 * repeat clicks until a create attempt reports failure.
 */
package com.velberia.kim.sdk.docs.ui.details

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.sdk.docs.R
import com.velberia.kim.sdk.docs.databinding.DocsFragmentNativeCategoryNewGroupBinding
import com.velberia.kim.sdk.docs.ui.base.DocsNativeBaseFragment
import com.velberia.kim.sdk.docs.util.RxLifecycleConvert
import com.velberia.kim.sdk.docs.util.argument
import com.velberia.kim.sdk.docs.util.invisible
import com.velberia.kim.sdk.docs.util.visible
import com.velberia.kim.sdk.docs.viewmodel.DocsNativeCategoryNewGroupViewModel
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.zhihu.matisse.internal.utils.XClickUtil

class DocsNativeCategoryNewGroupFragment : DocsNativeBaseFragment<DocsFragmentNativeCategoryNewGroupBinding>(), View.OnClickListener {

    /**
     * Registered in onAttach, before the fragment starts, because the Activity Result API refuses
     * registration after that point; its callback only logs the result code.
     */
    private lateinit var mActivityLaunch: ActivityResultLauncher<Intent>


    /**
     * Set after a confirm click sends a request, and cleared only by a failed create result, so
     * one pending request blocks all later confirm clicks.
     */
    @Volatile
    private var mAntiShake = false

    /**
     * Built in initViewAndListener, so it stays null until the view exists; every call on it uses
     * ?. and is skipped while null.
     */
    private var mDocsNativeCategoryNewGroupViewModel: DocsNativeCategoryNewGroupViewModel? = null

    // 上次错误类型，用于防止频繁刷新输入框提示
    private var mCurrentErrorCode = -1

    // 新建文件夹时输入框的默认提示
    private val mDefaultText by argument(PARAM_DEFAULT_TEXT, "")

    /**
     * Falls back to a resource string when the launcher passes an empty title, because
     * showNativeCategoryNewGroupFragment leaves empty strings out of the bundle.
     */
    private val mTitle by argument(
        PARAM_TITLE_NAME, WResourcesUtil.getString(R.string.docs_native_category_new_group_title)
    )


    private val mHintText by argument(
        PARAM_HINT_TEXT, WResourcesUtil.getString(R.string.doc_native_category_new_group_name_empty_hint_content)
    )


    /**
     * -1 is the "not given" value, and it switches the screen to group mode together with
     * mParentId.
     */
    private val mGroupId by argument(
        PARAM_GROUP_ID,
        -1L
    )

    private val mDriveId by argument(
        PARAM_DRIVE_ID,
        ""
    )

    private val mParentId by argument(
        PARAM_PARENT_ID,
        -1L
    )


    /**
     * registerForActivityResult must run before the fragment is created, which onAttach
     * guarantees.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivityLaunch =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                WLog.log(TAG, "onActivityResult:${result.resultCode}")
            }
    }

    override fun onCreateViewDataBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DocsFragmentNativeCategoryNewGroupBinding {
        mBinding = DocsFragmentNativeCategoryNewGroupBinding.inflate(inflater, container, false)
        // The shared title bar's search icon is hidden, because this screen only uses the back
        // button and the title.
        mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch.invisible()
        mBinding.docsNativeCategoryTitleBar.tvTitle.text = mTitle
        return mBinding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewAndListener()
    }

    /**
     * Routes the back button and the confirm button; any other view id is only logged.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                requireActivity().finish()
            }

            R.id.docs_fragment_with_group_name_confirm -> {
                // mAntiShake covers a request still in flight, while XClickUtil covers two quick
                // taps before any request goes out.
                if (mAntiShake || XClickUtil.isFastDoubleClick(v)) {
                    WLog.log(TAG, "click so fast")
                    return
                }
                // Group mode sends only the name. Folder mode also sends the group, drive and
                // parent ids that the launcher put in the arguments.
                if (mGroupId == -1L || mParentId == -1L) {
                    mDocsNativeCategoryNewGroupViewModel?.createGroupTeam(
                        mBinding.docsFragmentWithEditGroupName.text.toString()
                    )
                } else {
                    mDocsNativeCategoryNewGroupViewModel?.createGroupFolder(
                        mBinding.docsFragmentWithEditGroupName.text.toString(),
                        mGroupId,
                        mDriveId,
                        mParentId
                    )
                }

                // Set even when the view model is null, so in that case confirm stays blocked for
                // the rest of the screen's life.
                mAntiShake = true
            }

            else -> {
                WLog.log(TAG, "not support")
            }
        }
    }

    private fun initViewAndListener() {
        // The factory receives viewLifecycleOwner, so this must run in onViewCreated or later,
        // when the view lifecycle exists.
        mDocsNativeCategoryNewGroupViewModel = ViewModelProvider(
            this, DocsNativeCategoryNewGroupViewModel.Factory(
                WAppRuntime.getApplication(),
                viewLifecycleOwner
            )
        ).get(
            DocsNativeCategoryNewGroupViewModel::class.java
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryTitleBar.ivBack,
            R.drawable.ic_titlebar_back
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryTitleBar.ivAiDoc,
            R.drawable.docs_ic_doc_ai
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryTitleBar.docsCategoryIvSetting,
            R.drawable.docs_ic_category_more_setting
        )
        KIMSdkDisplayUtils.adapterDrawable(
            mBinding.docsNativeCategoryTitleBar.docsCategoryIvSearch,
            R.drawable.docs_ic_titlebar_search
        )


        mBinding.docsNativeCategoryTitleBar.ivBack.setOnClickListener(this)
        mBinding.docsFragmentWithGroupNameConfirm.setOnClickListener(this)
        // 创建表情符的正则表达式
        val emojiRegex = Regex(".*$EMOJI_REGEX.*")
        // Revalidates after each edit, including the setText from the group-name stream, and
        // drives the confirm button and the tip line.
        mBinding.docsFragmentWithEditGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Cases are checked in order: too long, then empty, then illegal characters, then
            // valid. For example, a 150-character group name stops at the length case before the
            // character check runs.
            override fun afterTextChanged(s: Editable?) {
                // 获取EditText的文本
                var text = s?.toString() ?: ""
                val textLength = 100
                val folderLength = 200
                var max = textLength
                // Length and emptiness use the trimmed text, so a name of only spaces counts as
                // empty.
                text = text.trimStart().trimEnd()
                // In group mode a name that contains any emoji-range character is turned into "",
                // so it falls into the empty case. Folder mode skips this check and raises the
                // limit from 100 to 200 characters.
                if (mGroupId == -1L || mParentId == -1L) {
                    // 如果文本中包含emoji表情，则视为空文本
                    if (text.matches(emojiRegex)) {
                        text = ""
                    }

                } else {
                    max = folderLength
                }

                if (text.length > max) {
                    mBinding.docsFragmentWithGroupNameConfirm.alpha =
                        0.5f
                    // 禁用确认按钮
                    mBinding.docsFragmentWithGroupNameConfirm.isEnabled = false
                    mBinding.docsFragmentWithGroupNameConfirm.isClickable = false
                    updateNameLimitTips(true, GROUP_NAME_ERROR_LENGTH)
                } else if (text.isEmpty()) {
                    // Puts back the hint passed by the launcher, or its resource default, whenever
                    // the field is empty. In folder mode this replaces the mDefaultText hint set
                    // at setup.
                    mBinding.docsFragmentWithEditGroupName.hint = mHintText
                    mBinding.docsFragmentWithGroupNameConfirm.alpha =
                        0.5f
                    // 禁用确认按钮
                    mBinding.docsFragmentWithGroupNameConfirm.isEnabled = false
                    mBinding.docsFragmentWithGroupNameConfirm.isClickable = false
                    updateNameLimitTips(false, GROUP_NAME_DEFAULT)
                } else if (validIllegal(s.toString())) {
                    // Runs on the untrimmed text with the mode's regex. For example, "a%b" is
                    // rejected in group mode but accepted in folder mode, because
                    // FOLDER_NAME_REGEX has no % or &.
                    mBinding.docsFragmentWithGroupNameConfirm.alpha =
                        0.5f
                    // 禁用确认按钮
                    mBinding.docsFragmentWithGroupNameConfirm.isEnabled = false
                    mBinding.docsFragmentWithGroupNameConfirm.isClickable = false
                    updateNameLimitTips(true, GROUP_NAME_ERROR_ILLEGAL)
                } else {
                    mBinding.docsFragmentWithGroupNameConfirm.alpha =
                        1.0f
                    // 启用确认按钮
                    mBinding.docsFragmentWithGroupNameConfirm.isEnabled = true
                    mBinding.docsFragmentWithGroupNameConfirm.isClickable = true
                    updateNameLimitTips(false, GROUP_NAME_SUCCESS)
                }
            }
        })

        // Group mode starts with confirm enabled because a generated name is filled in. Folder
        // mode starts disabled with the 0.3 alpha until the first edit.
        var isEnable = true
        if (mGroupId != -1L && mParentId != -1L) {
            isEnable = false
            mBinding.docsFragmentWithEditGroupName.hint = mDefaultText
            // The subscription is bound to the view lifecycle's ON_DESTROY. pair.first reports
            // success and pair.second is the new file id returned to the listener.
            mDocsNativeCategoryNewGroupViewModel?.docsCreateFolder?.let {
                RxLifecycleConvert.bindLifecycle(
                    it, viewLifecycleOwner, Lifecycle.Event.ON_DESTROY
                )
            }?.subscribe(
                { pair ->
                    if (pair.first) {
                        // The folder success path only posts the result and leaves the activity
                        // open, unlike group creation.
                        val bundle = Bundle()
                        bundle.putString(BUSINESS_KEY, BUSINESS_CREATE_GROUP_FOLDER_CODE)
                        bundle.putLong(PARAM_FILE_ID, pair.second)
                        parentFragmentManager.setFragmentResult(
                            REQUEST_KEY,
                            bundle
                        )
                    } else {
                        mAntiShake = false
                    }
                }
            )
        } else {
            // Asks for a generated name, and the subscription below formats it into the name
            // field. That setText runs the TextWatcher, so the confirm state follows the generated
            // name.
            mDocsNativeCategoryNewGroupViewModel?.getGroupName()
            mDocsNativeCategoryNewGroupViewModel?.groupNameData?.let {
                RxLifecycleConvert.bindLifecycle(
                    it,
                    viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY
                )
            }?.subscribe {
                val groupName = String.format(
                    WResourcesUtil.getString(R.string.doc_native_category_new_group_name), it
                )
                mBinding.docsFragmentWithEditGroupName.setText(groupName)
            }


            mDocsNativeCategoryNewGroupViewModel?.docsCreateGroup?.let {
                RxLifecycleConvert.bindLifecycle(
                    it,
                    viewLifecycleOwner,
                    Lifecycle.Event.ON_DESTROY
                )
            }?.subscribe(
                {
                    // On success, each field of createGroupTeamBean falls back when absent: group
                    // and crop ids to -1, parent id to 0, drive id to "", and the file name to the
                    // typed text.
                    if (!it.isError) {
                        val bundle = Bundle()
                        val result =
                            it.createGroupTeamBean
                        val groupId = result?.groupId ?: -1L
                        val parentId = result?.parentId ?: 0L
                        val fileName =
                            result?.fileName
                                ?: mBinding.docsFragmentWithEditGroupName.text.toString()
                        val cropId = result?.cropId ?: -1L
                        val driveId = result?.driveId ?: ""
                        // BUSINESS_KEY tells the listener on REQUEST_KEY whether a group or a
                        // folder was created, since both results share that key.
                        bundle.putString(BUSINESS_KEY, BUSINESS_CREATE_GROUP_CODE)
                        bundle.putLong(PARAM_GROUP_ID, groupId)
                        bundle.putLong(PARAM_PARENT_ID, parentId)
                        bundle.putString(PARAM_DRIVE_ID, driveId)
                        bundle.putString(PARAM_TITLE_NAME, fileName)
                        bundle.putLong(PARAM_CROP_ID, cropId)
                        parentFragmentManager.setFragmentResult(
                            REQUEST_KEY,
                            bundle
                        )
                    } else {
                        // Clearing the flag lets the user press confirm again after a failed
                        // create.
                        mAntiShake = false
                    }
                    // Closing depends only on whether a bean came back, not on isError, so an
                    // error that still carries a bean also finishes the activity.
                    if (it.createGroupTeamBean != null) {
                        requireActivity().finish()
                    }
                })

        }

        // Only sets the starting state; after that the TextWatcher changes the button on each
        // edit.
        confirmBtnStatus(isEnable)

    }


    /**
     * The disabled alpha here is 0.3, while the TextWatcher uses 0.5 for its disabled states.
     */
    private fun confirmBtnStatus(enable: Boolean) {
        if (enable) {
            mBinding.docsFragmentWithGroupNameConfirm.alpha =
                1.0f
        } else {
            mBinding.docsFragmentWithGroupNameConfirm.alpha =
                0.3f
        }
        mBinding.docsFragmentWithGroupNameConfirm.isEnabled =
            enable
        mBinding.docsFragmentWithGroupNameConfirm.isClickable = enable
    }

    /**
     * containsMatchIn flags a name if any one forbidden character appears anywhere. For example,
     * "a/b" returns true in both modes.
     */
    private fun validIllegal(input: String): Boolean {
        val isGroup = mGroupId == -1L || mParentId == -1L
        val groupNameRegex = Regex(
            if (isGroup) GROUP_NAME_REGEX else FOLDER_NAME_REGEX
        )
        return groupNameRegex.containsMatchIn(input)
    }

    /**
     * The first call always goes through because mCurrentErrorCode starts at -1, which no code
     * equals.
     */
    private fun updateNameLimitTips(visible: Boolean, triggerErrorCode: Int) {
        // When a keystroke keeps the same state, such as a name that stays valid, the tip view is
        // not touched again.
        if (triggerErrorCode == mCurrentErrorCode) {
            return
        }

        mCurrentErrorCode = triggerErrorCode
        // The tip text shows the forbidden characters after the localized message. The group list
        // adds % and &, matching the two regexes.
        if (visible) {
            val isGroup = mGroupId == -1L || mParentId == -1L
            var message = ""
            val illegalTips =
                WResourcesUtil.getString(R.string.doc_group_name_illegal_tips) + " \\\\/:*?\"<>|%&"
            val folderIllegalTips =
                WResourcesUtil.getString(R.string.docs_native_category_new_folder_name_illegal_tips) + " \\\\/:*?\"<>|"

            // Only the illegal and length codes have texts. Any other code shown as visible would
            // display an empty tip.
            message = when (mCurrentErrorCode) {
                GROUP_NAME_ERROR_ILLEGAL -> {
                    if (isGroup) {
                        illegalTips
                    } else {
                        folderIllegalTips
                    }

                }

                GROUP_NAME_ERROR_LENGTH -> {
                    if (isGroup) {
                        WResourcesUtil.getString(R.string.doc_group_name_max_limit_tips)
                    } else {
                        WResourcesUtil.getString(R.string.docs_native_category_new_folder_name_max_limit_tips)
                    }
                }

                else -> {
                    ""
                }
            }
            mBinding.docsFragmentWithGroupNameMaxLimitTips.text = message
            mBinding.docsFragmentWithGroupNameMaxLimitTips.visible()

        } else {
            // The empty and success states hide the tip, but invisible() keeps its layout space.
            mBinding.docsFragmentWithGroupNameMaxLimitTips.invisible()
        }
    }

    /**
     * The keys here are shared with the caller: it fills the launch arguments and reads the
     * fragment results.
     */
    companion object {
        private const val TAG = "DocsNativeCategoryNewGroupFragment"
        const val BUSINESS_KEY = "businessKey"
        const val REQUEST_KEY = "newGroupTeamRequestKey"
        const val BUSINESS_CREATE_GROUP_CODE = "groupCode"
        const val BUSINESS_CREATE_GROUP_FOLDER_CODE = "groupFolderCode"
        const val PARAM_DEFAULT_TEXT = "defaultText"
        const val PARAM_TITLE_NAME = "titleName"
        const val PARAM_HINT_TEXT = "hintText"
        const val PARAM_GROUP_ID = "groupId"
        const val PARAM_DRIVE_ID = "driveId"
        const val PARAM_PARENT_ID = "parentId"
        const val PARAM_CROP_ID = "cropId"
        const val PARAM_FILE_ID = "fileId"
        const val EMOJI_REGEX = "[\\uD83C-\\uDBFF\\uDC00-\\uDFFF]+"
        /**
         * These codes are only compared with each other through mCurrentErrorCode; what matters is
         * that they differ from each other and from -1.
         */
        const val GROUP_NAME_DEFAULT = 0x100
        const val GROUP_NAME_ERROR_ILLEGAL = 0x101
        const val GROUP_NAME_ERROR_LENGTH = 0x102
        const val GROUP_NAME_SUCCESS = 0x104

        // 群空间名称最长字符数
        const val GROUP_NAME_MAX_LIMIT = 100

        // 新文件夹名称最长字符数
        const val NEW_FOLDER_MAX_LIMIT = 200


        /**
         * Each alternative matches a run of one forbidden character. FOLDER_NAME_REGEX is the same
         * pattern without % and &.
         */
        const val GROUP_NAME_REGEX = "(\\*)+|(\\?+)|(:)+|<+|>+|\\|+|\\\\+|/+|\"+|%+|&+"
        const val FOLDER_NAME_REGEX = "(\\*)+|(\\?+)|(:)+|<+|>+|\\|+|\\\\+|/+|\"+"


        /**
         * Adds the fragment under TAG, or shows the existing one, and in both cases replaces its
         * arguments.
         */
        @SuppressLint("CommitTransaction")
        fun showNativeCategoryNewGroupFragment(
            fragmentManager: FragmentManager?,
            containerViewId: Int,
            titleName: String = "",
            defaultText: String = "",
            hintText: String = "",
            groupId: Long = -1,
            driveId: String = "",
            parentId: Long = -1
        ) {
            // A null manager does nothing. Any exception while building or committing the
            // transaction is caught and only logged.
            fragmentManager?.let {
                try {
                    // 根据 Tag 找到 Fragment
                    var fragment: DocsNativeCategoryNewGroupFragment? =
                        it.findFragmentByTag(TAG) as? DocsNativeCategoryNewGroupFragment
                    val ft = it.beginTransaction()
                    // Empty strings are left out so the argument delegates use their resource
                    // defaults. The ids and drive id are always written, with -1 and "" meaning
                    // "not given".
                    val bundle = Bundle().apply {
                        if (titleName.isNotEmpty()) {
                            putString(PARAM_TITLE_NAME, titleName)
                        }
                        if (defaultText.isNotEmpty()) {
                            putString(PARAM_DEFAULT_TEXT, defaultText)
                        }

                        if (hintText.isNotEmpty()) {
                            putString(PARAM_HINT_TEXT, hintText)
                        }

                        putLong(PARAM_GROUP_ID, groupId)
                        putString(PARAM_DRIVE_ID, driveId)
                        putLong(PARAM_PARENT_ID, parentId)
                    }
                    // Finding an existing instance by TAG keeps a second copy out of the same
                    // manager.
                    if (fragment == null) {
                        fragment = DocsNativeCategoryNewGroupFragment()
                        ft.add(containerViewId, fragment, TAG)
                    } else {
                        ft.show(fragment)
                    }

                    fragment.arguments = bundle
                    // commitAllowingStateLoss lets the commit run after the state is saved, but
                    // the change can be lost if that state is restored.
                    ft.commitAllowingStateLoss()
                } catch (e: Exception) {
                    WLog.log("DocsShareCooperatorFragment", "showNativeCategoryFragment fail:" + e.message)
                }
            }

        }
    }
}
