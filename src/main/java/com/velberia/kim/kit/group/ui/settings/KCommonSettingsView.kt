/*
 * Hosts a chat settings panel that inflates its layout, turns row taps and switch touches into
 * calls on optional listeners, and exposes setters for the values it shows. Row clicks go through
 * debounceClickListener to the matching listener. The three switches consume their own touches and
 * only report the requested state, so what they display changes only when the caller pushes state
 * back through setChatProperties. The inbox switch's checked state is shared with the
 * do-not-disturb touch handler, which ignores taps while it is on.
 */
package com.velberia.kim.kit.group.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.velberia.kim.kit.common.extensions.internal.debounceClickListener
import com.velberia.kim.kit.common.extensions.internal.gone
import com.velberia.kim.kit.common.extensions.internal.inflater
import com.velberia.kim.kit.group.R
import com.velberia.kim.kit.group.databinding.KimUiCommonSettingsViewBinding
import com.norvavio.woa.lib.utils.WResourcesUtil

class KCommonSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This block runs before the listener fields below are initialized, so init() only registers
     * lambdas that read those fields at tap time; any listener assigned inside init() would be
     * reset to null.
     */
    init {
        init()
    }

    private var chatTagClickedListener: OnChatTagClickedListener? = null
    private var createGroupClickedListener: OnCreateGroupClickedListener? = null
    private var inboxSwitchClickedListener: OnInboxSwitchClickedListener? = null
    private var messageHistoryClickedListener: OnMessageHistoryClickedListener? = null
    private var onTipOffClickedListener: OnTipOffClickedListener? = null
    private var stickSwitchClickedListener: OnStickSwitchClickedListener? = null
    private var unDisturbSwitchClickedListener: OnUnDisturbSwitchClickedListener? = null
    private var userInfoClickedListener: OnUserInfoClickedListener? = null

    private lateinit var binding: KimUiCommonSettingsViewBinding

    private fun init() {
        // Attaching to this makes the inflated layout the only child of this FrameLayout.
        binding = KimUiCommonSettingsViewBinding.inflate(inflater, this, true)

        binding.userInfoLayout.debounceClickListener {
            userInfoClickedListener?.onUserInfoClicked()
        }

        binding.createGroupLayout.debounceClickListener {
            createGroupClickedListener?.onCreateGroupClicked()
        }

        binding.chatTagLayout.debounceClickListener {
            chatTagClickedListener?.onChatTagClicked()
        }

        binding.messageHistoryLayout.debounceClickListener {
            messageHistoryClickedListener?.onMessageHistoryClicked()
        }

        // 开关自身不处理触摸，状态由 setChatProperties 更新
        binding.stickSwitch.setOnTouchListener { _, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                // Reports the opposite of the current state as the requested value, e.g. unchecked
                // gives onStick(true); the switch itself stays unchanged.
                stickSwitchClickedListener?.onStick(!binding.stickSwitch.isChecked)
            }
            // Returning true for every event, not just ACTION_UP, keeps the switch from toggling
            // itself on touch.
            return@setOnTouchListener true
        }

        binding.unDisturbSwitch.setOnTouchListener { _, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                // 小助手是将免打扰开启的，不允许修改
                if (binding.inBoxSwitch.isChecked) {
                    // While the inbox switch is checked, the tap is swallowed without reaching the
                    // listener, so do-not-disturb cannot be changed from here.
                    return@setOnTouchListener true
                }

                unDisturbSwitchClickedListener?.onUnDisturb(!binding.unDisturbSwitch.isChecked)
            }
            return@setOnTouchListener true
        }

        binding.inBoxSwitch.setOnTouchListener { _, event ->
            if (MotionEvent.ACTION_UP == event.action) {
                // Same pattern as the stick switch: the requested value is sent and the display
                // waits for setChatProperties.
                inboxSwitchClickedListener?.onInbox(!binding.inBoxSwitch.isChecked)
            }
            return@setOnTouchListener true
        }

        binding.tipOffLayout.debounceClickListener {
            onTipOffClickedListener?.onOpenTipOff()
        }
    }

    /**
     * 设置处于小助手会话场景下的免打扰以及切换按钮(inBoxSwitch)的状态
     * @param isStick 是否置顶会话
     * @param isUnDisturb 是否免打扰
     * @param isAssistantBoxType 是否小助手会话
     */
    fun setChatProperties(isStick: Boolean, isUnDisturb: Boolean, isAssistantBoxType: Boolean) {
        // Each switch is written only when it differs from the incoming value.
        if (binding.stickSwitch.isChecked != isStick) {
            binding.stickSwitch.isChecked = isStick
        }

        if (binding.unDisturbSwitch.isChecked != isUnDisturb) {
            binding.unDisturbSwitch.isChecked = isUnDisturb
        }
        // 小助手是将免打扰开启的，不允许修改
        binding.unDisturbSwitch.isEnabled = !isAssistantBoxType

        // The inbox switch mirrors isAssistantBoxType, and the do-not-disturb touch handler reads
        // it. For example, true here both disables that switch and makes its taps ignored.
        if (binding.inBoxSwitch.isChecked != isAssistantBoxType) {
            binding.inBoxSwitch.isChecked = isAssistantBoxType
        }
    }

    /**
     * The count is converted to a string and substituted into the message_setting_tags_x resource.
     */
    fun setChatTagCount(count: Int) {
        binding.chatTagCount.text =
            WResourcesUtil.getString(R.string.message_setting_tags_x, count.toString())
    }

    fun hideCreateGroup() {
        binding.createGroupLayout.gone()
    }

    fun showCreateGroup() {
        binding.createGroupLayout.visibility = View.VISIBLE
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    fun setChatTagVisibility(visibility: Int) {
        binding.chatTagLayout.setVisibility(visibility)
    }

    fun setUserName(name: String) {
        binding.tvUserName.text = name
    }

    /**
     * Exposes the avatar view so callers can load an image into it.
     */
    fun getUserAvatarView(): ImageView = binding.ivUserAvatar

    fun setTipOffVisibility(visibility: Int) {
        binding.tipOffLayout.setVisibility(visibility)
    }

    fun setOnChatTagClickedListener(listener: OnChatTagClickedListener) {
        chatTagClickedListener = listener
    }

    fun setOnCreateGroupClickedListener(listener: OnCreateGroupClickedListener) {
        createGroupClickedListener = listener
    }

    fun setOnInboxSwitchClickedListener(listener: OnInboxSwitchClickedListener) {
        inboxSwitchClickedListener = listener
    }

    fun setOnMessageHistoryClickedListener(listener: OnMessageHistoryClickedListener) {
        messageHistoryClickedListener = listener
    }

    fun setOnStickSwitchClickedListener(listener: OnStickSwitchClickedListener) {
        stickSwitchClickedListener = listener
    }

    /**
     * Unlike the other setters this accepts null, which clears the listener so report taps do
     * nothing.
     */
    fun setOnTipOffClickedListener(listener: OnTipOffClickedListener?) {
        onTipOffClickedListener = listener
    }

    fun setOnUnDisturbSwitchClickedListener(listener: OnUnDisturbSwitchClickedListener) {
        unDisturbSwitchClickedListener = listener
    }

    fun setOnUserInfoClickedListener(listener: OnUserInfoClickedListener) {
        userInfoClickedListener = listener
    }

    /**
     * Declared as fun interfaces so each listener can be passed as a Kotlin lambda.
     */
    fun interface OnUserInfoClickedListener {
        fun onUserInfoClicked()
    }

    /**
     * Receives the requested state, the inverse of what the switch showed when tapped.
     */
    fun interface OnStickSwitchClickedListener {
        fun onStick(stick: Boolean)
    }

    fun interface OnUnDisturbSwitchClickedListener {
        fun onUnDisturb(unDisturb: Boolean)
    }

    fun interface OnInboxSwitchClickedListener {
        fun onInbox(inbox: Boolean)
    }

    fun interface OnChatTagClickedListener {
        fun onChatTagClicked()
    }

    fun interface OnMessageHistoryClickedListener {
        fun onMessageHistoryClicked()
    }

    fun interface OnTipOffClickedListener {
        fun onOpenTipOff()
    }

    fun interface OnCreateGroupClickedListener {
        fun onCreateGroupClicked()
    }
}
