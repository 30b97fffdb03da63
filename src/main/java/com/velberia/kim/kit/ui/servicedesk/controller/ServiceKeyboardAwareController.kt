/*
 * Keeps the work-panel note editor visible above the soft keyboard by changing the bottom padding
 * of the keyboard-aware container. setupPanel installs the insets handling, the keyboard
 * shown/hidden listeners and the scroll-conflict registration, so it must run before any of them
 * take effect. When the keyboard is shown, the padding becomes the keyboard height and the button
 * panel is hidden. When it is hidden, the padding goes back to 0, the panel is shown again and the
 * note field loses focus. onConfigurationChanged sets the padding to 0 when a hardware keyboard is
 * attached and recalculates it when there is none.
 */
package com.velberia.kim.kit.ui.servicedesk.controller

import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowInsets
import com.velberia.kim.kit.databinding.KimUiFragmentServcieWorkPanelBinding
import com.velberia.kim.kit.ui.servicedesk.KIMServiceWorkPanelFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WDeviceUtil
import com.norvavio.woa.lib.wlog.WLog

/**
 * 键盘管理控制器
 * 负责处理软键盘显示/隐藏状态变化和内边距动态调整
 *
 * 主要功能：
 * - 监听键盘状态变化（显示/隐藏）
 * - 动态调整编辑区域的 padding
 * - 处理硬件键盘场景
 */
class ServiceKeyboardAwareController(
    private val fragment: KIMServiceWorkPanelFragment,
    private val binding: KimUiFragmentServcieWorkPanelBinding
) {

    private val logTag = "ServiceKeyboardAwareController"

    /**
     * 初始化键盘监听和滚动管理
     */
    fun setupPanel() {
        // TextView.setMaxHeight takes pixels, so this is 100 px, not dp.
        binding.etServiceWorkNote.maxHeight = 100
        binding.serviceKeyboardAware.apply {
            setOnApplyWindowInsetsListener { v: View, insets: WindowInsets ->
                if (WAppRuntime.isDebugable()) WLog.debugLog(
                    logTag,
                    "setOnApplyWindowInsetsListener, $insets"
                )
                // The view applies the insets itself first. The posted call then runs after this
                // dispatch and forces top padding back to 0 while keeping the bottom padding.
                val newInsets: WindowInsets = onApplyWindowInsets(insets)
                post {
                    setPadding(paddingStart, 0, paddingEnd, paddingBottom)
                }
                newInsets
            }

            // 监听键盘显示状态，动态调整内边距
            addOnKeyboardShownListener {
                // Keyboard appearance is ignored unless the note field has focus.
                if (!binding.etServiceWorkNote.hasFocus()) {
                    return@addOnKeyboardShownListener
                }
                // 多窗口模式下只重新请求焦点
                if (null != fragment.activity
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && fragment.requireActivity()
                        .isInMultiWindowMode
                ) {
                    // In multi-window mode padding is left unchanged and only focus is restored.
                    binding.etServiceWorkNote.requestFocus()
                    return@addOnKeyboardShownListener
                }
                // Huawei devices always get the adjustment. Other devices get it only when the
                // configuration reports no hardware keys, so a non-Huawei device with physical
                // keys keeps its padding.
                if (WDeviceUtil.isHuaweiDevice()) {
                    adjustPaddingForKeyboard()
                } else if (fragment.resources.configuration.keyboard == Configuration.KEYBOARD_NOKEYS) {
                    adjustPaddingForKeyboard()
                }
            }
            // 监听键盘隐藏状态，恢复原始内边距
            addOnKeyboardHiddenListener {
                onKeyboardHidden()
            }
        }

        // 配置滚动冲突处理机制
        binding.serviceScrollContainer.addConflictViews(binding.etServiceWorkNote)
    }

    /**
     * 处理配置变化，主要用于处理硬件键盘的连接状态
     * @param newConfig 新的配置对象，包含键盘类型信息
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        // 检查键盘配置类型，判断是否为硬件键盘
        val keyboard = newConfig.keyboard
        // Both QWERTY and 12-key hardware keyboards count as physical, so the bottom padding is
        // reset to 0.
        if (keyboard == Configuration.KEYBOARD_QWERTY || Configuration.KEYBOARD_12KEY == keyboard) {
            // 硬件键盘场景：重置内边距
            binding.serviceKeyboardAware.apply {
                setPadding(paddingStart, paddingTop, paddingEnd, 0)
            }
        } else if (keyboard == Configuration.KEYBOARD_NOKEYS) {
            // 无硬件键盘场景：重新计算内边距
            adjustPaddingForKeyboard()
        }
    }

    /**
     * 根据键盘高度动态调整编辑区域的底部内边距
     *
     * 处理逻辑：
     * 1. 键盘弹起时隐藏按钮面板
     * 2. 将 KeyboardAwareLinearLayout 的 paddingBottom 设为键盘高度
     */
    private fun adjustPaddingForKeyboard() {
        val keyboardHeight = binding.serviceKeyboardAware.keyboardHeight
        // The panel is hidden only for a positive height, but the padding below is always set. For
        // example, a height of 840 gives paddingBottom 840, and a height of 0 gives paddingBottom
        // 0.
        if (keyboardHeight > 0) {
            // 隐藏按钮面板
            binding.root.post {
                binding.lpBtnPanel.visibility = View.GONE
            }
        }
        // 设置内边距，为键盘预留空间
        binding.serviceKeyboardAware.apply {
            setPadding(paddingStart, paddingTop, paddingEnd, keyboardHeight)
        }
    }

    /**
     * 键盘隐藏时的处理逻辑
     * 恢复原始布局状态，重置内边距，显示按钮面板，清理视觉效果
     */
    private fun onKeyboardHidden() {
        // The panel is shown again only when a keyboard height is still reported; the padding
        // reset below happens either way.
        if (binding.serviceKeyboardAware.keyboardHeight > 0) {
            // 恢复按钮面板显示
            binding.root.post {
                binding.lpBtnPanel.visibility = View.VISIBLE
            }
        }
        // 重置内边距到原始状态
        binding.serviceKeyboardAware.apply {
            setPadding(paddingStart, paddingTop, paddingEnd, 0)
        }
        // 清理焦点和动画效果
        binding.etServiceWorkNote.clearFocus()
        // Clearing focus here means a later shown event is ignored until the user focuses the note
        // field again.
        binding.etServiceWorkNote.clearAnimation()
    }
}
