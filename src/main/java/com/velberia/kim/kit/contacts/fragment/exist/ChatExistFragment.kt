/*
 * Shows a dialog that lists the chats carried in a ChatExistResult and lets the user either open
 * one of them or create a new chat with the selected users. The caller builds the arguments
 * through createBundle or one of the launch overloads. onCreateView reads them through initParam
 * before it fills the create button and the list, which holds a hint header followed by the chats.
 * When a KExistedChatCallback was passed, both actions are reported to it and broadcast to all
 * pages. Otherwise the fragment starts or enters the group chat through KChatClient and closes
 * itself. Every destroy sends a close event to the existed-chat receivers.
 */
package com.velberia.kim.kit.contacts.fragment.exist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.api.model.ChatExistResult
import com.velberia.kim.kit.contacts.service.KExistedChatCallback
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.stat.ContactStatUtil
import com.velberia.kim.kit.contacts.util.share.ExistedChatListListenFragment
import com.velberia.kim.kit.contacts.util.share.KChatClient
import com.velberia.kim.kit.contacts.util.share.KIMExistedChatCloseEvent
import com.velberia.kim.kit.extension.contacts.KIMCreateChatEvent
import com.velberia.kim.kit.extension.contacts.KIMExistedChatSelectedEvent
import com.velberia.kim.kit.talk.KIMTalkHelper
import com.velberia.kim.kit.talk.KIMTalkManager
import com.norvavio.koa.MockedBaseDialogFragment
import com.norvavio.koa.SupportDialogAbility
import com.norvavio.koa.frames.MultiFrameHelper
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.LaunchMode
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.koa.multiscreen.common.TransferMessage
import com.norvavio.koa.multiscreen.frame.FrameAbility
import com.norvavio.woa.lib.utils.WClickDebounceUtil
import com.norvavio.woa.lib.wui.recyclerview.RecyclerViewNoBugLinearLayoutManager
import com.norvavio.woa.lib.wui.widget.CommonTitleBar
import com.norvavio.woa.lib.wui.widget.multitype.Items
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter

@Container(containerIndex = ContainerIndex.INDEX_DIALOG, tabIndex = TabIndex.TAB_NONE)
class ChatExistFragment : MockedBaseDialogFragment() {
    private var mViewModel: ChatExistViewModel? = null
    private var mContentLayer: View? = null
    private var mChatResult: RecyclerView? = null
    /**
     * Holds an empty string until initParam reads the "assumerId" argument. It is passed to every
     * start, enter and selection call.
     */
    private var assumerId = ""

    private var mTitleBar: CommonTitleBar? = null

    private var mChatListAdapter: MultiTypeAdapter? = null
    /**
     * Stays null if the argument is missing or is not an Array<ContactUser>.
     */
    private var selectedUsers: Array<ContactUser>? = null
    private var result: ChatExistResult? = null
    /**
     * When this is non-null, both the create path and the chat-click path switch to reporting
     * (callback plus broadcast event) and stop opening chats directly.
     */
    private var existedChatCallback: KExistedChatCallback? = null

    /**
     * Falls back to a string resource when the caller gave no hint text.
     */
    private var hintText: String? = null

    private var createBtnText: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView =
            inflater.inflate(R.layout.fragment_chat_exist, container, false)

        mViewModel = ViewModelProvider(this).get(ChatExistViewModel::class.java)
        mContentLayer = contentView.findViewById(R.id.content_view)
        mTitleBar = contentView.findViewById(R.id.appbar)

        // requireArguments throws if no arguments were set. initParam must run before the create
        // text and the list are filled, because both read fields it sets.
        val arguments = requireArguments()
        initParam(arguments)

        val createChat = contentView.findViewById<TextView>(R.id.chat_create)
        createChat.text = createBtnText
        createChat.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignores clicks that arrive after the fragment is detached, because the direct
                // path below needs requireActivity.
                if (!isAdded) {
                    return
                }

