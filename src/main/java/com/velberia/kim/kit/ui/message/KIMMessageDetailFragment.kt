/*
 * Shows one message's detail page in the right-hand container: a title bar above a
 * KMessageListView whose content comes from KMessageDetailViewModel. The arguments built by
 * defaultArguments are read lazily and handed to the view model factory. onViewCreated sets up the
 * title bar, then the list, then the finish-event observer. User, media, link and long clicks lead
 * to navigation helpers or to the KIMExpMessageDetail extensions taken from the KIM service. Those
 * extensions can also adjust the title bar and supply the buttons of the "more" sheet, and
 * sourceType changes the watermark, the more-sheet buttons and whether a finish event closes the
 * page.
 */
package com.velberia.kim.kit.ui.message

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.KitNavigator
import com.velberia.kim.kit.R
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.common.extensions.internal.dpToPx
import com.velberia.kim.kit.common.extensions.internal.singletonList
import com.velberia.kim.kit.common.tab.KIMTabIndex
import com.velberia.kim.kit.databinding.KimUiMessageMergeFragmentBinding
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageDetail
import com.velberia.kim.kit.info.KIMUserInfoManager
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageDetailViewModel
import com.velberia.kim.kit.ui.message.list.viewmodel.bindView
import com.velberia.kim.kit.ui.message.list.viewmodel.factory.KMessageDetailViewModelFactory
import com.velberia.kim.kit.ui.preview.item.MediaBean
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.widgets.titlebar.KCommonTitleBarView
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wui.dialog.WBottomSheetDialogFragment
import com.norvavio.woa.lib.wui.uimode.UiModeHelper
import kit.decoration.DividerDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class KIMMessageDetailFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws a NullPointerException if
     * read outside that window.
     */
    private var _binding: KimUiMessageMergeFragmentBinding? = null
    /**
     * These lazies use no locking, so they rely on being read from the main thread.
     * requireArguments throws if the fragment has no arguments, and a missing chat id throws
     * IllegalArgumentException on first read.
     */
    protected val chatId by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getString(ARG_CHAT_ID)) { "Chat id must not be null" }
    }
    /**
     * The literal key "assumerId" must match the one written in defaultArguments; an absent value
     * becomes an empty string.
     */
    protected val assumerId by lazy(LazyThreadSafetyMode.NONE) { requireArguments().getString("assumerId", "") ?: "" }
    protected val chatName by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getString(ARG_CHAT_NAME)) { "Chat name must not be null" }
    }
    protected val messageID by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getString(ARG_MESSAGE_ID)) { "Message id must not be null" }
    }
    protected val messageType by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(requireArguments().getString(ARG_MESSAGE_TYPE)) { "Message type must not be null" }
    }
    /**
     * defaultArguments accepts a null sourceType, and such a page is treated as SOURCE_TYPE_MERGE.
     */
    protected val sourceType by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_SOURCE_TYPE) ?: SOURCE_TYPE_MERGE
    }
    protected val messageExt by lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_MESSAGE_EXT) ?: ""
    }
    /**
     * Reads every argument the first time the view model is created, so a missing required
     * argument fails at that point.
     */
    protected val factory by lazy(LazyThreadSafetyMode.NONE) {
        KMessageDetailViewModelFactory(assumerId, chatId, messageID, messageType, sourceType, messageExt)
    }
    /**
     * Scoped to the fragment rather than its view, so the loaded messages outlive a view rebuild.
     */
    protected val messageMergeViewModel: KMessageDetailViewModel by viewModels { factory }
    /**
     * Looked up once on first use; all hooks below iterate this same list.
     */
    private val messageDetailExtensions: List<KIMExpMessageDetail> by lazy { KIM.getService().getMeatsOnBone(KIMExpMessageDetail::class.java) }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        KIM.getService().tabIndex
        return KIMTabIndex.messageIndex()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = KimUiMessageMergeFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The finish observer uses viewLifecycleOwner, so it can only be attached once the view
     * exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMessageMergeTitleBar(binding.titleBarView)
        setupMessageMergeList(binding.messageListView)
        subscribeEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    protected val binding: KimUiMessageMergeFragmentBinding
        get() = _binding!!

    /**
     * Opens the link through UrlRouter and returns false; the result goes straight back to the
     * list's link listener, and subclasses may override it.
     */
    protected open fun onLinkClicked(context: Context, message: KIMCoreMessage, link: String): Boolean {
        UrlRouter.with(context).url(link).start()
        return false
    }

    /**
     * With inRef the gallery holds only the clicked message; otherwise it holds every message in
     * the view model, and a null list cancels the preview. The media transform runs on the disk IO
     * dispatcher, concatenating each message's beans in list order. The start index is the first
     * bean with the clicked msgId and, when key is given, a matching key or localPath. For
     * example, with beans A1, B1, B2 and a key equal to B2's localPath, the start is 2; with no
     * match the start falls back to 0.
     */
    protected open fun previewImageVideo(kimCoreImage: KIMCoreMessage, key: String?, inRef: Boolean) {
        lifecycleScope.launch {
            val messages = if (inRef) kimCoreImage.singletonList() else messageMergeViewModel.messages()
            messages ?: return@launch
            val mediaBeans = withContext(ThreadManager.getInstance().diskIO().asCoroutineDispatcher()) {
                ArrayList<MediaBean>().apply {
                    messages.forEach {
                        KIM.getControl().messageMediaTransformer.transform(it)
                            ?.let { list ->
                                addAll(list)
                            }
                    }
                }
            }
            if (mediaBeans.isNotEmpty()) {
                val clickPosition = mediaBeans.indexOfFirst {
                    if (key == null) {
                        it.msgId == kimCoreImage.msgId
                    } else {
                        it.msgId == kimCoreImage.msgId && (it.key == key || it.localPath == key)
                    }
                }
                // The flag passed after sourceType is true only for messageType
                // "kim-mergeforward", and the last flag is true only for non-referenced clicks.
                KitNavigator.previewMediaWithSource(
                    requireContext(),
                    ArrayList(mediaBeans),
                    if (clickPosition >= 0) clickPosition else 0,
                    messageID,
                    sourceType,
                    messageType == "kim-mergeforward",
                    watermarkGroup(),
                    !inRef
                )
            }
        }
    }

    /**
     * Items get a divider inset 56dp from the left, with none before the first item.
     */
    protected open fun setupMessageMergeList(messageListView: KMessageListView) {
        messageListView.addItemDecoration(
            DividerDecoration(messageListView.context).apply {
                setLeftOffset(56.dpToPx())
                setIncludeFirst(false)
            }
        )
        messageMergeViewModel.bindView(messageListView, viewLifecycleOwner, messageDetailExtensions)
        messageListView.setUserClickListener { message: KIMCoreMessage, uid: String ->
            onUserClicked(message, uid)
            true
        }
        // Returns false, leaving plain message clicks unhandled here.
        messageListView.setMessageClickListener {
            false
        }
        // any stops at the first extension that reports the long click as handled, and the
        // listener returns false when none does.
        messageListView.setMessageLongClickListener { message: KIMCoreMessage, view: View, type: String ->
            messageDetailExtensions.any { it.onMessageLongClicked(this, sourceType, message, view, type) }
        }
        messageListView.setImageVideoClickListener { message: KIMCoreMessage, key: String? ->
            previewImageVideo(message, key, false)
            true
        }
        messageListView.setReferencedImageVideoClickListener { message: KIMCoreMessage, key: String? ->
            previewImageVideo(message, key, true)
            true
        }
        messageListView.setOnLinkClickedListener { context: Context, message: KIMCoreMessage, link: String ->
            onLinkClicked(context, message, link)
        }
    }

    /**
     * The user lookup is blocking, so it runs on Dispatchers.IO. Only type 0 opens the user detail
     * page, and a detached fragment with a null context stops silently.
     */
    private fun onUserClicked(message: KIMCoreMessage, userId: String) {
        lifecycleScope.launch {
            val user = withContext(Dispatchers.IO) { KIMUserInfoManager.getInstance().blockingGetUserInfo(userId) }
            val type = user.type
            if (type == 0) {
                KitNavigator.openUserDetail(context ?: return@launch, assumerId, userId, chatId)
            } else {
                WLog.log("KIMMessageDetailFragment user click mismatch type:$type")
            }
        }
    }

    /**
     * The defaults are set first, so the extensions and then PageGlobalUtil can change what was
     * configured before them.
     */
    protected open fun setupMessageMergeTitleBar(titleBarView: KCommonTitleBarView) {
        titleBarView.setTitleText(chatName)
        titleBarView.setRightIcon1Visibility(View.VISIBLE)
        titleBarView.setRightIcon1ImageResource(R.drawable.kim_ui_common_ic_title_bar_more)
        titleBarView.setOnActionButton1ClickListener { _, _ ->
            showDefaultMoreDialog()
            true
        }
        titleBarView.setOnBackButtonClickedListener { finishFragment() }
        messageDetailExtensions.forEach {
            it.configureTitleBar(sourceType, titleBarView, this)
        }
        PageGlobalUtil.configTitlebar(this, titleBarView)
    }

    /**
     * Only a collect source uses "group_person_center"; merge, stick and any other source use
     * "group_chat".
     */
    override fun watermarkGroup(): String {
        if (sourceType != SOURCE_TYPE_COLLECT) {
            return "group_chat"
        }
        return "group_person_center"
    }

    /**
     * Does nothing without a merge message or when no extension supplies buttons. Otherwise the
     * buttons from all extensions are merged and ordered by their which value.
     */
    private fun showDefaultMoreDialog() {
        val message = messageMergeViewModel.mergeMessage() ?: return
        val buttons = mutableListOf<WBottomSheetDialogFragment.ItemBean>()
        messageDetailExtensions.forEach { ext ->
            ext.configureMoreDialog(this, sourceType, message)?.let { buttons.addAll(it) }
        }
        // sortedBy is stable, so buttons with equal which keep extension order.
        val sortedButtons = buttons.sortedBy { it.which }
        if (sortedButtons.isNotEmpty()) {
            WBottomSheetDialogFragment.Builder()
                .setCancelable(true)
                .setDividerItemDecoration(R.color.wui_color_global_bg1_3)
                .setCancelButton(null, -1, null)
                .addButtons(sortedButtons)
                .create()
                .show(childFragmentManager, "")
        }
    }

    private fun subscribeEvent() {
        messageMergeViewModel.finishEvent().observe(viewLifecycleOwner) {
            // A collect-source page stays open when the view model signals finish.
            if (sourceType != SOURCE_TYPE_COLLECT) {
                finishFragment()
            }
        }
    }

    /**
     * After a size change the title bar and root backgrounds are reapplied through UiModeHelper.
     */
    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)
        UiModeHelper.setBackgroundResource(binding.titleBarView, R.color.kd_color_background_top)
        UiModeHelper.setBackgroundResource(binding.root, R.color.kd_color_background_chat)
    }

    companion object {

        private const val ARG_CHAT_ID = "chatId"
        private const val ARG_CHAT_NAME = "chatName"
        private const val ARG_MESSAGE_ID = "messageID"
        private const val ARG_MESSAGE_TYPE = "messageType"
        private const val ARG_SOURCE_TYPE = "sourceType"
        private const val ARG_MESSAGE_EXT = "messageExt"

        const val SOURCE_TYPE_MERGE = "source_type_merge"
        const val SOURCE_TYPE_COLLECT = "source_type_collect"
        const val SOURCE_TYPE_STICK = "source_type_stick"

        /**
         * Builds the bundle read by the lazy properties, with keys matching theirs. A null
         * sourceType later reads as SOURCE_TYPE_MERGE and a null messageExt reads as an empty
         * string.
         */
        @JvmStatic
        fun defaultArguments(
            assumerId: String,
            chatId: String,
            chatName: String,
            messageID: String,
            messageType: String,
            sourceType: String?,
            messageExt: String?
        ) = bundleOf(
            "assumerId" to assumerId,
            ARG_CHAT_ID to chatId,
            ARG_CHAT_NAME to chatName,
            ARG_MESSAGE_ID to messageID,
            ARG_MESSAGE_TYPE to messageType,
            ARG_SOURCE_TYPE to sourceType,
            ARG_MESSAGE_EXT to messageExt
        )
    }
}
