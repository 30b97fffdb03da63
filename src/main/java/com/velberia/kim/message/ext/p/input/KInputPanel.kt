/*
 * Implements a chat input bar as a FrameLayout that inflates its own binding and switches among
 * text, audio, emoji, extension-grid and custom-menu panels. init must run first: it stores the
 * chat and assumer ids, hooks keyboard shown and hidden callbacks on the root InputAwareLayout,
 * wires every button, installs emoji panels from registered factories, adds a length filter and a
 * text watcher, and registers a transparent-message listener. currentInputState holds the active
 * panel as an integer and drives each transition: the private xxxInput methods read it, call a
 * showXxxUI helper, then update it and notify onPanelChangeListener. The enable and disable paths
 * set inputEnabled, inputEnabledForAI and hintEnabled, which supportInputModel and the text
 * watcher read to decide whether typing and the send button are allowed.
 */
package com.velberia.kim.message.ext.p.input

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.res.Configuration
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.core.api.callback.OnReceiveTransparentMessageListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.extension.input.InputPanel
import com.velberia.kim.kit.extension.input.KIMExpIInputPanelExtension
import com.velberia.kim.kit.extension.input.KIMExpInputPanelExtension
import com.velberia.kim.kit.extension.input.PanelInputType
import com.velberia.kim.kit.extension.model.KIMChatMeta
import com.velberia.kim.kit.extension.msg.emoji.Emotion
import com.velberia.kim.kit.extension.msg.emoji.IEmotionListener
import com.velberia.kim.kit.extension.msg.emoji.KIMExpEmojiPanelViewFactory
import com.velberia.kim.kit.message.ext.R
import com.velberia.kim.kit.message.ext.databinding.KimUiConversationInputPanelBinding
import com.velberia.kim.kit.message.ext.util.KExtStat
import com.velberia.kim.kit.remote.delegate.KIMCoreMsgReceiveDelegate
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.websocket.CmdWrapper
import com.velberia.kim.kit.websocket.OrderMsgHelper
import com.velberia.kim.message.ext.p.input.audio.AudioRecorderPanel
import com.velberia.kim.message.ext.p.input.ext.ConversationExtDecoration
import com.velberia.kim.message.ext.p.input.ext.ScreenShotExt
import com.velberia.kim.message.ext.p.input.ext.style.KInputPanelStyle
import com.velberia.kim.message.ext.p.input.extension.privilege.PrivilegeModeHelper
import com.velberia.kim.message.ext.p.message.menu.msgmenu.EmojiSpanBuilder
import com.velberia.kim.message.ext.p.message.stat.MessageExtStat
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wpermission.WPermission
import com.norvavio.woa.lib.wui.ext.findActivity
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.lib.wui.util.SystemSettingNavigationUtils
import com.norvavio.woa.lib.wui.widget.input.InputAwareLayout
import com.norvavio.woa.sdk.sticker.ui.emoji.SpannableMaker
import java.lang.ref.WeakReference

open class KInputPanel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), InputPanel {

    /**
     * Created in init and bound to mOnRecordListener; it stays null until init runs, so every use
     * goes through a safe call.
     */
    var audioRecorderPanel: AudioRecorderPanel? = null
    /**
     * Set by init; reading it earlier throws, so callers check isChatIdInitialized or
     * isInitialized first.
     */
    lateinit var mChatId: String

