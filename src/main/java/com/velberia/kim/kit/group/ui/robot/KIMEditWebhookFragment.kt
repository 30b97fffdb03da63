/*
 * Lets the user edit a group webhook robot. launch packs the chat and robot ids into a bundle and
 * opens this page. onCreateView reads those ids back, wires the form's listeners, then asks the
 * view model for the robot's current info. A successful load is cached in mRobotInfo and copied
 * into the form. commit then checks the fields, builds an UpdateWebhookRequest from them plus the
 * cached security settings, and closes the page once the save succeeds, so nothing can be saved
 * until that load has succeeded.
 */
package com.velberia.kim.kit.group.ui.robot

import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.fragment.app.viewModels
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.group.KIMCfgChatSetting
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.FragmentEditWebhookBinding
import com.velberia.kim.kit.group.robot.KRobotRouter
import com.velberia.kim.kit.group.robot.model.grouprobot.Callback
import com.velberia.kim.kit.group.robot.model.grouprobot.RobotInfoResp
import com.velberia.kim.kit.group.robot.model.grouprobot.SecurityConfig
import com.velberia.kim.kit.group.robot.model.grouprobot.UpdateWebhookRequest
import com.velberia.kim.kit.group.ui.robot.base.KRobotBaseFragment
import com.velberia.kim.kit.group.ui.robot.vm.KAddCallbackVM
import com.velberia.kim.kit.ui.getPageName
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import com.norvavio.woa.sdk.imagecore.WImageLoader
import kotlin.jvm.JvmStatic

/**
 * 编辑群自定义 webhook 机器人
 */
class KIMEditWebhookFragment : KRobotBaseFragment() {
  companion object {
    private const val DESC_MAX_COUNT = 100
    const val KEY_CHAT_ID = "ChatID"
    const val KEY_ROBOT_ID = "RobotID"

    @JvmStatic
    fun launch(fragment: BaseFragment, chatId: Long, robotId: Long) {
      // goPage is given the page name derived from this class, the caller's context and the bundle
      // holding both ids.
      KIM.getService().run {
        goPage(
          KIMEditWebhookFragment::class.java.getPageName(), fragment.context,
          createBundle(chatId, robotId)
        )
      }
    }

    @JvmStatic
    fun createBundle(chatId: Long, robotId: Long) = Bundle().apply {
      putLong(KEY_CHAT_ID, chatId)
      putLong(KEY_ROBOT_ID, robotId)
    }
  }

  private lateinit var mDataBinding: FragmentEditWebhookBinding

  private val mVm: KAddCallbackVM by viewModels()

  private var mChatID: Long = 0

  private var mRobotID: Long = 0

