/*
 * Shows the user's phone number in a dialog container, lets the user switch whether it is shown to
 * others and, when the arguments allow it, edit and save the number. getBundle writes the number,
 * display status and edit flag, and onViewCreated reads them back to set up the view-only or edit
 * layout. The view model then fetches the current phone info and overwrites the shown number, the
 * edit field and the switch tooltip. Tapping the switch goes through a gesture detector to
 * switchShowPhone, which asks the view model to change visibility and updates the switch only when
 * the result comes back. The title-bar action validates the edited number with checkEditPhone,
 * then sends it through UserInfoRequestService, notifies KIMAccountInfoFragment and closes on
 * success.
 */
package com.velberia.kim.kit.userinfo.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.visible
import com.velberia.kim.kit.talk.KIMTalkManager
import com.velberia.kim.kit.userinfo.R
import com.velberia.kim.kit.userinfo.api.UserInfoRequestService
import com.velberia.kim.kit.userinfo.api.model.CommonNetResp
import com.velberia.kim.kit.userinfo.api.model.SystemFieldItem
import com.velberia.kim.kit.userinfo.api.model.UpdateSummaryFieldBody
import com.velberia.kim.kit.userinfo.databinding.FragmentPhoneNoSettingBinding
import com.velberia.kim.kit.userinfo.event.KProfileEditedEvent
import com.velberia.kim.kit.contacts.constant.PhoneStatus
import com.velberia.kim.kit.userinfo.stat.StatUtil
import com.velberia.kim.kit.userinfo.viewmodel.AccountInfoDetailViewModel
import com.velberia.kim.kit.userinfo.workstatus.ExceedInputFilter
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.res.WRes
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult
import java.util.regex.Pattern

/**
 * 手机号设置页面
 *
 */
