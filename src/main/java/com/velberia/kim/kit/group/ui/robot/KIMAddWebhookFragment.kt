/*
 * Collects a name and description for a new webhook robot in a group chat, checks them and submits
 * them through the view model. onCreateView reads the chat ID and assumer ID from the arguments,
 * inflates the binding, and then runs initView to set up the labels, default text, length limit
 * and counter, and initEvent to wire the add button. When an add succeeds, the returned robot ID
 * goes to gotoAddCallback, which opens the callback page and closes this one. createBundle in the
 * companion defines the argument keys that onCreateView reads back.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.extension.config.KIMCfgRouter
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentAddWebhookBinding
import com.velberia.kim.kit.group.robot.model.grouprobot.AddRobotResp
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.vm.KAddWebhookVM
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import kotlin.jvm.JvmStatic

class KIMAddWebhookFragment : KRobotBaseFragment() {

    private lateinit var mDataBinding: FragmentAddWebhookBinding

    private val mVm: KAddWebhookVM by viewModels()

    /**
     * Stays 0 when there are no arguments or the key is absent, and is passed unchanged to the
     * view model and the callback page.
     */
    private var mChatID: Long = 0L

    override fun watermarkGroup(): String {
        return "group_chat"
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        return KIMTabIndex.messageIndex()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // These fields must be filled before the listeners can fire, because addWebhook and
        // gotoAddCallback read them; the keys match those written by createBundle.
        arguments?.let {
            mChatID = it.getLong(KEY_CHAT_ID, 0)
            mAssumerId = it.getString("assumerId", "")
        }
        mDataBinding = FragmentAddWebhookBinding.inflate(inflater, container, false)
        initView()
        initEvent()
        return mDataBinding.root
    }

    private fun initView() {
        // Only click type 0 closes the page; any other type is ignored.
        mDataBinding.appbar.setClickListener { type, _ ->
            if (type == 0) {
                finishFragment()
            }
        }
        val name = WResourcesUtil.getString(R.string.form_title_robot_name)
        val spannableStringBuilder = SpannableString("* $name")
        val span = ForegroundColorSpan(
            ContextCompat.getColor(
                WAppRuntime.getApplication(),
                R.color.mui_sysRed
            )
        )
        // The span covers only index 0, the leading asterisk, so just the required-field mark
        // turns red and the title keeps its normal colour.
        spannableStringBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        KIMSdkDisplayUtils.standFontDpMargin(mDataBinding.ivAvatar)
        mDataBinding.etDesc.minHeight = KIMSdkDisplayUtils.standFontDpSize(168)
        mDataBinding.tvTitleName.text = spannableStringBuilder
        mDataBinding.etName.setText(R.string.default_webhook_name)
        val desc = WResourcesUtil.getString(R.string.form_title_robot_desc)
        val spannableDescBuilder = SpannableString("* $desc")
        spannableDescBuilder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDataBinding.tvTitleDesc.text = spannableDescBuilder
        mDataBinding.etDesc.setText(R.string.chat_default_webhook_desc)
        mDataBinding.etDesc.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(DESC_MAX_COUNT))
        // Sets the counter for the default description up front, because the watcher added next
        // reacts only to later edits.
        setDescCountTip(mDataBinding.etDesc.text.length)
        mDataBinding.etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setDescCountTip(s.length)
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
        // The clear button shows and accepts clicks only while the description has focus; it stays
        // INVISIBLE, so the layout keeps its space.
        mDataBinding.etDesc.setOnFocusChangeListener { _, hasFocus ->
            mDataBinding.btnClear.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
            mDataBinding.btnClear.isClickable = hasFocus
        }
        // Clearing leaves the description empty, and validate then blocks the add until new text
        // is typed.
        mDataBinding.btnClear.setOnClickListener { mDataBinding.etDesc.setText(null) }
    }

    private fun initEvent() {
        mDataBinding.btnAdd.setOnClickListener {
            addWebhook()
        }
    }

    private fun setDescCountTip(count: Int) {
        // For example, 37 characters show as "37/100".
        val tip = "$count/100"
        mDataBinding.tvDescCount.text = tip
    }

    private fun addWebhook() {
        if (!validate()) {
            return
        }
        // The name is trimmed but the description is sent exactly as typed. The observer is tied
        // to viewLifecycleOwner, so it stops when the view is destroyed.
        mVm.addWebhookRobot(
            mChatID,
            mDataBinding.etName.text.toString().trim(),
            mDataBinding.etDesc.text.toString()
        ).observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                WToastUtil.show(R.string.toast_add_group_robot_success)
                // If the data is not an AddRobotResp with a robot ID, gotoAddCallback gets null
                // and returns, and this page stays open after the success toast.
                gotoAddCallback((it.data as AddRobotResp?)?.robotId)
            } else {
                WToastUtil.show(it.errorStr)
            }
        }
    }

    private fun validate(): Boolean {
        // A name made only of spaces counts as empty after trim. The description is not trimmed,
        // so a description of only spaces passes.
        if (TextUtils.isEmpty(mDataBinding.etName.text.toString().trim())) {
            WToastUtil.show(R.string.chat_toast_robot_name_empty)
            return false
        }
        val desc = mDataBinding.etDesc.text.toString()
        if (TextUtils.isEmpty(desc)) {
            WToastUtil.show(R.string.chat_toast_robot_desc_empty)
            return false
        }
        return true
    }

    private fun gotoAddCallback(robotId: Long?) {
        // With no robot ID there is nothing to configure, so the page neither navigates nor
        // closes.
        if (robotId == null) {
            return
        }
        KIM.service
        // Use the registered router config, or create a default one when none is registered
        val config = KIM.kFun.configMaps[KIMCfgRouter::class.java] as? KIMCfgRouter
        val router = config
            ?: if (!KIMCfgRouter::class.isAbstract) KIMCfgRouter::class.java.newInstance() else null
        // A null router, when no config is registered and the class is abstract, is treated the
        // same as non-activity mode.
        val isPageActivityMode = router?.setRouterPageActivityMode() == true
        // In activity mode the callback page opens before this page closes, otherwise after
        if (!isPageActivityMode) {
            finishFragment(false)
        }
        KIMAddCallbackFragment.launch(this, mAssumerId, mChatID, robotId)
        if (isPageActivityMode) {
            finishFragment(false)
        }
    }

    override fun editable(): Boolean {
        return true
    }

    companion object {

        const val KEY_CHAT_ID = "ChatID"

        @JvmStatic
        fun launch(baseFragment: BaseFragment, assumerId: String, chatId: Long) {
            val bundle = createBundle(assumerId, chatId)
            KIM.service.goPage(
                KIMAddWebhookFragment::class.java.getPageName(), baseFragment.context, bundle
            )
        }

        @JvmStatic
        fun createBundle(assumerId: String, chatId: Long): Bundle {
            val bundle = Bundle()
            bundle.putString("assumerId", assumerId)
            bundle.putLong(KEY_CHAT_ID, chatId)
            return bundle
        }

    }

    private var mAssumerId: String = ""

    /**
     * This is the hard cap applied by the LengthFilter on the description field.
     */
    private val DESC_MAX_COUNT = 100

}
