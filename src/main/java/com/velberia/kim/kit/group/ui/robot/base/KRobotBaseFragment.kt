/*
 * Base for robot-module fragments: each page is registered with KIMTalkHelper while its view
 * exists. Subclasses that return true from editable get adjust-pan soft input, and the original
 * mode is put back before super.onDestroyView.
 */
package com.velberia.kim.kit.group.ui.robot.base

import android.os.Bundle
import android.view.View
import com.velberia.kim.kit.talk.KIMEvent
import com.velberia.kim.kit.talk.KIMPage
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.utils.KSoftInputModeHelper
import com.norvavio.koa.BaseFragment

abstract class KRobotBaseFragment: BaseFragment(), KIMPage {

  /**
   * Built lazily on first use, which only happens when editable returns true, so other fragments
   * never create it; requireActivity throws if the fragment is not attached.
   */
  private val mKSoftInputModeHelper: KSoftInputModeHelper by lazy {
    KSoftInputModeHelper(requireActivity())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    KIMTalkHelper.registerPage(this)

    super.onViewCreated(view, savedInstanceState)

    if (editable()) {
      mKSoftInputModeHelper.softInputModeAdjustPan()
    }
  }

  override fun onDestroyView() {
    KIMTalkHelper.unRegisterPage(this)

    // 在super.onDestroyView前恢复原始的软键盘模式
    if (editable()) {
      mKSoftInputModeHelper.restoreOriginal()
    }

    super.onDestroyView()
  }

  open fun editable() = false

  override fun onMsgEvent(event: KIMEvent): Boolean = false
}