                // Reporting mode leaves the fragment open. The callback and the KIMCreateChatEvent
                // broadcast receive the same users and the same true flag.
                if (existedChatCallback != null) {
                    existedChatCallback?.onCreateChat(this@ChatExistFragment, selectedUsers, true)
                    KIMTalkHelper.sendEvent2AllPage(
                        KIMCreateChatEvent(
                            this@ChatExistFragment,
                            selectedUsers,
                            true
                        )
                    )
                } else {
                    // In direct mode a progress indicator is shown and the activity intent is
                    // marked with go_chat. The success lambda then hides the progress and closes
                    // the fragment, without animation when it is in small size.
                    showProgress("")
                    activity!!.intent.putExtra("go_chat", true)
                    val kChatClient = KChatClient(requireActivity())
                    kChatClient.startGroupChat(
                        assumerId,
                        selectedUsers,
                        {
                            dismissProgress()
                            if (isSmallSize()) {
                                finishFragment(false)
                            } else {
                                finishFragment()
                            }
                        },
                        null
                    )
                }

            }
        })
        // Applies click debouncing to the create button once its listener is attached.
        WClickDebounceUtil.debounce(createChat)

        initTitleBar(contentView)

        initSearchResultView(contentView)

        return contentView
    }

    private fun initParam(arguments: Bundle) {
        // The map and toTypedArray calls copy the deserialized array into a new array. A failed
        // cast yields null instead of throwing.
        selectedUsers = (arguments.getSerializable(
            PARAMS_SELECTED_USER
        ) as? Array<ContactUser>)?.map { it }?.toTypedArray()
        result = arguments.getParcelable(PARAMS_EXIST_CHAT)
        assumerId = arguments.getString("assumerId", "") ?: ""
        // A listener argument that is not a KExistedChatCallback is dropped, which leaves the
        // fragment in direct mode.
        val listener = arguments.getSerializable(PARAM_EXISTED_CHAT_LISTENER)
        existedChatCallback = if (listener != null) {
            if (listener is KExistedChatCallback) {
                listener
            } else {
                null
            }
        } else {
            null
        }
        hintText = arguments.getString(
            PARAMS_HINT_TEXT,
            getString(R.string.kim_contacts_chat_exist_hint)
        )
        createBtnText = arguments.getString(
            PARAMS_CREATE_TEXT,
            getString(R.string.kim_contacts_chat_exist_create)
        )
    }

    private fun initSearchResultView(root: View) {
        mChatResult = root.findViewById(R.id.chat_list)
        mChatResult?.layoutManager = RecyclerViewNoBugLinearLayoutManager(requireContext())

        mChatListAdapter =
            MultiTypeAdapter().apply {
                register(
                    TitleViewBinder.Obj::class.java,
                    TitleViewBinder()
                )
                // Rows are dispatched by their class. TitleViewBinder.Obj rows use the title
                // binder, and ChatExistResult.Chat rows use the chat binder, whose click lambda
                // routes to onChatClicked.
                register(
                    ChatExistResult.Chat::class.java,
                    ChatExistItemViewBinder(
                        { this@ChatExistFragment },
                        { onChatClicked(it) }
                    )
                )
            }
        mChatResult?.adapter = mChatListAdapter
        // With no result or with null chats, the adapter gets no items. Otherwise row 0 is the
        // hint header, followed by the chats in order, so 3 chats give 4 rows.
        result?.let {
            if(it.chats != null){
                val items = Items()
                items.add(TitleViewBinder.Obj(this.hintText))
                for (i in 0 until result!!.chats.size) {
                    val chat = result!!.chats.get(i)
                    items.add(chat)
                }
                mChatListAdapter?.items = items
                mChatListAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * In reporting mode the chat id is converted to a string for both the callback and the
     * KIMExistedChatSelectedEvent. The fragment is not closed.
     */
    private fun onChatClicked(chat: ChatExistResult.Chat) {
        if (existedChatCallback != null) {
            existedChatCallback?.onExistedChatSelected(
                this@ChatExistFragment,
                assumerId,
                chat.chatId.toString()
            )
            KIMTalkHelper.sendEvent2AllPage(
                KIMExistedChatSelectedEvent(
                    this@ChatExistFragment,
                    assumerId,
                    chat.chatId.toString()
                )
            )
        } else {
            // In direct mode the success lambda closes the fragment, without animation when it is
            // in small size.
            KChatClient(requireActivity()).enterGroupChat(
                assumerId,
                chat.chatId,
                {
                    if (isSmallSize()) {
                        finishFragment(false)
                    } else {
                        finishFragment()
                    }
                },
                null
            )

            // Tracking runs as soon as the enter request is made, not inside its success lambda.
            // It records the number of selected users, or 0 when none were passed.
            ContactStatUtil.trackingCreateGroup(
                "existgroup",
                "chatlist",
                selectedUsers?.size?:0
            )
        }
    }

    private fun initTitleBar(root: View) {
        // Only widget id 0 is handled here. Clicks on other title bar widgets do nothing, and
        // nothing happens while the activity is finishing.
        mTitleBar?.setClickListener { widgetId, _ ->
            when (widgetId) {
                0 -> {
                    if (activity?.isFinishing == true) return@setClickListener

                    // Frame-capable activities close the fragment through the default
                    // finishFragment. Other activities go through performBack, which closes with
                    // animation and no result data.
                    if (MultiFrameHelper.isSupportFrameAbility(activity)) {
                        finishFragment()
                    } else {
                        performBack()
                    }
                }
            }
        }

    }

    /**
     * Status bar padding is turned on only in single-frame layouts and only when the fragment is
     * not in small size.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)

        if (MultiFrameHelper.isSingleFrameType(activity)){
            if(!isSmallSize()){
                mTitleBar?.enableStatusBarPadding(true)
            }
        }
    }

    /**
     * Always reports the back press as handled.
     */
    fun performBack(): Boolean {
        finishFragment(true, null)
        return true
    }

    /**
     * When the activity hosts this fragment as its current support dialog fragment, the activity
     * closes it and the parent close path is skipped. In every other case the animation and data
     * go to the parent.
     */
    override fun finishFragment(animation: Boolean, data: TransferMessage?) {
        if (activity is SupportDialogAbility) {
            val ability = activity as SupportDialogAbility
            if (ability.getSupportDialogFragment() == this) {
                ability.finishFragment(this)
                return
            }
        }

        super.finishFragment(animation, data)
    }

    /**
     * These keys are exposed to Java as fields. createBundle, both launch overloads, initParam and
     * checkValidFragArguments all rely on them having the same values.
     */
    companion object {
        @JvmField
        var PARAMS_SELECTED_USER = "params_select_user"

        @JvmField
        var PARAMS_EXIST_CHAT = "params_exist_chat"

        @JvmField
        var PARAMS_HINT_TEXT = "params_hint_text"

        @JvmField
        var PARAMS_CREATE_TEXT = "params_create_text"

        @JvmField
        var PARAM_EXISTED_CHAT_LISTENER = "PARAM_EXISTED_CHAT_LISTENER"

        /**
         * Builds the same bundle as the launch overloads. The callback, hint text and create text
         * are stored only when non-null, so initParam's fallbacks apply when they are absent.
         */
        fun createBundle(
            assumerId: String,
            selectedUsers: Array<out ContactUser>,
            result: ChatExistResult,
            hintText: String?,
            createText: String?,
            existedChatCallback: KExistedChatCallback?
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable(PARAMS_SELECTED_USER, selectedUsers)
            bundle.putParcelable(PARAMS_EXIST_CHAT, result)
            if (existedChatCallback != null) {
                bundle.putSerializable(PARAM_EXISTED_CHAT_LISTENER, existedChatCallback)
            }
            if (hintText != null) {
                bundle.putString(PARAMS_HINT_TEXT, hintText)
            }
            if (createText != null) {
                bundle.putString(PARAMS_CREATE_TEXT, createText)
            }
            bundle.putString("assumerId", assumerId)
            return bundle
        }

        /**
         * Starts the fragment by class in the frame system with LaunchMode.NEW, after the bundle
         * is built the same way as in createBundle.
         */
        @JvmStatic
        fun launch(
            ability: FrameAbility,
            assumerId: String,
            selectedUsers: Array<out ContactUser>,
            result: ChatExistResult,
            hintText: String?,
            createText: String?,
            existedChatCallback: KExistedChatCallback?
        ) {
            val bundle = Bundle()
            bundle.putString("assumerId", assumerId)
            bundle.putSerializable(PARAMS_SELECTED_USER, selectedUsers)
            bundle.putParcelable(PARAMS_EXIST_CHAT, result)
            if (existedChatCallback != null) {
                bundle.putSerializable(PARAM_EXISTED_CHAT_LISTENER, existedChatCallback)
            }
            if (hintText != null) {
                bundle.putString(PARAMS_HINT_TEXT, hintText)
            }
            if (createText != null) {
                bundle.putString(PARAMS_CREATE_TEXT, createText)
            }
            ability.startFragment(
                ChatExistFragment::class.java,
                LaunchMode.NEW,
                bundle
            )
        }

        /**
         * Creates the fragment instance here, attaches the arguments, and hands the instance
         * itself to the dialog-capable activity.
         */
        @JvmStatic
        fun launch(
            ability: SupportDialogAbility,
            assumerId: String,
            selectedUsers: Array<out ContactUser>,
            result: ChatExistResult,
            hintText: String?,
            createText: String?,
            existedChatCallback: KExistedChatCallback?
        ) {
            val bundle = Bundle()
            bundle.putString("assumerId", assumerId)
            bundle.putSerializable(PARAMS_SELECTED_USER, selectedUsers)
            bundle.putParcelable(PARAMS_EXIST_CHAT, result)
            if (existedChatCallback != null) {
                bundle.putSerializable(PARAM_EXISTED_CHAT_LISTENER, existedChatCallback)
            }
            if (hintText != null) {
                bundle.putString(PARAMS_HINT_TEXT, hintText)
            }
            if (createText != null) {
                bundle.putString(PARAMS_CREATE_TEXT, createText)
            }
            val fragment = ChatExistFragment()
            fragment.arguments = bundle
            ability.startFragment(fragment)
        }

        /**
         * Returns true only for a non-null, non-empty bundle that holds both the chat result and
         * the selected users. The assumerId, hint text, create text and listener are optional.
         */
        @JvmStatic
        fun checkValidFragArguments(fragArguments: Bundle?): Boolean {
            return if (fragArguments != null && !fragArguments.isEmpty() && fragArguments[PARAMS_EXIST_CHAT] != null && fragArguments[PARAMS_SELECTED_USER] != null) {
                true
            } else false
        }
    }

    /**
     * Returns the same container and tab values as the class annotation.
     */
    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_DIALOG
    }

    override fun getTabIndex(): TabIndex {
        return TabIndex.TAB_NONE
    }

    /**
     * Broadcasts the close event after the parent teardown, on every destroy, whatever closed the
     * dialog (create, chat selection, back or title bar).
     */
    override fun onDestroy() {
        super.onDestroy()
        KIMTalkManager.sendEvent2AllReceivers(
            ExistedChatListListenFragment.KIMExistedChatEventReceiver::class.java,
            KIMExistedChatCloseEvent()
        )
    }
}
