/*
 * Shows a dialog-style page for editing a name: a remark name for a user, or a group nickname,
 * depending on the edit type in the arguments. gotoEditRemarkName puts the user id and edit type
 * into a Bundle and opens this fragment inside FragmentContainerActivity. onViewCreated reads
 * those arguments and builds EditNameViewModel through its Factory. It then sets up the title bar,
 * text field and clear button, registers LiveData observers, and only then asks the view model to
 * load data, so the loaded name fills the field. Saving passes the typed text to setName, and the
 * result closes the page on success.
 */
package com.velberia.kim.kit.userinfo.ui.markname

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.velberia.kim.kit.userinfo.container.FragmentContainerActivity
import com.velberia.kim.kit.userinfo.databinding.FragmentEditMarkNameBinding
import com.velberia.kim.kit.userinfo.stat.StatUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WKeyboardUtil

import kotlin.jvm.JvmStatic

/**
 * The two overrides below return the same container and tab as this annotation, so both describe a
 * dialog with no tab.
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMEditMarkNameFragment : MockedBaseDialogFragment() {

    override fun getContainerIndex(): ContainerIndex? {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex? {
        return TabIndex.TAB_NONE
    }

    companion object {

        /**
         * These keys are shared by the launcher and onViewCreated. A key that was never put reads
         * back as 0 from getLong or getInt.
         */
        @JvmStatic
        val USER_ID_KEY = "user_id"
        @JvmStatic
        val CHAT_ID_KEY = "chat_id"
        @JvmStatic
        val EDIT_TYPE_KEY = "edit_type"
        @JvmStatic
        val EDIT_REMARK_NAME_TYPE = EditNameViewModel.EDIT_REMARK_NAME_TYPE
        @JvmStatic
        val EDIT_GROUP_NICK_NAME_TYPE = EditNameViewModel.EDIT_GROUP_NICK_NAME_TYPE

        /**
         * Puts no CHAT_ID_KEY into the Bundle, so chatId reaches the view model as 0 on this path.
         * The stat is tracked after the activity start is requested.
         */
        @JvmStatic
        fun gotoEditRemarkName(fromFragment: BaseFragment, userId: Long) {
            val param = Bundle().apply {
                putLong(USER_ID_KEY, userId)
                putInt(EDIT_TYPE_KEY, EDIT_REMARK_NAME_TYPE)
            }
            fromFragment.startActivity(FragmentContainerActivity.getIntent(fromFragment.context, param ,KIMEditMarkNameFragment::class.java))
            StatUtil.trackingGotoRemarkPage()
        }
    }

    /**
     * Assigned in onViewCreated before initView runs, because initView reads the hint and title
     * from it.
     */
    private lateinit var mEditNameViewModel: EditNameViewModel

    /**
     * Assigned in onCreateView and read again in onDestroy, so that code relies on the view having
     * been created.
     */
    private lateinit var mFragmentMarkNickNameBinding: FragmentEditMarkNameBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mFragmentMarkNickNameBinding = FragmentEditMarkNameBinding.inflate(inflater)
        return mFragmentMarkNickNameBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userId = requireArguments()!!.getLong(USER_ID_KEY)
        val chatId = requireArguments()!!.getLong(CHAT_ID_KEY)
        val editType = requireArguments()!!.getInt(EDIT_TYPE_KEY)
        val application = requireActivity().application
        // Order matters here: the view model must exist before initView, and the observers must be
        // registered before loadUserData, so the loaded name is not missed.
        val factory = EditNameViewModel.Factory(application, this, editType, userId, chatId)
        mEditNameViewModel = ViewModelProvider(this, factory)[EditNameViewModel::class.java]
        initView()
        initLiveData(mEditNameViewModel)
        mEditNameViewModel.loadUserData()
    }



    private fun initView() {
        // position 0 closes the page
        mFragmentMarkNickNameBinding.appbar.setClickListener( { position, action ->
            when (position) {
                0 -> {
                    finishFragment()
                }
            }
        })
        val edtNickName = mFragmentMarkNickNameBinding.edtNickName
        edtNickName.setHint(mEditNameViewModel.getEditHint())
        val title = mEditNameViewModel.getTitle()
        // position 0 closes the page, position 3 saves the entered name
        mFragmentMarkNickNameBinding.appbar.setTitleText(title)
            .setClickListener{ position, action ->
                when (position) {
                    0 -> {
                        finishFragment()
                    }
                    3 -> {
                        // Passes the raw text, which may be empty. The outcome comes back through
                        // setResultLiveData, not as a return value.
                        mEditNameViewModel.setName(mFragmentMarkNickNameBinding.edtNickName.text.toString())
                    }
                }
            }

        mFragmentMarkNickNameBinding.btnClean.setOnClickListener {
            // Clearing the text triggers afterTextChanged, which hides this button again.
            mFragmentMarkNickNameBinding.edtNickName.setText(SpannableStringBuilder(""))
        }

        mFragmentMarkNickNameBinding.edtNickName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {}

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {}

            override fun afterTextChanged(s: Editable?) {
                // Example: for "" the clear button is GONE; for "Ann" it is VISIBLE. Text set from
                // the loaded name goes through here too, so a non-empty loaded name shows the
                // button.
                if ((s.isNullOrEmpty())) {
                    mFragmentMarkNickNameBinding.btnClean.visibility = View.GONE
                } else {
                    mFragmentMarkNickNameBinding.btnClean.visibility = View.VISIBLE
                }
            }
        })

        mFragmentMarkNickNameBinding.edtNickName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Hides the soft keyboard once the field loses focus.
                WKeyboardUtil.hideSoftInput(v)
            }
        }

        PageGlobalUtil.configTitlebar(this, mFragmentMarkNickNameBinding.appbar)
    }


    private fun initLiveData(editNameViewModel: EditNameViewModel) {
        editNameViewModel.setResultLiveData.observe(
            viewLifecycleOwner,
            Observer {
                // A failed save still shows its toast, but the page stays open so the user can try
                // again.
                if (it == null) return@Observer
                showToast(it.toast)
                if (it.isSuc) {
                    finishFragment()
                }
            })

        editNameViewModel.showProgressLiveData.observe(viewLifecycleOwner, Observer {
            // A null value or isShow false dismisses the progress; a null content shows an empty
            // message.
            if (it != null && it.isShow) {
                showProgress(it.content ?: "")
            } else {
                dismissProgress()
            }
        })

        editNameViewModel.userNameLiveData().observe(
            viewLifecycleOwner,
            {
                if (it != null) {
                    mFragmentMarkNickNameBinding.edtNickName.setText(SpannableStringBuilder(it))
                    // Puts the caret after the last character, for example setSelection(3) for
                    // "Ann".
                    mFragmentMarkNickNameBinding.edtNickName.setSelection(it.length)
                }
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard as the fragment is destroyed, through the binding made in
        // onCreateView.
        WKeyboardUtil.hideSoftInput(mFragmentMarkNickNameBinding.edtNickName)
    }
}
