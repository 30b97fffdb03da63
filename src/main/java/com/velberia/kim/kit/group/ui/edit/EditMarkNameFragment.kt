/*
 * Shows a dialog page where the user edits a group nickname in one chat. onCreate reads the launch
 * arguments, and onViewCreated builds the view model from them. The edit box is prefilled from the
 * group member record that KIMGroupMemberManager observes. Tapping appbar item 3 passes the typed
 * text to the view model's setName. Two LiveData streams from the view model then drive toasts and
 * the progress indicator, and close the page on success. startEitGroupNickName writes the same
 * bundle keys that onCreate reads.
 */
package com.velberia.kim.kit.group.ui.edit

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.core.api.KIMCore
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.group.databinding.GroupFragmentEditMarkNameBinding
import com.velberia.kim.kit.info.KIMGroupMemberManager
import com.velberia.kim.kit.ui.getPageName
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil

/**
 * Places the page in the dialog container with no tab; getTabIndex and getContainerIndex below
 * return the same values.
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class EditMarkNameFragment : MockedBaseDialogFragment() {

    /**
     * viewModel
     */
    private lateinit var mEditNameViewModel: EditNameViewModel

    /**
     * viewBinding
     */
    private lateinit var mFragmentMarkNickNameBinding: GroupFragmentEditMarkNameBinding

    /**
     * 会话id
     */
    private lateinit var chatId: String

    /**
     * 员工id
     */
    private var assumerId: String = ""

    /**
     * 操作类型
     */
    private var editTypeKey = EDIT_GROUP_NICK_NAME_TYPE

    private var isHelpDeskChat = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chat id travels as a Long under "extra_chat_id" and is kept as a string; a null
        // arguments bundle gives "".
        chatId = arguments?.getLong("extra_chat_id")?.toString() ?: ""
        assumerId = arguments?.getString("assumerId", "") ?: ""
        // The fallback applies only when arguments is null; a bundle without the key yields 0 from
        // getInt.
        editTypeKey = arguments?.getInt(EDIT_TYPE_KEY) ?: EDIT_GROUP_NICK_NAME_TYPE
        isHelpDeskChat = arguments?.getBoolean(KEY_IS_HELP_DESK_CHAT) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mFragmentMarkNickNameBinding = GroupFragmentEditMarkNameBinding.inflate(inflater)
        return mFragmentMarkNickNameBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory takes the edit type and chat id, so this must run after onCreate has parsed
        // the arguments.
        mEditNameViewModel = ViewModelProvider(
            this,
            EditNameViewModel.Factory(
                requireActivity().application,
                this,
                editTypeKey,
                chatId
            )
        )[EditNameViewModel::class.java]

        // initView reads the hint and title from the view model, so it must run after the view
        // model is created.
        initView()
        initLiveData(mEditNameViewModel)
        mEditNameViewModel.loadUserData()
        // Posting defers focus and the soft keyboard until the edit box is attached to the window.
        mFragmentMarkNickNameBinding.edtNickName.post {
            mFragmentMarkNickNameBinding.edtNickName.requestFocus()
            WKeyboardUtil.showSoftInput(mFragmentMarkNickNameBinding.edtNickName)
        }
    }

    private fun initView() {
        mFragmentMarkNickNameBinding.appbar.setClickListener { id, _ ->
            if (id == 0) {
                finishFragment()
            }
        }
        mFragmentMarkNickNameBinding.edtNickName.hint = mEditNameViewModel.getEditHint()
        val title = mEditNameViewModel.getTitle()
        mFragmentMarkNickNameBinding.appbar.setTitleText(title)
            .setClickListener { id, _ ->
                when (id) {
                    0 -> finishFragment()
                    // Id 3 submits the current text together with the help-desk flag; the outcome
                    // arrives later through setResultLiveData.
                    3 -> {
                        mEditNameViewModel.setName(
                            this.viewLifecycleOwner,
                            chatId,
                            isHelpDeskChat,
                            mFragmentMarkNickNameBinding.edtNickName.text.toString()
                        )
                    }
                }
            }
        PageGlobalUtil.configTitlebar(this, mFragmentMarkNickNameBinding.appbar)

        mFragmentMarkNickNameBinding.btnClean.setOnClickListener {
            mFragmentMarkNickNameBinding.edtNickName.text = SpannableStringBuilder("")
        }
        mFragmentMarkNickNameBinding.edtNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The clear button shows only while there is text, so pressing it empties the box and
            // hides the button again.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    mFragmentMarkNickNameBinding.btnClean.visibility = View.GONE
                } else {
                    mFragmentMarkNickNameBinding.btnClean.visibility = View.VISIBLE
                }
            }
        })
        // The keyboard is hidden as soon as the edit box loses focus.
        mFragmentMarkNickNameBinding.edtNickName.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                WKeyboardUtil.hideSoftInput(view)
            }
        }
    }

    private fun initLiveData(editNameViewModel: EditNameViewModel) {
        // A null value means no result yet. A non-null result always shows its toast, but it
        // closes the page only on success, so the user can retry after a failure.
        editNameViewModel.setResultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                null -> {
                    //donothing
                }
                else -> {
                    showToast(it.toast)
                    if (it.isSuc) {
                        finishFragment()
                    }
                }
            }
        }

        editNameViewModel.showProgressLiveData.observe(viewLifecycleOwner) {
            // A null progress state is treated like isShow false, which dismisses any progress
            // shown.
            when (it != null) {
                true -> {
                    when (it.isShow) {
                        true -> showProgress(it.content ?: "")
                        false -> dismissProgress()
                    }
                }
                else -> {
                    dismissProgress()
                }
            }
        }

        // An empty assumerId means the logged-in user's own record is edited; otherwise the given
        // member's record is used.
        val userId = assumerId.takeIf {
            it.isNotEmpty()
        } ?: KIMCore.instance().userId

        KIMGroupMemberManager.getInstance()
            .getGroupMember(chatId, userId).observe(viewLifecycleOwner) {
                // A non-empty group nickname is preferred; a null or empty one falls back to the
                // user's name. For example, with groupName "" and the name "Ann", the box shows
                // "Ann" and the cursor goes to index 3.
                val name = it.groupName.takeIf { name ->
                    name.isNullOrEmpty().not()
                } ?: it.userInfo.name

                mFragmentMarkNickNameBinding.edtNickName.text = SpannableStringBuilder(name)
                //将光标移动到最后
                mFragmentMarkNickNameBinding.edtNickName.setSelection(name.length)
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is lateinit, so this relies on onCreateView having run before the fragment
        // is destroyed.
        WKeyboardUtil.hideSoftInput(mFragmentMarkNickNameBinding.edtNickName)
    }

    companion object {

        @JvmStatic
        val USER_ID_KEY = "user_id"

        @JvmStatic
        val CHAT_ID_KEY = "chat_id"

        @JvmStatic
        val EDIT_TYPE_KEY = "edit_type"

        @JvmStatic
        val KEY_IS_HELP_DESK_CHAT = "is_help_desk_chat"

        /**
         * 修改群昵称
         */
        @JvmStatic
        val EDIT_GROUP_NICK_NAME_TYPE = 2
        /**
         * Puts the chat id in as a Long so onCreate's getLong finds it, and always sets the edit
         * type to EDIT_GROUP_NICK_NAME_TYPE. It then opens the page through the service by its
         * page name.
         */
        fun startEitGroupNickName(
            activity: Activity,
            assumerId: String,
            chatID: Long,
            isHelpDeskChat: Boolean
        ) {
            val bundle =
                bundleOf(
                    "assumerId" to assumerId,
                    "extra_chat_id" to chatID,
                    EDIT_TYPE_KEY to EDIT_GROUP_NICK_NAME_TYPE,
                    KEY_IS_HELP_DESK_CHAT to isHelpDeskChat
                )
            KIM.getService()
                .goPage(EditMarkNameFragment::class.java.getPageName(), activity, bundle)
        }
    }

    /**
     * Names the watermark group used for this page.
     */
    override fun watermarkGroup(): String = "group_chat"

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }
}