@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class KIMPhoneNoSettingFragment :
    MockedBaseDialogFragment() {
    companion object {
        /**
         * Server error codes compared against WCommonError.result in requestUpdatePhone's failure
         * callback to choose which toast to show.
         */
        const val ERR_DUPLICATE_PHONE = "ErrDuplicatePhone"
        const val ERR_PHONE_IS_EMPTY = "ErrPhoneIsEmpty"
        /**
         * Argument keys shared by getBundle, which writes them, and onViewCreated and
         * initPhoneEditView, which read them.
         */
        private const val ARG_PHONE_STATUS = "phone_status"
        private const val ARG_PHONE_NO = "phone_no"
        private const val ARG_SUPPORT_EDIT_PHONE = "support_edit_phone"
        /**
         * Key of the single SystemFieldItem sent when saving the edited number.
         */
        private const val FIELD_KEY_PHONE = "phone"

        /**
         * 获取启动页面的参数（不支持编辑）
         *
         * @param phoneNo 手机号码
         * @param phoneStatus 手机号码显示状态
         * @return  参数Bundle
         */
        fun getBundle(phoneNo: String?, @PhoneStatus phoneStatus: Int): Bundle {
            // Passes supportEditPhone as false, so the page opens with the read-only layout and no
            // save action.
            return getBundle(phoneNo, phoneStatus, false)
        }

        /**
         * 获取启动页面的参数
         *
         * @param phoneNo 手机号码
         * @param phoneStatus 手机号码显示状态
         * @param supportEditPhone 是否支持手机号码编辑
         * @return  参数Bundle
         */
        @JvmStatic
        fun getBundle(phoneNo: String?, @PhoneStatus phoneStatus: Int, supportEditPhone:Boolean): Bundle {
            // phoneNo may be null; readers turn a missing or null number into an empty string.
            return Bundle().apply {
                putString(ARG_PHONE_NO, phoneNo)
                putInt(ARG_PHONE_STATUS, phoneStatus)
                putBoolean(ARG_SUPPORT_EDIT_PHONE, supportEditPhone)
            }
        }
    }

    private lateinit var viewModel: AccountInfoDetailViewModel
    private lateinit var viewBinding: FragmentPhoneNoSettingBinding
    /**
     * A status of 2 means the number is hidden. onViewCreated replaces this default with the
     * argument value, or with 0 when there are no arguments.
     */
    private var phoneStatus: Int = 2
    private var supportEdit: Boolean = false

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is built for the logged-in user id here so it exists before onViewCreated
        // starts observing it.
        val factory = AccountInfoDetailViewModel.Factory(requireActivity().application, LoginDataProvider.getUserId())
        this.viewModel = ViewModelProvider(this, factory).get(AccountInfoDetailViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentPhoneNoSettingBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleBar()
        //手机号码
        viewBinding.tvPhoneNo.text = arguments?.getString(ARG_PHONE_NO) ?: ""
        //手机号码状态
        phoneStatus = arguments?.getInt(ARG_PHONE_STATUS, 0) ?: 0
        //是否支持编辑
        supportEdit = arguments?.getBoolean(ARG_SUPPORT_EDIT_PHONE, false) ?: false
        initPhoneOptView()
        // For example, status 2 leaves the switch unchecked, and any other value, including the
        // default 0, checks it.
        val hidden = phoneStatus == 2
        viewBinding.switchShowPhone.isChecked = !hidden
        initOpenClickListener()
        // The fetched info replaces the number set from the arguments once it arrives.
        showPhoneNo()
        initPhoneEditView()
    }

    /**
     * 初始化手机号码编辑视图
     */
    private fun initPhoneEditView() {
        viewBinding.appbar.setActionRightText(
            WResourcesUtil.getString(R.string.userinfo_modify_confirm))

        viewBinding.edtPhone.setText(arguments?.getString(ARG_PHONE_NO) ?: "")
        // Input is capped at 11 characters. Typing past the cap calls the listener, which shows a
        // debug toast with the length hint formatted with "11".
        val filter = ExceedInputFilter(11)
        filter.setListener {
            val hint = String.format(
                getString(R.string.workstatus_text_length_over_hint),
                "11")
            showDebugToast(hint)
        }

        // Assigning the array replaces every filter already on the field, so this cap is the only
        // one.
        viewBinding.edtPhone.filters = arrayOf<InputFilter>(filter)
        viewBinding.btnClean.setOnClickListener {
            viewBinding.edtPhone.text = SpannableStringBuilder("")
        }

        viewBinding.edtPhone.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit hides the hint left by the last checkEditPhone call until validation
                // runs again.
                viewBinding.errorHint.visibility = View.GONE
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                //清除按钮
                viewBinding.btnClean.visibility =
                    if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        // Hides the soft keyboard as soon as the field loses focus.
        viewBinding.edtPhone.onFocusChangeListener = View.OnFocusChangeListener { v: View, hasFocus: Boolean ->
            if (!hasFocus) {
                WKeyboardUtil.hideSoftInput(v)
            }
        }
    }

    /**
     * 手机号合法性验证
     */
    fun checkPhone(str: String): Boolean {
        // Matches exactly 11 digits that start with 1 and have 3 to 9 as the second digit. For
        // example, a number beginning "13" passes, while "12345678901" fails on its second digit.
        val p = Pattern.compile("^1[3456789]\\d{9}$")
        val m = p.matcher(str)
        return m.matches()
    }

    /**
     * 初始化标题栏
     */
    private fun initTitleBar() {
        // Index 0 closes the page. Index 3 saves only if checkEditPhone accepts the text. Other
        // indexes do nothing.
        viewBinding.appbar.setClickListener { index, _ ->
            when (index) {
                0 -> finishFragment()
                3 -> {
                    if(!checkEditPhone()){
                        return@setClickListener
                    }
                    requestUpdatePhone()
                }
                else -> {}
            }
        }
        if(supportEdit){
            viewBinding.appbar
                .setActionRightTextVisibility(View.VISIBLE)
                .setActionRightText(
                    WResourcesUtil.getString(R.string.userinfo_modify_confirm))
        }
    }

    /**
     * 显示手机号码
     */
    private fun showPhoneNo() {
        // Null emissions are ignored. Each value overwrites both the read-only text and the edit
        // field with the fetched number.
        viewModel.fetchSelfPhoneInfo().observe(viewLifecycleOwner, Observer {
            it?.let { data ->
                viewBinding.tvPhoneNo.text = data.phone
                viewBinding.edtPhone.setText(data.phone)
                // The tooltip depends on phoneStatus from the arguments, not on the switch's
                // current checked state.
                if(phoneStatus == 2){
                    viewBinding.switchShowPhoneTips.text = String.format(
                        WResourcesUtil.getString(R.string.me_info_phone_show_tooltip),
                        WRes.getOrgType(WAppRuntime.getApplication()))
                }else {
                    viewBinding.switchShowPhoneTips.text = String.format(
                        WResourcesUtil.getString(R.string.me_info_phone_ban_tooltip),
                        WRes.getOrgType(WAppRuntime.getApplication()))
                }
                // When changes are banned, the switch is dimmed to half alpha, made unclickable
                // and the tooltip is shown. switchShowPhone checks isClickable to refuse the
                // change.
                if (data.banUpdateShow) {
                    viewBinding.switchShowPhone.isClickable = false
                    viewBinding.switchShowPhone.alpha = 0.5f
                    viewBinding.switchShowPhoneTips.visible()
                } else {
                    viewBinding.switchShowPhone.isClickable = true
                    viewBinding.switchShowPhone.alpha = 1f
                    viewBinding.switchShowPhoneTips.gone()
                }
            }
        })
    }

    /**
     * 根据是否支持编辑切换查看/编辑视图
     */
    private fun initPhoneOptView() {
        // Only one of the two layers is visible at a time, and the save action appears only with
        // the edit layer.
        if (supportEdit) {
            viewBinding.layerPhoneShow.visibility= View.GONE
            viewBinding.layerPhoneEdit.visibility= View.VISIBLE
            //编辑状态显示右侧「保存」按钮
            viewBinding.appbar.setActionRightTextVisibility(View.VISIBLE)
        } else {
            viewBinding.layerPhoneShow.visibility= View.VISIBLE
            viewBinding.layerPhoneEdit.visibility= View.GONE
            //查看状态隐藏右侧「保存」按钮
            viewBinding.appbar.setActionRightTextVisibility(View.GONE)
        }
    }

    /**
     * 设置对外显示
     */
    private fun switchShowPhone() {

        // Needed because the gesture detector calls this method on every single tap, whatever the
        // switch's clickable state.
        if(!viewBinding.switchShowPhone.isClickable){
            return
        }
        // The result is not used here; the call only shows or hides the error hint.
        checkEditPhone()
        // The requested value is the opposite of the current state. The switch does not toggle
        // itself, because its touch listener consumes the events.
        val showPhone = !viewBinding.switchShowPhone.isChecked
        // The switch changes only when the view model reports the new value. Each report also
        // tells KIMAccountInfoFragment that the profile changed.
        viewModel.showPhoneLiveData.observe(viewLifecycleOwner, Observer {
            it?.let { checked ->
                viewBinding.switchShowPhone.isChecked = checked
                KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java,
                    KProfileEditedEvent())
            }
        })
        viewModel.toastLiveData.observe(viewLifecycleOwner, Observer {
            // A null or empty message falls back to the generic undefined-error string.
            if (it.isNullOrEmpty()) {
                showToast(R.string.userinfo_error_undefine)
            } else {
                showToast(it)
            }
        })
        viewModel.switchShowPhone(showPhone)
        // Records the requested value, before the view model reports any outcome.
        StatUtil.statSwitchPhone(showPhone)
    }


    /**
     * 初始化显示开关事件
     */
    private fun initOpenClickListener() {
        val openDetector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                // Returning true here lets the detector continue the gesture and later call
                // onSingleTapUp.
                override fun onDown(e: MotionEvent): Boolean {
                    return true
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    switchShowPhone()
                    return true
                }
            })

        // The detector's result is returned as the touch result, so a tap it handles never reaches
        // the switch's own toggle.
        viewBinding.switchShowPhone.setOnTouchListener { _ , event ->
            openDetector.onTouchEvent(event)
        }
    }

    /**
     * 检查编辑手机号码
     */
    private fun checkEditPhone(): Boolean {
        // Blank or whitespace-only text passes, so the number can be cleared. Otherwise the
        // trimmed length must be 11, for example 10 digits show the length hint. checkPhone then
        // runs on the untrimmed text.
        val phone = viewBinding.edtPhone.text.toString()
        if (TextUtils.isEmpty(phone.trim())) {
            return true
        } else {
            if (phone.trim().length != 11) {
                viewBinding.errorHint.visibility = View.VISIBLE
                viewBinding.errorHint.setText(R.string.userinfo_invaild_phone_length_hint)
                return false
            } else if (!checkPhone(phone)) {
                viewBinding.errorHint.visibility = View.VISIBLE
                viewBinding.errorHint.setText(R.string.userinfo_invaild_phone_hint)
                return false
            }
        }
        // Hides any earlier error once the number passes both checks.
        viewBinding.errorHint.visibility = View.GONE
        return true
    }

    /**
     * 请求更新手机号码
     */
    private fun requestUpdatePhone(){
        // The trimmed text is sent as is, and it can be empty, since checkEditPhone accepts blank
        // input.
        val phone = viewBinding.edtPhone.text.toString().trim()
        val fieldItems = mutableListOf<SystemFieldItem>()
        val phoneField = SystemFieldItem(
            FIELD_KEY_PHONE,
            phone
        )
        fieldItems.add(phoneField)
        val body = UpdateSummaryFieldBody(
            null,
            fieldItems,
            1,
            null
        )
        val result = UserInfoRequestService.INSTANCE.updateSummaryField(body)
        // The callback is tied to the view's lifecycle owner, so the result is delivered only
        // while the view exists.
        result.subscribe(viewLifecycleOwner, object : WResult.Callback<CommonNetResp> {
            override fun onFailure(error: WCommonError) {
                when (error.result) {
                    // A duplicate number and an empty number get their own hints. Any other code
                    // shows the generic save-failed message.
                    ERR_DUPLICATE_PHONE -> showToast(R.string.userinfo_duplicate_phone_hint)
                    ERR_PHONE_IS_EMPTY -> showToast(R.string.userinfo_invaild_phone_length_hint)
                    else-> showToast(R.string.userinfo_save_failed_hint)
                }
            }
            // On success it shows a toast, tells KIMAccountInfoFragment the profile changed, then
            // closes this page.
            override fun onSuccess(result: CommonNetResp) {
                showToast(R.string.userinfo_save_success)
                KIMTalkManager.sendEvent2TopReceiver(KIMAccountInfoFragment::class.java,
                    KProfileEditedEvent())
                finishFragment()
            }
        })

    }
}