  private var mRobotInfo: RobotInfoResp? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // If arguments are null both ids stay 0, and getLong also yields 0 for a missing key.
    arguments?.let {
      mChatID = it.getLong(KEY_CHAT_ID)
      mRobotID = it.getLong(KEY_ROBOT_ID)
    }
    mDataBinding = FragmentEditWebhookBinding.inflate(inflater, container, false)
    // initView registers the description watcher before initData loads values, so filling the
    // description later in setDate also refreshes the count tip.
    initView()
    initData()
    return mDataBinding.root
  }

  private fun initView() {
    mDataBinding.appbar.setRightIcon1Visibility(View.VISIBLE)
    // Index 0 closes the page and index 1 opens the webhook robot help page in a browser after its
    // placeholders are replaced; any other index is ignored.
    mDataBinding.appbar.setClickListener { index, _ ->
      when (index) {
        0 -> finishFragment()
        1 -> {
          val url = WpsUrlUtil.replacePlaceholder(KIMCfgChatSetting.webhookRobotHelpUrl)
          KRobotRouter.openBrowser(activity, url)
        }
      }
    }
    // Both title strings are parsed as HTML, so markup inside the resources is rendered rather
    // than shown as text.
    mDataBinding.tvTitleName.text = Html.fromHtml(WResourcesUtil.getString(R.string.form_title_robot_name))
    mDataBinding.tvTitleDesc.text = Html.fromHtml(WResourcesUtil.getString(R.string.form_title_robot_desc))
    mDataBinding.etDesc.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
      }

      override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The tip shows the current length against DESC_MAX_COUNT, e.g. 42 characters gives
        // "42/100"; nothing here stops the text from going past 100.
        setDescCountTip(s.length)
      }

      override fun afterTextChanged(s: Editable) {

      }

    })
    // The clear button is shown and clickable only while the description has focus; INVISIBLE
    // keeps its layout space so the form does not shift.
    mDataBinding.etDesc.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
      mDataBinding.btnClear.visibility = if (hasFocus) View.VISIBLE else View.INVISIBLE
      mDataBinding.btnClear.isClickable = hasFocus
    }
    mDataBinding.btnClear.setOnClickListener {
      // Clearing the text fires the watcher, which resets the tip to "0/100".
      mDataBinding.etDesc.setText(null)
    }
    mDataBinding.btnComplete.setOnClickListener {
      commit()
    }
  }

  private fun setDescCountTip(count: Int) {
    val tip = "$count/$DESC_MAX_COUNT"
    mDataBinding.tvDescCount.text = tip
  }


  private fun initData() {
    // Only a successful result is used; on failure mRobotInfo stays null, so commit returns at
    // once.
    mVm.getGroupRobot(mChatID, mRobotID).observe(viewLifecycleOwner) {
      if (it.isSuccess()) {
        mRobotInfo = it.data
        setDate()
      }
    }
  }

  override fun getContainerIndex(): ContainerIndex {
    return ContainerIndex.INDEX_RIGHT
  }

  override fun getTabIndex(): TabIndex {
    return KIMTabIndex.messageIndex()
  }

  override fun editable(): Boolean {
    return true
  }

  private fun setDate() {
    val robotInfo = mRobotInfo ?: return
    //设置控件状态
    WImageLoader.loadImage(this, robotInfo.avatar, mDataBinding.ivAvatar)
    mDataBinding.etName.setText(robotInfo.name)
    mDataBinding.etDesc.setText(robotInfo.desc)
    if (robotInfo.callback != null) {
      mDataBinding.etCallbackAddress.setText(robotInfo.callback?.url)
    }
    // The push switch is on only when enabled is exactly 0; null or any other value leaves it off,
    // the inverse of the mapping commit writes.
    mDataBinding.switchPush.isChecked = robotInfo.enabled != null && robotInfo.enabled == 0
    if (robotInfo.securityConfig != null) {
      // The safety switch is checked only when removeAuth is 1, and a null removeAuth gives false;
      // with no securityConfig the switch keeps its current state.
      mDataBinding.switchSafetySetting.isChecked =
        robotInfo.securityConfig?.removeAuth?.let {
          robotInfo.securityConfig?.removeAuth == 1
        } ?: false
    }
  }

  /**
   * 校验输入的信息
   */
  private fun validation(): Boolean {
    // The name must contain non-blank text, while the description only has to be non-empty, so a
    // description of spaces passes.
    if (mDataBinding.etName.text.toString().trim().isEmpty()) {
      WToastUtil.show(R.string.chat_toast_robot_name_empty)
      return false
    }
    if (TextUtils.isEmpty(mDataBinding.etDesc.text.toString())) {
      WToastUtil.show(R.string.chat_toast_robot_desc_empty)
      return false
    }
    val callbackAddress = mDataBinding.etCallbackAddress.text.toString().trim()
    if (callbackAddress.isNotEmpty() && !URLUtil.isHttpUrl(callbackAddress) &&
      !URLUtil.isHttpsUrl(callbackAddress)
    ) {
      WToastUtil.show(R.string.toast_invalid_callback_address)
      return false
    }
    return true
  }

  private fun commit() {
    val robotInfo = mRobotInfo ?: return
    if (!validation()) {
      return
    }
    val request = UpdateWebhookRequest().also { request ->
      request.name = mDataBinding.etName.text.toString().trim()
      request.desc = mDataBinding.etDesc.text.toString()
      // This mirrors setDate: a checked switch sends 0 and an unchecked one sends 1.
      request.enabled = if (mDataBinding.switchPush.isChecked) 0 else 1
      val webhookUrl = mDataBinding.etCallbackAddress.text.toString().trim()
      // An empty address leaves callback unset instead of sending a Callback with an empty URL.
      if (!TextUtils.isEmpty(webhookUrl)) {
        request.callback = Callback(webhookUrl)
      }
      // A config is sent if the robot already had one or the user turned safety on; with no
      // existing config and the switch off, none is sent.
      if (robotInfo.securityConfig != null || mDataBinding.switchSafetySetting.isChecked) {
        request.securityConfig = SecurityConfig()
        request.securityConfig?.robotId = mRobotID
        request.securityConfig?.removeAuth = if (mDataBinding.switchSafetySetting.isChecked) 1 else 0
        //沿用原有的 ips、keywords 和 secretKey
        robotInfo.securityConfig?.let {
          request.securityConfig?.ips = it.ips
          request.securityConfig?.keywords = it.keywords
          request.securityConfig?.secretKey = it.secretKey
        }
      }

    }
    // On failure the server's error text is shown and the page stays open, so the user can correct
    // the form and try again.
    mVm.updateWebhook(mChatID, mRobotID, request).observe(viewLifecycleOwner) {
      if (it.isSuccess) {
        WToastUtil.show(R.string.save_success)
        finishFragment()
      } else {
        WToastUtil.show(it.errorStr)
      }
    }

  }
}