    /**
     * Inflated on first access with attachToParent true, so the first read of mBinding adds the
     * layout as this view's child; every method here works through it.
     */
    protected val mBinding: KimUiConversationInputPanelBinding by lazy {
        KimUiConversationInputPanelBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    var onInputFunctionListener: OnInputFunctionListener? = null
    /**
     * Called by the text watcher on every change. init overwrites it once per emoji factory inside
     * its forEach, so after init only the last factory receives text.
     */
    var onTextContentListener: TextChangeListener? = null
    var onSendListener: OnSendListener? = null
    /**
     * Receives show and hide notifications with the state involved; hide is reported only when the
     * bar goes from an expanded state to a shrunken one.
     */
    var onPanelChangeListener: OnPanelChangeListener? = null
    private var mKeyBoardAboveView:View? = null
    /**
     * Shows and hides the attached emoji and extension containers and the soft keyboard. It stays
     * null when init gets a null layout, because init returns before storing it, and then most
     * panel switches do nothing.
     */
    private var mRootLinearLayout: InputAwareLayout? = null
    /**
     * Active panel, as mapped in setInputPanelType: 1 shrink, 2 audio, 3 keyboard, 4 emoji, 5
     * extension, 6 custom menu. It starts at 1 and only this class writes it.
     */
    @PanelInputType
    var currentInputState = 1
        private set

    /**
     * Set only by enableSwitchInputMode; supportInputModel reads it while the state is 6.
     */
    var enableSwitchInputMode = true
        private set

    /**
     * Built from the view's XML attributes; init takes its extPanelStyle for the grid's row count
     * and for the adapter.
     */
    private var mKInputPanelStyle: KInputPanelStyle =
        KInputPanelStyle(context, attrs)

    /**
     * Cleared by disablePanel and set again by enablePanel; supportInputModel returns false while
     * it is false.
     */
    var inputEnabled = true
        private set

    companion object {
        const val TAG = "KInputPanel"

        /**
         * 输入框的最大字符长度 5000
         */
        const val MAX_SEND_CONTENT_LEN = 5000
    }

    /**
     * Stored by init and passed to ScreenShotExt; it is empty until init runs.
     */
    var mAssumerId = ""
    /**
     * Lets callers avoid the exception thrown when mChatId is read before init.
     */
    fun isChatIdInitialized(): Boolean = this::mChatId.isInitialized

    /**
     * Call once the view is in a lifecycle. The ids are stored before the null check, so with a
     * null root layout only they are set and nothing else is wired.
     */
    fun init(
        viewLifecycleOwner: LifecycleOwner,
        rootInputAwareLayout: InputAwareLayout?,
        keyBoardAboveView: View,
        assumerId: String,
        chatId: String
    ) {
        mChatId = chatId
        mAssumerId = assumerId
        if (rootInputAwareLayout == null) return
        // A keyboard raised from outside the bar, for example by tapping the field, moves the
        // state to 3 unless it is already there; both callbacks are ignored while the view's
        // lifecycle is below STARTED.
        rootInputAwareLayout.addOnKeyboardShownListener {
            if (isActive()) {
                if (currentInputState != 3) keyBoardInput()
            }
        }
        // Closing the keyboard while in state 3 collapses the bar to state 1; closing it while
        // another panel is open leaves that panel's state as it is.
        rootInputAwareLayout.addOnKeyboardHiddenListener {
            if (isActive()) {
                if (currentInputState == 3) shrinkPanel()
            }
        }
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.cslChatView)
        mBinding.cslChatView.minimumHeight = KIMSdkDisplayUtils.standFontDpSize(52)
        mBinding.cslChatView.minHeight = KIMSdkDisplayUtils.standFontDpSize(52)
        this.mRootLinearLayout = rootInputAwareLayout
        //补充item
        mBinding.conversationExtRV.layoutManager = GridLayoutManager(
            context,
            mKInputPanelStyle.extPanelStyle.extRowCount, GridLayoutManager.VERTICAL, false
        )
        // Removing index 0 count times clears every decoration, since each removal shifts the rest
        // down; this keeps repeated init calls from stacking decorations.
        val count = mBinding.conversationExtRV.itemDecorationCount
        for (i in 0 until count) {
            mBinding.conversationExtRV.removeItemDecorationAt(0)
        }
        // Scales the existing horizontal padding and sets the vertical padding to zero.
        mBinding.conversationExtRV.setPadding(
            KIMSdkDisplayUtils.standFontDpSize(
                mBinding.conversationExtRV.paddingLeft, false
            ), 0, KIMSdkDisplayUtils.standFontDpSize(
                mBinding.conversationExtRV.paddingRight, false
            ), 0
        )
        mBinding.conversationExtRV.addItemDecoration(
            ConversationExtDecoration(mKInputPanelStyle.extPanelStyle.extRowCount)
        )
        mBinding.conversationExtRV.adapter =
            ConversationExtRecyclerAdapter(mKInputPanelStyle.extPanelStyle)
        this.mKeyBoardAboveView = keyBoardAboveView
        // Each button records a statistic and then enters its panel. A second press while that
        // panel is open returns to the keyboard; see extInput, emotionInput and audioInput.
        mBinding.addBtn.setOnClickListener {
            KExtStat.trackingAdd()
            extInput()
        }
        KIMSdkDisplayUtils.standFontDpSize(mBinding.addBtn)
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.addBtn)
        KIMSdkDisplayUtils.standDrawable(mBinding.addBtn, R.drawable.kim_ui_ic_chat_list_add)
        mBinding.ibEmoji.setOnClickListener {
            KExtStat.trackingSticker()
            emotionInput()
        }
        KIMSdkDisplayUtils.standFontDpSize(mBinding.ibEmoji)
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.ibEmoji)
        KIMSdkDisplayUtils.standDrawable(mBinding.ibEmoji, R.drawable.kim_ui_selector_emotion_btn)
        mBinding.audio.setOnClickListener {
            KExtStat.trackingVoice()
            audioInput()
        }
        KIMSdkDisplayUtils.standFontDpSize(mBinding.audio)
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.audio)
        KIMSdkDisplayUtils.standDrawable(mBinding.audio, R.drawable.kim_ui_panel_audio_btn_selected)
        // Animates the chat row out and the menu in, closes the keyboard and attached panels, and
        // sets state 6 directly instead of going through customInput.
        mBinding.ivRobotMenu.setOnClickListener {
            val outView = mBinding.cslChatView
            val inView = mBinding.clRobotMenu
            switchBottomBar(mBinding.ivRobotMenu, outView, inView)
            closeConversationInputPanel()
            currentInputState = 6
            onInputFunctionListener?.onCustomInput()
        }
        mBinding.robotMenuIcon.minimumWidth = KIMSdkDisplayUtils.standFontDpSize(16)
        KIMSdkDisplayUtils.standFontDpSize(mBinding.ivRobotMenu)
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.ivRobotMenu)
        KIMSdkDisplayUtils.standDrawable(mBinding.ivRobotMenu, R.drawable.kim_ui_icon_robot_menu)
        // Reverses the animation and sets state 3 without showing the soft keyboard; the listener
        // is still told that keyboard input is active.
        mBinding.ivKeyboard.setOnClickListener {
            val outView = mBinding.clRobotMenu
            val inView = mBinding.cslChatView
            switchBottomBar(mBinding.ivKeyboard, outView, inView)
            currentInputState = 3
            onInputFunctionListener?.onKeyBoardInput()
        }
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.ivKeyboard)
        // Every registered emoji panel factory adds its view to the emotion container and gets its
        // own selection listener.
        KIM.getService().getMeatsOnBone(KIMExpEmojiPanelViewFactory::class.java)
            .forEach { factory ->
                factory.addEmojiPanelView(
                    mBinding.emotionContainerFrameLayout,
                    assumerId,
                    chatId
                )
                factory.addEmojiSelectedListener(object : IEmotionListener {
                    override fun onEmotionSelected(emotion: Emotion) {
                        // Only emotions whose type is 100 are inserted. Insertion uses the cursor
                        // start, clamped at 0 because selectionStart is -1 when the field has no
                        // cursor.
                        if (emotion.type == 100) {
                            val startIndex =
                                mBinding.editText.selectionStart.coerceAtLeast(0)
                            this@KInputPanel.mBinding.editText.editableText.insert(
                                startIndex, EmojiSpanBuilder.buildEmotionSpannable(
                                    this@KInputPanel.context, emotion.text
                                )
                            )
                        }
                    }

                    override fun onDelete() {
                        //模拟键盘删除符号
                        val keyDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                        this@KInputPanel.mBinding.editText.onKeyDown(KeyEvent.KEYCODE_DEL, keyDown)
                    }

                })
                this.onTextContentListener = object : TextChangeListener {
                    override fun onTextChange(text: String) {
                        factory.onTextChanged(text)
                    }

                }

            }
        // Replaces any existing filters with a single length filter.
        mBinding.editText.setFilters(
            arrayOf<InputFilter>(
                NameLengthFilter(
                    MAX_SEND_CONTENT_LEN,
                    R.string.message_system_message_long,
                )
            )
        )

        KIMSdkDisplayUtils.standFontDpPadding(mBinding.editArea)
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.editText)
        mBinding.editText.minimumHeight = KIMSdkDisplayUtils.standFontDpSize(36)
        mBinding.editText.minHeight = KIMSdkDisplayUtils.standFontDpSize(36)

        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every change forwards the full text to onTextContentListener, which after init feeds
            // the emoji factory.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextContentListener?.onTextChange(s.toString())
            }

            // The order of steps matters: the draft tag is checked first, then text is wiped when
            // input is not allowed, then send visibility is decided. A draft tag of true is
            // cleared on the first non-empty text without pulling focus; otherwise, with a
            // hardware keyboard present, typed text moves focus to the field.
            override fun afterTextChanged(s: Editable?) {
                val editText = s?.toString() ?: ""
                val configuration = resources.configuration
                val hasDraft = mBinding.editText.getTag(R.id.tag_has_draft) as? Boolean
                if (hasDraft == true) {
                    if (editText.isNotEmpty()) {
                        mBinding.editText.setTag(R.id.tag_has_draft, false)
                    }
                } else {
                    if (configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO && !mBinding.editText.hasFocus() && editText.isNotEmpty()) {
                        mBinding.editText.requestFocus()
                    }
                }
                // When supportInputModel is false, any text is erased. setText runs this watcher
                // again with empty text, and that second pass hides the send button.
                if (!supportInputModel() && editText.isNotEmpty()) {
                    mBinding.editText.setText("")
                }

                // Send shows only for non-blank text while input is allowed and AI input is on;
                // for example, "  " keeps it hidden.
                if (supportInputModel() && editText.isNotBlank()) {
                    if (inputEnabledForAI) {
                        mBinding.sendMsg.visibility = VISIBLE
                    } else {
                        mBinding.sendMsg.visibility = GONE
                    }
                } else {
                    mBinding.sendMsg.visibility = GONE
                }
            }

        })

        // Pushes the current text once, so the listener starts in step with any text set before
        // init.
        val originString = mBinding.editText.text
        onTextContentListener?.onTextChange(originString.toString())


        // The click goes through WClickDebounceUtil.debounce before onSendTextMsg runs; subclasses
        // can override onSendTextMsg.
        WClickDebounceUtil.debounce(mBinding.sendMsg) {
            MessageExtStat.statSendButtonClick()
            onSendTextMsg()
        }
        // Reads the layout's text size first so the scaling starts from that value.
        val sendTextSize = mBinding.sendMsg.textSize
        KIMSdkDisplayUtils.standFontSpSize(mBinding.sendMsg, sendTextSize, false)
        KIMSdkDisplayUtils.standFontDpPadding(mBinding.sendMsg)
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.sendMsg)
        mBinding.sendMsg.minimumHeight = KIMSdkDisplayUtils.standFontDpSize(32)
        mBinding.sendMsg.minHeight = KIMSdkDisplayUtils.standFontDpSize(32)


        // Each init creates a new recorder, whose callbacks go to mOnRecordListener.
        audioRecorderPanel = AudioRecorderPanel(context).apply {
            setRecordListener(mOnRecordListener)
        }

        // Registered against viewLifecycleOwner; the listener holds the panel only through a weak
        // reference.
        KIMCoreMsgReceiveDelegate.addOnReceiveTransparentMessageListener(
            viewLifecycleOwner,
            OnReceiveTransparentMessageListenerImpl(this)
        )
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.ivKeyboard)
        KIMSdkDisplayUtils.standFontDpSize(mBinding.splitKeyboard)
        KIMSdkDisplayUtils.standFontDpMargin(mBinding.splitKeyboard)
    }

    /**
     * Cleared by disablePanelByAI and restored by enablePanel. While it is false the send button
     * stays hidden, but the text field remains usable.
     */
    var inputEnabledForAI = true
        private set

    /**
     * 启用部分功能禁止点击，发送消息等。
     */
    fun setInputEnable(
        enable: Boolean,
        hintText: SpannableString?,
        disableSendClick: OnClickListener?
    ) {
        WLog.debugLog(TAG, "setAsDimission enable:" + enable + " hintText:" + hintText)
        // Collapses the keyboard and attached panels before clickability changes, so no panel
        // stays open under a disabled bar.
        closeConversationInputPanel()
        setIsClickAble(mBinding.editText, enable)
        // A non-empty hint goes into the placeholder view and makes it clickable with
        // disableSendClick; an empty or null hint clears both.
        if (!hintText.isNullOrEmpty()) {
            mBinding.tvDisableSendMsgHint.hint = hintText
            mBinding.tvDisableSendMsgHint.setOnClickListener(disableSendClick)
            WLog.debugLog(TAG, "setAsDimission setText")
        } else {
            mBinding.tvDisableSendMsgHint.hint = ""
            mBinding.tvDisableSendMsgHint.setOnClickListener(null)
        }
        setIsClickAble(mBinding.audio, enable)
        setIsClickAble(mBinding.ibEmoji, enable)
        setIsClickAble(mBinding.addBtn, enable)
        // When disabling, existing text stays visible but send hides; with no text the buttons
        // disappear and the centered hint replaces the field. The field and rich-text view stay
        // clickable only if text exists.
        if (!enable) {
            val editText = mBinding.editText.text
            val hasEditText = editText != null && editText.isNotEmpty()
            if (hasEditText) {
                mBinding.tvDisableSendMsgHint.visibility = View.INVISIBLE
                mBinding.sendMsg.visibility = View.GONE
                mBinding.editTextContainer.visibility = View.VISIBLE
                mBinding.editText.visibility = View.VISIBLE
            } else {
                mBinding.audio.visibility = View.GONE
                mBinding.ibEmoji.visibility = View.GONE
                mBinding.addBtn.visibility = View.GONE
                mBinding.sendMsg.visibility = View.GONE
                mBinding.tvDisableSendMsgHint.visibility = View.VISIBLE
                mBinding.editTextContainer.visibility = View.INVISIBLE
                mBinding.editText.visibility = View.INVISIBLE
                mBinding.tvDisableSendMsgHint.gravity = Gravity.CENTER
            }
            setIsClickAble(mBinding.editText, hasEditText)
            setIsClickAble(mBinding.editRichText, hasEditText)
        } else {
            mBinding.audio.visibility = View.VISIBLE
            mBinding.ibEmoji.visibility = View.VISIBLE
            mBinding.addBtn.visibility = View.VISIBLE
            mBinding.sendMsg.visibility =
                if (mBinding.editText.text.isNullOrBlank() || !inputEnabledForAI) View.GONE else View.VISIBLE
            mBinding.tvDisableSendMsgHint.visibility = View.GONE
            mBinding.editTextContainer.visibility = View.VISIBLE
            mBinding.editText.visibility = View.VISIBLE
        }
    }

    /**
     * Restores the fully enabled look without changing inputEnabled, inputEnabledForAI or
     * hintEnabled; the rich-text view is clickable only in debuggable builds.
     */
    fun setNormal() {
        WLog.log(TAG, "setNormal")
        setIsClickAble(mBinding.editText, true)
        setIsClickAble(mBinding.audio, true)
        setIsClickAble(mBinding.ibEmoji, true)
        setIsClickAble(mBinding.addBtn, true)
        mBinding.tvDisableSendMsgHint.visibility = View.GONE
        mBinding.audio.visibility = View.VISIBLE
        mBinding.ibEmoji.visibility = View.VISIBLE
        mBinding.addBtn.visibility = View.VISIBLE
        mBinding.sendMsg.visibility =
            if (mBinding.editText.text.isNullOrBlank() || !inputEnabledForAI) View.GONE else View.VISIBLE
        mBinding.editTextContainer.visibility = View.VISIBLE
        mBinding.editText.visibility = View.VISIBLE
        setIsClickAble(mBinding.editRichText, WAppRuntime.isDebugable())
    }

    var hintEnabled = false
        private set

    /**
     * Hint mode is the inverse of input: enabling the hint disables input through setInputEnable.
     * A null hint id gives an empty hint, which clears the placeholder and its click listener.
     */
    private fun enableHintInner(enable: Boolean, hint: Int?) {
        hintEnabled = enable
        setInputEnable(
            enable = !enable,
            hintText = if (hint == null) SpannableString("") else SpannableString(
                WResourcesUtil.getString(hint)
            ),
            disableSendClick = null
        )
    }

    /**
     * Changes only clickability and alpha; isEnabled is left unchanged, unlike the
     * collectPanelWidgets paths.
     */
    private fun setIsClickAble(view: View, isClickAble: Boolean) {
        view.isClickable = isClickAble
        view.alpha = if (isClickAble) 1f else 0.3f
    }

    /**
     * True only when a lifecycle owner is found in the view tree and is at least STARTED, so it is
     * false before the view is attached.
     */
    private fun isActive(): Boolean {
        return findViewTreeLifecycleOwner()?.let {
            it.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
        } ?: false
    }

    /**
     * Pressing audio while in state 2 returns to the keyboard. Otherwise onPanelHide(2) is sent
     * only if the bar was expanded before. The state becomes 2 even when showAudioInputUI returns
     * early for a missing permission.
     */
    private fun audioInput() {
        if (currentInputState == 2) {
            showSoftKeyboard()
        } else {
            val oldShrinked = isPanelShrunken()
            showAudioInputUI()
            currentInputState = 2
            if (!oldShrinked) {
                onPanelChangeListener?.onPanelHide(2)
            }
        }
    }

    /**
     * The state changes only when some child has focus, so a keyboard raised for another view
     * leaves it alone. onPanelShow is sent every time with the current state, even when it did not
     * change.
     */
    private fun keyBoardInput() {
        if (currentInputState != 3) {
            val view = findFocus()
            if (view != null) {
                showKeyBoardInputUI()
                currentInputState = 3
            }
        }
        onPanelChangeListener?.onPanelShow(currentInputState)

    }

    /**
     * A second press while in state 4 returns to the keyboard through the delayed
     * showSoftKeyboard.
     */
    private fun emotionInput() {
        if (currentInputState == 4) {
            showSoftKeyboard()
        } else {
            showEmotionInputUI()
            currentInputState = 4
            onPanelChangeListener?.onPanelShow(4)
        }
    }

    /**
     * With both storage permissions granted and a first extension item of type
     * KIMExpInputPanelExtension, ScreenShotExt is shown anchored to the add button once mChatId is
     * set. The extension panel opens whether or not that happens.
     */
    private fun extInput() {
        if (currentInputState == 5) {
            showSoftKeyboard()
        } else {
            if (WPermission.hasPermissions(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                (getExtData()?.firstOrNull() as? KIMExpInputPanelExtension)?.apply {
                    if (isChatIdInitialized()) {
                        ScreenShotExt().show(
                            mBinding.root.findActivity()!!,
                            mBinding.addBtn,
                            mBinding.cslChatView,
                            this@KInputPanel.mAssumerId,
                            this@KInputPanel.mChatId
                        )
                    }
                }
            }
            showExtInputUI()
            currentInputState = 5
            onPanelChangeListener?.onPanelShow(5)
        }
    }

    /**
     * Reached only through setInputPanelType(6); no onPanelShow is sent, only onCustomInput from
     * showCustomInputUI.
     */
    private fun customInput() {
        showCustomInputUI()
        currentInputState = 6
    }

    /**
     * Always closes the keyboard and attached panels, but resets to state 1 and notifies only when
     * the bar was expanded. For example, from state 4 it becomes 1 and onPanelHide(1) fires; from
     * state 2 the state stays 2.
     */
    private fun shrinkPanel() {
        val oldShrinked = isPanelShrunken()
        closeConversationInputPanel()
        if (!oldShrinked) {
            currentInputState = 1
            onPanelChangeListener?.onPanelHide(1)
        }
    }

    private fun hidePanel() {
        visibility = View.GONE
    }

    private fun showPanel() {
        visibility = View.VISIBLE
    }

    /**
     * Hands a copy of the list and the chat metadata to the adapter; it does nothing until init
     * has set a ConversationExtRecyclerAdapter.
     */
    fun setExtData(extList: List<KIMExpInputPanelExtension>, chatMeta: KIMChatMeta) {
        (mBinding.conversationExtRV.adapter as? ConversationExtRecyclerAdapter)?.setMenuData(
            extList.toList(), chatMeta
        )
    }

    /**
     * Returns null until init sets the adapter.
     */
    fun getExtData(): List<KIMExpIInputPanelExtension>? {
        return (mBinding.conversationExtRV.adapter as? ConversationExtRecyclerAdapter)?.getData()
    }

    // region InputPanel method
    override fun addCustomInputView(view: View) {
        // Replaces any earlier custom view, then enters state 6 through setInputPanelType.
        mBinding.menuGrid.removeAllViews()
        mBinding.menuGrid.addView(view)
        setInputPanelType(6)
    }

    override fun removeCustomInputView() {
        // Returns to the text layout and sets state 3 without showing the soft keyboard or
        // notifying listeners.
        mBinding.menuGrid.removeAllViews()
        switchKeyBoardUI()
        currentInputState = 3
    }

    /**
     * 切换到指定面板
     */
    override fun setInputPanelType(@PanelInputType type: Int) {
        // Values outside 1 to 7 match no branch and change nothing.
        when (type) {
            1 -> {
                shrinkPanel()
            }

            2 -> {
                audioInput()
            }

            3 -> {
                keyBoardInput()
            }

            4 -> {
                emotionInput()
            }

            5 -> {
                extInput()
            }

            6 -> {
                customInput()
            }

            // Hides the whole bar but does not store 7 in currentInputState; supportInputModel
            // returns false while the bar is hidden.
            7 -> {
                hidePanel()
            }
        }
    }

    override fun enableVoice(enable: Boolean) {
        if (enable) {
            mBinding.audio.visibility = View.VISIBLE
        } else {
            mBinding.audio.visibility = View.GONE
        }
    }

    override fun enableDivider(enable: Boolean) {
        if (enable) {
            mBinding.splitLine.visibility = View.VISIBLE
        } else {
            mBinding.splitLine.visibility = View.GONE
        }
    }

    override fun enablePanel(enable: Boolean) {
        if (enable) {
            showPanel()
        } else {
            hidePanel()
        }
    }

    override fun enableHint(enable: Boolean, hint: Int?) {
        enableHintInner(enable, hint)
    }

    /**
     * Hides both the menu's keyboard toggle and the robot menu icon, so neither bottom bar offers
     * a switch to the other.
     */
    override fun enableSwitchInputMode(enable: Boolean) {
        if (enable) {
            mBinding.llKeyboard.visibility = View.VISIBLE
            mBinding.robotMenuIcon.visibility = View.VISIBLE
        } else {
            mBinding.llKeyboard.visibility = View.GONE
            mBinding.robotMenuIcon.visibility = View.GONE
        }
        enableSwitchInputMode = enable
    }

    /**
     * Uses the same clear-and-add step as init, so one decoration matches the new span count;
     * notifyDataSetChanged redraws the existing items with it.
     */
    override fun resetGridSpan(spanCount: Int) {
        (mBinding.conversationExtRV.layoutManager as? GridLayoutManager)?.spanCount = spanCount
        val count = mBinding.conversationExtRV.itemDecorationCount
        for (i in 0 until count) {
            mBinding.conversationExtRV.removeItemDecorationAt(0)
        }
        mBinding.conversationExtRV.addItemDecoration(
            ConversationExtDecoration(spanCount)
        )
        mBinding.conversationExtRV.adapter?.notifyDataSetChanged()
    }

    /**
     * This panel has no quick actions row.
     */
    override val quickActionsView: RecyclerView?
        get() = null

    override fun enableAddBtn(enable: Boolean) {
        mBinding.addBtn.visibility = if (enable) View.VISIBLE else View.GONE
    }

    override fun enableEmoji(enable: Boolean) {
        mBinding.ibEmoji.visibility = if (enable) View.VISIBLE else View.GONE
    }

    /**
     * Multi-select mode has no effect on this panel.
     */
    override fun enterMultiSelectMode() {
    }

    override fun exitMultiSelectMode() {
    }

    /**
     * Disables every widget except the text field and rich-text view, then switches to the text
     * layout. inputEnabled stays true, so typing is still accepted while sending is hidden.
     */
    fun disablePanelByAI() {
        inputEnabledForAI = false
        val widgets = collectPanelWidgetsForAI()
        for (view in widgets) {
            view.isEnabled = false
            view.isClickable = false
            view.alpha = 0.3f
        }
        switchKeyBoardUI()
        mBinding.sendMsg.visibility = GONE
    }

    /**
     * Does nothing while hint mode is on, so enableHint(true) takes priority. Otherwise it
     * re-enables all widgets and both flags; send shows for any non-empty text, including text
     * that is only whitespace.
     */
    fun enablePanel() {
        if (hintEnabled) return
        inputEnabled = true
        inputEnabledForAI = true
        val widgets = collectPanelWidgets()
        for (view in widgets) {
            view.isEnabled = true
            view.isClickable = true
            view.alpha = 1f

        }
        if (!TextUtils.isEmpty(mBinding.editText.text.toString())) {
            mBinding.sendMsg.visibility = VISIBLE
        }else{
            mBinding.sendMsg.visibility = GONE
        }
        //消除hint;两步都是。
        mBinding.tvDisableSendMsgHint.hint = ""
        WLog.debugLog(TAG, "enablePanel")
        mBinding.tvDisableSendMsgHint.visibility = View.GONE
    }

    /**
     * Steps in order: disable the widgets, clear the field (the watcher then hides send), cancel
     * and detach the recorder, restore the text layout and show the hint. Then shrinkPanel closes
     * any panel, and the state is forced to 1 even where shrinkPanel left it at 2 or 6.
     */
    fun disablePanel(hint: String) {
        inputEnabled = false
        val widgets = collectPanelWidgets()
        for (view in widgets) {
            view.isEnabled = false
            view.isClickable = false
            view.alpha = 0.3f
        }
        editText.clearFocus()
        editText.text.clear()
        audioRecorderPanel?.cancelRecord()
        audioRecorderPanel?.detach()
        switchKeyBoardUI()
        WLog.debugLog(TAG, "disablePanel hint:$hint")
        mBinding.tvDisableSendMsgHint.hint = hint
        mBinding.tvDisableSendMsgHint.visibility = View.VISIBLE
        mBinding.sendMsg.visibility = View.GONE
        shrinkPanel()
        currentInputState = 1
    }

    override fun isInputEnabled() = inputEnabled

    /**
     * Input is allowed only while the view is visible, inputEnabled is true and hint mode is off,
     * and never in the custom menu (state 6) while mode switching is disabled.
     */
    override fun supportInputModel(): Boolean {
        if (this.visibility == View.VISIBLE) {
            if (!isInputEnabled()) {
                return false
            }
            if (currentInputState == 6 && !enableSwitchInputMode) {
                return false
            }
            return hintEnabled.not()
        }
        return false
    }

    /**
     * The full set toggled by enablePanel and disablePanel.
     */
    private fun collectPanelWidgets(): List<View> {
        return arrayListOf<View>(
            mBinding.ivRobotMenu,
            mBinding.audio,
            mBinding.editText,
            mBinding.editRichText,
            mBinding.pleaseToTalk,
            mBinding.ibEmoji,
            mBinding.addBtn,
            mBinding.sendMsg
        )
    }

    /**
     * The same as collectPanelWidgets without editText and editRichText, so the text field stays
     * usable when the AI path disables the bar.
     */
    private fun collectPanelWidgetsForAI(): List<View> {
        return arrayListOf<View>(
            mBinding.ivRobotMenu,
            mBinding.audio,
            mBinding.pleaseToTalk,
            mBinding.ibEmoji,
            mBinding.addBtn,
            mBinding.sendMsg
        )
    }

    /**
     * Shows the chat row and text field, hides the hold-to-talk view and resets the icons; send
     * follows text emptiness and inputEnabledForAI. Focus, the keyboard and currentInputState are
     * not touched.
     */
    private fun switchKeyBoardUI() {
        mBinding.clRobotMenu.visibility = GONE
        mBinding.cslChatView.visibility = VISIBLE

        mBinding.editTextContainer.visibility = View.VISIBLE
        mBinding.audio.setImageResource(R.drawable.kim_ui_ic_voice)
        mBinding.ibEmoji.setImageResource(R.drawable.kim_ui_ic_message_emoji)
        mBinding.pleaseToTalk.visibility = View.GONE
        if (TextUtils.isEmpty(mBinding.editText.text.toString())) {
            mBinding.sendMsg.visibility = View.GONE
        } else {
            if (inputEnabledForAI) {
                mBinding.sendMsg.visibility = View.VISIBLE
            } else {
                mBinding.sendMsg.visibility = View.GONE
            }
        }
        mBinding.audio.setImageResource(R.drawable.kim_ui_ic_voice)
    }
    //endregion

    //region enter input mode

    private fun showKeyBoardInputUI() {
        // The keyboard show is posted first, then focus is requested at once; showSoftKeyboard
        // requests focus again when it runs 30 ms later.
        switchKeyBoardUI()
        showSoftKeyboard()
        mBinding.editText.requestFocus()
        audioRecorderPanel?.detach()
        onInputFunctionListener?.onKeyBoardInput()
    }

    /**
     * Returns without effect when no activity is found. Without RECORD_AUDIO it only starts a
     * permission request and returns, leaving the UI unchanged.
     */
    private fun showAudioInputUI() {
        val activity = findActivity() ?: return
        if (!WPermission.hasPermissions(
                activity, Manifest.permission.RECORD_AUDIO
            )
        ) {
            WPermission.with(activity).permissions(Manifest.permission.RECORD_AUDIO)
                .rationale(R.string.kim_ui_permission_rationale_voice).deniedPrompt(
                    AppUtil.getFormatStringWithAppName(R.string.kim_ui_request_audio_record_permission)
                ).request()
            return
        }
        mBinding.audio.isSelected = true
        mBinding.pleaseToTalk.visibility = View.VISIBLE
        mBinding.sendMsg.visibility = View.GONE
        mBinding.editTextContainer.visibility = View.GONE
        mBinding.audio.setImageResource(R.drawable.kim_ui_ic_message_keyword)
        mBinding.ibEmoji.setImageResource(R.drawable.kim_ui_ic_message_emoji)
        closeConversationInputPanel()
        // Attaches the recorder to the parent of the root layout with the hold-to-talk view as
        // anchor, so it relies on init having stored a root layout that has a parent View.
        audioRecorderPanel?.attach(
            mRootLinearLayout?.parent as View,
            mBinding.pleaseToTalk
        ) // Attach the panel layout to the root view of content layout;
        onInputFunctionListener?.onAudioInput()
    }

    private fun showEmotionInputUI() {
        mBinding.audio.setImageResource(R.drawable.kim_ui_ic_voice)
        mBinding.pleaseToTalk.visibility = View.GONE
        mBinding.editTextContainer.visibility = View.VISIBLE
        mBinding.ibEmoji.setImageResource(R.drawable.kim_ui_ic_message_keyword)
        // Asks the root layout to show the emotion container, passing editText along with it.
        mRootLinearLayout?.show(
            mBinding.editText, mBinding.emotionContainerFrameLayout
        )
        onInputFunctionListener?.onEmotionInput()
    }

    private fun showExtInputUI() {
        // Resets to the text layout first, then asks the root layout to show the extension
        // container.
        switchKeyBoardUI()
        mBinding.audio.setImageResource(R.drawable.kim_ui_ic_voice)
        mBinding.ibEmoji.setImageResource(R.drawable.kim_ui_ic_message_emoji)
        mRootLinearLayout?.show(
            mBinding.editText, mBinding.extContainerContainerLayout
        )
        onInputFunctionListener?.onExtInput()
    }

    private fun showCustomInputUI() {
        // Only swaps visibility, with no animation, unlike the robot menu button, which uses
        // switchBottomBar.
        mBinding.clRobotMenu.visibility = VISIBLE
        mBinding.cslChatView.visibility = GONE
        onInputFunctionListener?.onCustomInput()
    }

    // Make bottom bar switch animation
    private fun switchBottomBar(toggle: View, outView: View, inView: View) {
        // The toggle stays unclickable until the out animation ends, so repeated taps cannot start
        // overlapping animations. outView hides and inView appears only at that point.
        toggle.isClickable = false
        val outAnimation =
            AnimationUtils.loadAnimation(context, R.anim.kim_ui_anim_bottom_bar_out)
        outAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                toggle.isClickable = true
                outView.visibility = GONE

                val inAnimation =
                    AnimationUtils.loadAnimation(context, R.anim.kim_ui_anim_bottom_bar_in)
                inView.visibility = VISIBLE
                inView.startAnimation(inAnimation)
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        outView.startAnimation(outAnimation)
    }

    //endregion

    //region public method
    fun setEditContent(text: Editable) {
        // Replaces the text, while appendEditContent keeps the current text and adds to it; both
        // pass the new text through SpannableMaker.buildEmotionSpannable in setInputText.
        setInputText(text, false)
    }

    fun appendEditContent(text: Editable) {
        setInputText(text, true)
    }

    /**
     * Gives code in the same module direct access to the send button.
     */
    internal val sendMsgButton: TextView
        get() = mBinding.sendMsg

    override val editText: EditText
        get() = mBinding.editText

    //endregion

    fun addPanelTopView(
        view: View, layoutParams: LinearLayout.LayoutParams
    ) {
        // Inserts at index 1 of the root LinearLayout, right after its first child; it does
        // nothing when the root is not a LinearLayout.
        val parent = mBinding.root as? LinearLayout ?: return
        parent.addView(view, 1, layoutParams)
    }


    /**
     * Start calls onStartRecord and records a path statistic; a user cancel only records a cancel
     * statistic. Success forwards the file path and duration to onSendListener; failure only shows
     * a toast.
     */
    private val mOnRecordListener = object : AudioRecorderPanel.OnRecordListener {
        override fun onRecordStateChanged(state: AudioRecorderPanel.RecordState) {
            if (state == AudioRecorderPanel.RecordState.START) {
                onStartRecord()
                StatVoiceUtil.trackingPath()
            } else if (state == AudioRecorderPanel.RecordState.USER_CANCEL) {
                StatVoiceUtil.trackingSendStatus(VoiceMsgIssend.VALUE_CANCEL)
            }
        }

        override fun onRecordSuccess(audioFilePath: String, duration: Int) {
            StatVoiceUtil.trackingSendStatus(VoiceMsgIssend.VALUE_SEND)
            onSendListener?.onSendVoice(audioFilePath, duration)
        }

        override fun onRecordFail(failReason: String) {
            WToastUtil.show(R.string.kim_ui_voice_hint_record_failed)
        }
    }

    /**
     * Hook for subclasses, called when recording starts; empty here.
     */
    open fun onStartRecord() {
    }

    /**
     * Passes the field's Editable to onSendListener; subclasses can override this to change how
     * text is sent.
     */
    open fun onSendTextMsg() {
        onSendListener?.onSendText(editText.editableText)
    }

    fun showSoftKeyboard() {
        // Runs 30 ms later on the view's queue: it focuses the field, shows the keyboard, restores
        // the text layout and sets state 3, so callers see the old state until then.
        mBinding.editText.postDelayed({
            mBinding.editText.requestFocus()
            WKeyboardUtil.showSoftInput(mBinding.editText)
            switchKeyBoardUI()
            currentInputState = 3
        }, 30)
    }

    private fun showAudioPermissionDialog() {
        val act = this.findActivity() ?: return
        AlertDialog.Builder(act).setTitle(R.string.kim_ui_permission_required_title)
            .setMessage(
                AppUtil.getFormatStringWithAppName(R.string.kim_ui_request_audio_record_permission))
            .setPositiveButton(R.string.Permissions_continue) { dialog, which ->
                SystemSettingNavigationUtils.toPermissionSetting(act)
            }.setNegativeButton(R.string.kim_ui_cancel, null).show()
    }

    /**
     * Resets the emoji icon, hides any attached panel and the soft keyboard, and clears focus;
     * with no focused child, keyBoardInput will not switch to state 3.
     */
    private fun closeConversationInputPanel() {
        mBinding.ibEmoji.setImageResource(R.drawable.kim_ui_ic_message_emoji)
        mRootLinearLayout?.hideAttachedInput(true)
        mBinding.editText.clearFocus()
        mRootLinearLayout?.hideCurrentInput(mBinding.editText)
    }

    /**
     * Starts from an empty string or the current text, appends the converted text, then cuts to
     * MAX_SEND_CONTENT_LEN characters. For example, 4990 existing plus 20 appended gives 5010, cut
     * to the first 5000, so the last 10 appended characters are dropped.
     */
    private fun setInputText(text: Editable, isAppend: Boolean) {
        val textStr = if (isAppend) mBinding.editText.text else ""
        var builder = SpannableStringBuilder(textStr)
        val span = SpannableMaker.buildEmotionSpannable(context, text)
        builder.append(span)
        if (builder.length >= MAX_SEND_CONTENT_LEN) {
            val len = MAX_SEND_CONTENT_LEN

            builder = builder.subSequence(0, len) as SpannableStringBuilder
        }
        mBinding.editText.setTextNoOnPaste(builder)
    }


    /**
     * States 1, 2 and 6 count as shrunken and any other state as expanded; audioInput and
     * shrinkPanel use this to decide whether to send onPanelHide.
     */
    fun isPanelShrunken(): Boolean {
        return currentInputState == 2 || currentInputState == 1 || currentInputState == 6
    }

    /**
     * The same check as isChatIdInitialized, used by the message listener.
     */
    private fun isInitialized(): Boolean {
        return this::mChatId.isInitialized
    }

    /**
     * One callback per input mode, called when the matching UI is shown.
     */
    interface OnInputFunctionListener {

        fun onKeyBoardInput()
        fun onAudioInput()
        fun onEmotionInput()
        fun onExtInput()
        fun onCustomInput()
    }

    interface TextChangeListener {
        fun onTextChange(text: String)
    }

    interface OnSendListener {

        fun onSendText(editable: Editable)

        fun onSendVoice(audioFilePath: String, duration: Int)
    }

    /**
     * onPanelShow comes from the keyboard, emoji and extension paths; onPanelHide comes from audio
     * and shrink, and only when leaving an expanded state.
     */
    interface OnPanelChangeListener {
        fun onPanelShow(@PanelInputType inputState: Int)

        fun onPanelHide(@PanelInputType inputState: Int)
    }

    /**
     * Rejects the whole insertion when the result would pass MAX_EN characters; it never trims.
     * The count is dest without the range being replaced, plus source from start to end.
     * Example with 5000: dest holds 4998 chars and a 3-char paste gives 5001, so
     * nothing is inserted and a toast shows.
     */
    class NameLengthFilter(max: Int, hint: Int) : InputFilter {
        /**
         * Limit checked in filter; it is a var, so it can be changed after creation.
         */
        var MAX_EN = max
        var hint = hint
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int,
        ): CharSequence {
            val sourceCount = dest.length - (dend - dstart) + (end - start)
            if (sourceCount > MAX_EN) {
                WToastUtil.show(WResourcesUtil.getString(hint, "5000", "5000"))
                return ""
            }
            return source
        }
    }

    /**
     * Holds the panel weakly, so the registration does not keep the view reachable; each callback
     * first checks that the panel still exists and that init has run.
     */
    private class OnReceiveTransparentMessageListenerImpl(inputPanel: KInputPanel) :
        OnReceiveTransparentMessageListener {

        val inputPanelRef: WeakReference<KInputPanel> = WeakReference<KInputPanel>(inputPanel)

        override fun onReceived(type: String, message: ByteArray) {
            val inputPanel = inputPanelRef.get() ?: return
            message ?: return
            if (!inputPanel.isInitialized()) return
            // Any failure while decoding the bytes as UTF-8 ends the callback without action.
            val jsonString = try {
                message.toString(Charsets.UTF_8)
            } catch (ignore: Exception) {
                null
            } ?: return

            // Parses the text as a CmdWrapper and passes it with this panel's chat id to
            // OrderMsgHelper.dealUserPriStatusChange; its callback hands the data to
            // PrivilegeModeHelper.updateUserPriStatus for this panel.
            val msgBody = WJsonUtil.fromJson(jsonString, CmdWrapper::class.java)
            OrderMsgHelper.dealUserPriStatusChange(
                inputPanel.mChatId,
                msgBody
            ){ data ->
                PrivilegeModeHelper.updateUserPriStatus(inputPanel, data)
            }
        }
    }

}
