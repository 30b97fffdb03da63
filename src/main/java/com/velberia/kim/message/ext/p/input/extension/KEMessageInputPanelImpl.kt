/*
 * Embeds a message input panel in a host container and wires it to one chat. The panel sends text
 * and voice messages and inserts picked document links. An '@' opens a contact or member picker,
 * and the choice goes to a registered AtEventObserver. setupInputPanel swaps the panel into the
 * container and starts a background lookup that stores the chat's type in chatCache. It then
 * defers the heavier initInputPanel until the fragment's delayed-init queue runs or 300 ms pass.
 * That step keeps the view model only through a weak reference, which stays null until then, so
 * reference-message and re-edit calls made earlier do nothing.
 */
package com.velberia.kim.message.ext.p.input.extension

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings
import android.text.Editable
import android.util.LruCache
import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreChatMeta
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.api.docs.DocsSelectFileCallback
import com.velberia.kim.api.docs.KIMISdkDocsService
import com.velberia.kim.api.docs.model.KDocsSelectFileResult
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.extension.AtEventObserver
import com.velberia.kim.kit.api.extension.AtEventObserver.AtResult
import com.velberia.kim.kit.api.extension.EventObserver
import com.velberia.kim.kit.api.extension.KIMExpInputPanel
import com.velberia.kim.kit.contacts.service.ContactsSelectCallback
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.Department
import com.velberia.kim.kit.contacts.service.model.SyncMessageData
import com.velberia.kim.kit.group.service.KIMISdkChatSettingService
import com.velberia.kim.kit.group.service.model.AtSomeoneResult
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.kit.ui.span.KMsgHighlightManager
import com.velberia.kim.kit.utils.span.KAtSomeoneProcessor
import com.velberia.kim.message.ext.p.input.KInputPanel
import com.velberia.kim.message.ext.p.input.KInputPanelActionProcess
import com.velberia.kim.message.ext.p.input.KMessageInputPanel
import com.velberia.kim.message.ext.p.input.KMessageInputPanelViewModel
import com.velberia.kim.message.ext.p.input.KMessageInputPanelViewModelFactory
import com.velberia.kim.message.ext.p.input.bindView
import com.velberia.kim.message.ext.p.input.send.KMessageSenderImpl
import com.velberia.kim.message.ext.p.input.send.model.CreateMsgData
import com.velberia.kim.message.ext.p.input.send.model.CreateTextMsgData
import com.velberia.kim.message.ext.p.input.send.model.CreateVoiceMsgData
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.CtrlPressedDetector
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WKeyboardUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.span.EditSpanHelper
import com.norvavio.woa.lib.wui.widget.input.InputAwareLayout
import com.norvavio.woa.lib.wui.widget.span.IImmutableSpan
import java.lang.ref.WeakReference
import java.util.Objects
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KEMessageInputPanelImpl : KIMExpInputPanel {
    private val TAG = "KEMessageInputPanelImpl"

    /**
     * Set only in initInputPanel. Every reader goes through ?.get(), so calls made before init, or
     * after the view model is collected, have no effect. The weak hold leaves the view model's
     * lifetime to its ViewModelStoreOwner.
     */
    internal var inputPanelViewModelRef: WeakReference<KMessageInputPanelViewModel>? = null

    /**
     * Maps chat id to chat type; getChatMetaInfo fills it and typing '@' reads it. LruCache counts
     * each entry as size one, so at most 256 chats are kept and the least recently used is evicted
     * first.
     */
    private val chatCache = LruCache<String, Int>(256)

    /**
     * The only receiver of '@' picks. addAtEventObserver replaces it and removerAtEventObserver
     * clears it; picks made while it is null are dropped.
     */
    private var atObserver: AtEventObserver? = null

    /**
     * Shared by the text, link and voice paths: it builds messages with createSendMsg and delivers
     * them with sendMsg and sendWithRegUrl.
     */
    private val messageSender: KMessageSenderImpl = KMessageSenderImpl()

    /**
     * getChatMetaInfo and the type 2 '@' path read this field, not a parameter.
     */
    private var assumerId: String = ""

    override fun setupInputPanel(
        fragment: Fragment, viewLifecycleOwner: LifecycleOwner,
        viewModelStoreOwner: ViewModelStoreOwner,
        inputPanelContainer: FrameLayout,
        rootInputAwareLayout: ViewGroup,
        keyBoardAboveView: View,
        observer: EventObserver,
        chatId: String,
        assumerId: String
    ) {
        // Must come before getChatMetaInfo below, which reads this field rather than the argument.
        this.assumerId = assumerId
        val context = inputPanelContainer.context
        val inputPanel = KMessageInputPanel(context)
        // Clearing first leaves exactly one panel in the container, even if setup runs again on
        // the same container.
        inputPanelContainer.removeAllViews()
        inputPanelContainer.addView(inputPanel)
        // Runs asynchronously and fills chatCache, so an '@' typed later can skip a second lookup.
        getChatMetaInfo(chatId)
        // A BaseFragment host queues the wiring on its delayed-init mechanism; any other host gets
        // a fixed 300 ms post on the main thread handler. In both cases the panel is on screen
        // before its listeners exist.
        if (fragment is BaseFragment) {
            fragment.offerDelayInitTask { initInputPanel(inputPanel, assumerId, chatId, viewModelStoreOwner, viewLifecycleOwner, rootInputAwareLayout, keyBoardAboveView, context, observer) }
        } else {
            ThreadManager.getInstance().mainThreadHandler().postDelayed({
                initInputPanel(inputPanel, assumerId, chatId, viewModelStoreOwner, viewLifecycleOwner, rootInputAwareLayout, keyBoardAboveView, context, observer)
            }, 300)
        }
    }

    /**
     * Creates the view model and attaches every listener and key handler to the panel. It runs
     * once per setup call, deferred, and logs its own duration keyed by a hash of its start time.
     */
    private fun initInputPanel(
        inputPanel: KMessageInputPanel, assumerId: String, chatId: String,
        viewModelStoreOwner: ViewModelStoreOwner, viewLifecycleOwner: LifecycleOwner,
        rootInputAwareLayout: ViewGroup, keyBoardAboveView: View,
        context: Context, observer: EventObserver
    ) {

        val startTime = System.currentTimeMillis()
        val inputPanelViewModelFactory = KMessageInputPanelViewModelFactory(assumerId, chatId)
        // ViewModelProvider returns the owner's existing instance if there is one, so the
        // factory's assumerId and chatId apply only when it is first created.
        val inputPanelViewModel =
            ViewModelProvider(viewModelStoreOwner, inputPanelViewModelFactory).get(
                KMessageInputPanelViewModel::class.java
            )
        inputPanelViewModelRef = WeakReference(inputPanelViewModel)

        // The as? cast yields null when the root is not an InputAwareLayout, and the panel is then
        // initialised without one.
        inputPanel.init(
            viewLifecycleOwner,
            rootInputAwareLayout as? InputAwareLayout,
            keyBoardAboveView,
            assumerId,
            chatId
        )

        // Document trigger. It acts only while the edit text has focus, and a chat id that is not
        // a number reaches the file picker as -1.
        inputPanel.setInputDocCharacterListener(object : KMessageInputPanel.OnInputDocCharacterListener{
            override fun onInputDocCharacter() {
                if (inputPanel.isEditTextViewHasFocus()) {
                    val docsService =
                        KIM.getService().getLinkUpService(KIMISdkDocsService::class.java)
                    docsService?.selectDocFile(context, assumerId, chatId.toLongOrNull() ?: -1L,
                        object : DocsSelectFileCallback {
                            override fun onResult(docsSelectFileResult: KDocsSelectFileResult) {
                                DocsInputHelper.insert(
                                    inputPanel.editText,
                                    docsSelectFileResult.url
                                ) { s ->
                                    inputPanelViewModelRef?.get()?.viewModelScope?.launch(smallExDispatcher) {
                                        // Parses the whole text, passing its length as the end
                                        // position.
                                        KInputPanelActionProcess.instance.parseMessage(
                                            inputPanel.editText,
                                            s,
                                            s.length
                                        )
                                        // View.postDelayed runs on the UI thread; after a 150 ms
                                        // gap it restores focus and the soft keyboard.
                                        inputPanel.editText.postDelayed({
                                            inputPanel.editText.requestFocus()
                                            WKeyboardUtil.showSoftInput(inputPanel.editText)
                                        }, 150)
                                    }
                                }
                            }
                        })
                }
            }

        })

        // '@' trigger. The cached type is used directly only when the edit text has focus and the
        // type is 1 or 2. In every other case the chat meta is fetched again.
        inputPanel.setInputAtCharacterListener(object : KMessageInputPanel.OnInputAtCharacterListener {
            override fun onInputAtCharacter() {
                val hasFocus = inputPanel.isEditTextViewHasFocus()
                var type: Int? = chatCache.get(chatId)
                if (!hasFocus || type == null || !supportAt(type)) {
                    KIMCoreChatGetDelegate.getChatMetaInfo(
                        assumerId,
                        chatId,
                        object : IResultCallback<KIMCoreChatMeta> {

                            override fun onSuccess(data: KIMCoreChatMeta?) {
                                // hasFocus and type were captured when '@' was typed. The fetched
                                // result is used only if the panel had focus and no type was
                                // cached, and only types 1 and 2 go on to a picker. For example,
                                // with focus and a cached type 3, the code reaches the fetch and
                                // then returns here.
                                if (!hasFocus || type != null) return
                                if (supportAt(data?.type)) {
                                    type = data?.type

                                    WLog.debugLog("[KIM], setupInputPanel, getChatMetaInfo finish, thread = ${Thread.currentThread().name}")

                                    toAtSomeOne(context, chatId, type)
                                }
                            }

                            override fun onError(errorCode: ErrorCode) {
                                WLog.debugLog("[KIM], setupInputPanel, getChatMetaInfo error:$errorCode")
                            }
                        })
                } else {
                    // On the cached path the picker opens and the keyboard is hidden; on the
                    // fetched path above the picker opens without hiding it.
                    WLog.debugLog("[KIM], setupInputPanel, chat cache found")
                    toAtSomeOne(
                        context,
                        chatId,
                        type
                    )
                    WKeyboardUtil.hideSoftInput(inputPanel.editText)

                }
                return
            }
        })


        // bindView ties the view model to the panel for this view lifecycle; an empty reference
        // skips binding.
        inputPanelViewModelRef?.get()?.bindView(viewLifecycleOwner, inputPanel)

        // Forwards each panel show or hide, with the panel's input state, to the host's
        // EventObserver.
        inputPanel.onPanelChangeListener = (object : KInputPanel.OnPanelChangeListener {
            override fun onPanelShow(inputState: Int) {
                WLog.debugLog("[KIM], onPanelShow")
                observer.onPanelShow(inputState)
            }

            override fun onPanelHide(inputState: Int) {
                WLog.debugLog("[KIM], onPanelHide")
                observer.onPanelHide(inputState)
            }
        })

        inputPanel.onSendListener = (object : KInputPanel.OnSendListener{
            override fun onSendText(editable: Editable) {
                // The whole send runs on the network IO executor inside the view lifecycle scope,
                // so a send that has not finished is cancelled when that lifecycle ends.
                viewLifecycleOwner.lifecycleScope.launch(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                    WLog.log("[KIM], onSendText enter.")
                    // The link-style send is tried first. When sendWithRegUrl returns true, the
                    // normal text path is skipped, but the editor, reference message and draft are
                    // still reset.
                    if (messageSender.sendWithRegUrl(
                            editable,
                            chatId,
                            assumerId,
                            inputPanelViewModelRef?.get()?.getRefMsg()
                        )
                    ) {
                        inputPanelViewModelRef?.get()?.clearEditContent()
                        inputPanelViewModelRef?.get()?.removeRefMsg()
                        inputPanelViewModelRef?.get()?.deleteDraft()
                        WLog.log("[KIM], onSendText with reg link.")
                        return@launch
                    }
                    WLog.log("[KIM], onSendText.")

                    // Mentions and the mention-all flag come from the live edit text, while the
                    // body and highlights come from the passed editable. The reference message is
                    // read here, before the reset below removes it.
                    sendMsgAsync(
                        viewLifecycleOwner, CreateTextMsgData(
                            editable.toString(),
                            assumerId,
                            chatId,
                            KAtSomeoneProcessor.getMentionList(inputPanel.editText.text),
                            KAtSomeoneProcessor.isMentionAll(inputPanel.editText.text),
                            KMsgHighlightManager.instance.getTextHighlightData(editable),
                            inputPanelViewModelRef?.get()?.getRefMsg()
                        )
                    )

                    // The reset runs as soon as sendMsgAsync has launched, without waiting for the
                    // message to be built or delivered.
                    inputPanelViewModelRef?.get()?.clearEditContent()
                    inputPanelViewModelRef?.get()?.removeRefMsg()
                    inputPanelViewModelRef?.get()?.deleteDraft()
                }
            }

            // A voice message carries no mentions or reference message and leaves the editor
            // content as it is.
            override fun onSendVoice(filePath: String, duration: Int) {
                WLog.log("[KIM], onSendVoice")
                sendMsgAsync(
                    viewLifecycleOwner, CreateVoiceMsgData(
                        filePath,
                        duration,
                        assumerId, chatId
                    )
                )
            }
        })
        // Guards IImmutableSpan spans in the edit text and installs the key handling below.
        // Returning true consumes the key.
        EditSpanHelper.makeSpanImmutable(
            inputPanel.editText, IImmutableSpan::class.java, OnKeyListener { view, keyCode, keyEvent ->
                if (inputPanel.resources.configuration.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
                    if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                        CtrlPressedDetector.onKeyDown(keyCode, keyEvent)
                    } else if (keyEvent.action == KeyEvent.ACTION_UP) {
                        CtrlPressedDetector.onKeyUp(keyCode, keyEvent)
                    }
                    if (keyEvent.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                        try {
                            val baseFragment: BaseFragment = inputPanel.findFragment<BaseFragment>()
                            val et = inputPanel.editText
                            val isCtrlDown = baseFragment.isCtrlPressed()
                            // Ctrl+Enter inserts a newline at the caret. When the caret is at the
                            // end (selectionStart equal to length) or absent (-1), the newline is
                            // appended instead.
                            if (isCtrlDown) {
                                val selectionStart = et.selectionStart
                                val editable = et.editableText
                                if (selectionStart >= 0 && selectionStart < editable.length) {
                                    editable.insert(selectionStart, "\n")
                                } else {
                                    editable.append("\n")
                                }
                            } else {
                                // A plain Enter sends by clicking the send button, but only when
                                // the trimmed text is non-empty. Text of spaces alone is not sent,
                                // yet the key is still consumed.
                                val text = et.text?.toString()?.trim()?.toString()
                                if (!text.isNullOrEmpty()) {
                                    inputPanel.sendMsgButton.performClick()
                                }
                            }
                            // Enter is consumed in both branches. If findFragment throws because
                            // no BaseFragment hosts the panel, the catch lets the event fall
                            // through to false.
                            return@OnKeyListener true
                        } catch (e: Exception) {
                            //no-op
                        }
                    }
                } else {
                    // Without a hardware keyboard, Enter on both down and up is consumed only when
                    // isWeTypeInputMethod matches; otherwise the editor receives it.
                    if (keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                        return@OnKeyListener isWeTypeInputMethod(context)
                    }
                }
                return@OnKeyListener false
            }
        )

        // Logs the time initInputPanel took, in milliseconds.
        WLog.debugLog(
            TAG,
            "initInputPanel@" + Objects.hash(startTime) + ", cost:" + (System.currentTimeMillis() - startTime)
        )
    }

    /**
     * Created on first use and shared by every document insert of this instance.
     */
    val smallExDispatcher: CoroutineDispatcher by lazy {
        ThreadManager.getInstance().smallEx().asCoroutineDispatcher()
    }

    /**
     * Chooses a picker by chat type: type 1 uses the contacts service and type 2 the chat setting
     * service. Any other type, or a missing service, does nothing. Both pickers end by handing an
     * AtResult to atObserver.
     */
    internal fun toAtSomeOne(context: Context, chatId: String, chatType: Int?) {
        if (chatType == 1) {
            val contactsService =
                KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
            if (contactsService != null) {
                // Configures a single pick of users only, with no external-contacts entry, nothing
                // pre-picked or excluded, and recent contacts shown. funcType, requestCode and tag
                // are fixed values passed through to the service.
                val openContactSelectParams = KIMISdkContactsService.OpenContactSelectParam().apply {
                    singleMode = true
                    singleModeForDetail = false
                    includeDefaultUser = false
                    returnUserOnly = true
                    showExternalContactEntrance = false
                    funcType = 7

                    okButtonText = null
                    requestCode = 1212
                    pickedUsers = LongArray(0)
                    tag = "add_member"
                    excludeChats = LongArray(0)
                    showRecent = true
                }
                contactsService.openContacts(context,
                    openContactSelectParams,
                    object : ContactsSelectCallback<ContactUser, Department> {
                        override fun onSelectedFinish(
                            requestCode: Int,
                            resultCode: Int,
                            fragment: Fragment?,
                            pickedUsers: Array<out ContactUser>?,
                            pickedDepartments: Array<out Department>?,
                            syncMessageData: SyncMessageData?
                        ) {
                            onContactSelected(pickedUsers)
                        }

                        // This overload runs the default handling and then closes the picker
                        // fragment when it is a BaseFragment, passing false when it reports a
                        // small size. Only after that does it report the pick.
                        override fun onSelectedFinish(
                            fragment: Fragment,
                            topFragment: Fragment?,
                            fragmentClass: Class<out Fragment>?,
                            pickedUsers: Array<out ContactUser>?,
                            pickedDepartments: Array<out Department>?,
                            syncMessageData: SyncMessageData?
                        ) {
                            super.onSelectedFinish(fragment,
                                topFragment,
                                fragmentClass,
                                pickedUsers,
                                pickedDepartments,
                                syncMessageData)
                            if (fragment is BaseFragment) {
                                if (fragment.isSmallSize()) {
                                    fragment.finishFragment(false)
                                } else {
                                    fragment.finishFragment()
                                }
                            }
                            onContactSelected(pickedUsers)
                        }
                    })
            }

        } else if (chatType == 2) {
            val chatSettingService =
                KIM.getService().getLinkUpService(KIMISdkChatSettingService::class.java)
            // The type 2 path passes this instance's assumerId, 0 and an empty string to the
            // service. It then copies each field of the service's result, including isAtAll, into
            // an AtResult.
            chatSettingService?.atSomeOne(context, assumerId, chatId, 0, "", object : KIMISdkChatSettingService.AtSomeoneCallback{
                override fun onResult(atSomeoneResult: AtSomeoneResult) {
                    val atResult: AtResult = AtResult()
                    atResult.chatId = atSomeoneResult.chatId
                    atResult.corpid = atSomeoneResult.corpid
                    atResult.isAtAll = atSomeoneResult.isAtAll
                    atResult.outSide = atSomeoneResult.outSide
                    atResult.userId = atSomeoneResult.userId
                    atObserver?.onAtClicked(atResult)
                }
            })
        }
    }

    /**
     * Only the first picked user becomes the mention, and a null or empty pick is ignored. The
     * result built here always has outSide set to true and leaves isAtAll unset.
     */
    private fun onContactSelected(pickedUsers: Array<out ContactUser>?) {
        if (pickedUsers.isNullOrEmpty()) {
            return
        }
        val contactUser: ContactUser = pickedUsers!![0]
        val atResult = AtResult()
        atResult.corpid = contactUser.corpid
        atResult.outSide = true
        atResult.userId = contactUser.userId.toString()
        atObserver?.onAtClicked(atResult)
    }

    override fun addAtEventObserver(atObserver: AtEventObserver) {
        this.atObserver = atObserver
    }

    override fun removerAtEventObserver() {
        atObserver = null
    }

    override fun addRefMsg(refMsg: KIMCoreMessage) {
        inputPanelViewModelRef?.get()?.addRefMsg(refMsg)
    }

    /**
     * The error is logged only when init has never run; after init, a collected view model is
     * skipped silently. The current reference is removed only when its msgId equals the given
     * message's msgId, so naming any other message leaves it in place.
     */
    override fun removeRefMsg(refMsg: KIMCoreMessage) {
        if (inputPanelViewModelRef == null) {
            WLog.logError("[KIM], removeRefMsg Err, inputPanelViewModel not initialized!!")
            return
        }

        val delMsgId = refMsg.msgId
        val msgId = inputPanelViewModelRef?.get()?.getRefMsg()?.msgId
        if (delMsgId == msgId) {
            inputPanelViewModelRef?.get()?.removeRefMsg()
        }
    }

    /**
     * Delegates to the view model and does nothing before init.
     */
    override fun addReEditMsg(context: Context, chatId: String, msgId: String, editable: Editable) {
        inputPanelViewModelRef?.get()?.addReEditMsg(context, chatId, msgId, editable)
    }

    /**
     * Stores the chat type on success. A null meta or an error leaves the cache as it was, so a
     * later '@' fetches the type again.
     */
    private fun getChatMetaInfo(chatId: String) {
        KIMCoreChatGetDelegate.getChatMetaInfo(
            assumerId, chatId, object : IResultCallback<KIMCoreChatMeta> {
                override fun onSuccess(data: KIMCoreChatMeta?) {
                    data?.apply {
                        val type = this.type
                        chatCache.put(chatId, type)
                        WLog.debugLog("[KIM], setupInputPanel, getChatMetaInfo, put cache")
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.debugLog("[KIM], setupInputPanel, getChatMetaInfo error:$errorCode")
                }
            })
    }

    /**
     * Builds the message on the network IO executor, then sends it back on the lifecycle scope's
     * main dispatcher. If createSendMsg yields no message (first is null), the coroutine ends and
     * nothing is sent; second goes to sendMsg as extra data.
     */
    internal fun sendMsgAsync(
        lifecycleOwner: LifecycleOwner, createMsgData: CreateMsgData
    ) {
        WLog.log("[KIM], sendMsgAsync")
        lifecycleOwner.lifecycleScope.launch {
            val msgData = withContext(ThreadManager.getInstance().networkIO().asCoroutineDispatcher()) {
                messageSender.createSendMsg(createMsgData)
            }
            WLog.log("[KIM], sendMessage")
            sendMessage(lifecycleOwner, msgData.first ?: return@launch, msgData.second)
        }
    }

    /**
     * The third argument to sendMsg is always null here.
     */
    private fun sendMessage(
        lifecycleOwner: LifecycleOwner, msg: KIMCoreMessage, data: Any?
    ) {
        messageSender.sendMsg(msg, data, null, lifecycleOwner)
    }

    /**
     * Types 1 and 2 are the only ones for which toAtSomeOne opens a picker.
     */
    internal fun supportAt(type: Int?): Boolean {
        return type == 1 || type == 2
    }

    /**
     * Reads the default input method id from secure settings and matches it against a fixed
     * substring. A null setting counts as no match.
     */
    private fun isWeTypeInputMethod(context: Context): Boolean {
        val currentInputMethod = Settings.Secure.getString(context.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD)
        WLog.debugLog("isWeTypeInputMethod, input method = $currentInputMethod")
        return currentInputMethod?.contains("com.tencent.wetype") ?: false
    }
}
