/*
 * Shows the user's collected messages in a pull-to-refresh list and switches between list, empty
 * and error views as the shared view model's data state changes. The view model is scoped to the
 * activity, and the title bar, list, adapter and data observer are set up in that order once the
 * view exists. Scrolling to the bottom loads more, and a pull resets the list. A long press first
 * resolves the file's download state asynchronously, then builds a menu of copy, download,
 * forward, app-specific and remove actions. Resume, back, pause and destroy events are forwarded
 * to the linkup chat service.
 */
package com.velberia.kim.sdk.collect.collection.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.kim.api.collect.KIMCollectMessageMenuFactory
import com.velberia.kim.api.search.KIMISdkSearchService
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreAppCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreFileMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreVideoMessage
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.api.KIMCollectFavorite
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMExpCustomMessageForwardParser
import com.velberia.kim.kit.download.KDownloadManager
import com.velberia.kim.kit.download.KDownloadState
import com.velberia.kim.kit.transformer.KDownloadExtData
import com.velberia.kim.kit.ui.message.list.ImageVideoClickListener
import com.velberia.kim.kit.ui.message.list.LinkClickListener
import com.velberia.kim.kit.ui.message.list.MessageClickListener
import com.velberia.kim.kit.ui.message.list.MessageLongClickListener
import com.velberia.kim.kit.ui.message.list.models.isAppCustomMessage
import com.velberia.kim.kit.ui.message.list.models.isCardMessage
import com.velberia.kim.kit.ui.message.list.models.isImage
import com.velberia.kim.kit.ui.message.list.models.isVideo
import com.velberia.kim.kit.utils.AppUtil
import com.velberia.kim.kit.utils.PageGlobalUtil
import com.velberia.kim.sdk.collect.KSRouter
import com.velberia.kim.sdk.collect.R
import com.velberia.kim.sdk.collect.collection.model.KIMCollectViewModel
import com.velberia.kim.sdk.collect.databinding.CollectFragmentListBinding
import com.velberia.kim.sdk.collect.util.MessageUtil
import com.velberia.kim.sdk.collect.util.TabIndexHelper
import com.norvavio.koa.BaseFragment
import com.norvavio.koa.multiscreen.annotation.Container
import com.norvavio.koa.multiscreen.annotation.ContainerIndex
import com.norvavio.koa.multiscreen.annotation.TabIndex
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.utils.WResourcesUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.base.RecyclerSlideHelper
import com.norvavio.woa.lib.wui.util.XClickUtil
import com.norvavio.woa.lib.wui.widget.window.pop.MenuPopupWindow
import org.json.JSONObject
import java.io.File

/**
 * The annotation places this screen in the right-hand container, matching what getContainerIndex
 * returns.
 */
@Container(containerIndex = ContainerIndex.INDEX_RIGHT, tabIndex = TabIndex.TAB_4)
open class KIMCollectFragment : BaseFragment() {
    private lateinit var mBinding: CollectFragmentListBinding
    private lateinit var mAdapter: KIMCollectListAdapter
    /**
     * This is obtained from the activity's ViewModelProvider, so every fragment of the same
     * activity shares this instance and its list state. Reading it before onViewCreated throws,
     * because it is lateinit.
     */
    internal lateinit var mViewModel: KIMCollectViewModel
    /**
     * This comes from the "assumerId" argument and is an empty string when the argument is
     * missing. It is only passed on to the collection search.
     */
    private var mAssumerId = ""

    companion object {
        const val TAG = "KIMCollectFragment"
        /**
         * These three values are the only ones updateCollectView reacts to. Any other value leaves
         * the views unchanged.
         */
        private const val SHOW_DATA_VIEW = 0
        private const val SHOW_ERROR_VIEW = 1
        private const val SHOW_EMPTY_VIEW = 2
    }

    override fun getContainerIndex(): ContainerIndex {
        return ContainerIndex.INDEX_RIGHT
    }

    override fun getTabIndex(): TabIndex {
        // The tab is computed at runtime by the helper instead of being fixed here.
        return TabIndexHelper.meIndex()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAssumerId = arguments?.getString("assumerId") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is inflated without attaching to the container, and the root is returned to
        // the fragment framework to be attached.
        mBinding = CollectFragmentListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel =
            ViewModelProvider(requireActivity()).get(KIMCollectViewModel::class.java)

        // The order matters here: initData's observer calls mAdapter, so initAdapter must run
        // before it, and the recycler view is configured before it receives the adapter.
        initTitleBar()
        initRecyclerView()
        initAdapter()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs for a fragment that is hidden. The check keeps hidden instances from
        // reporting a resume.
        if (!isHidden) {
            notifyEventData(Lifecycle.Event.ON_RESUME)
        }
    }

    private fun initData() {
        // This requests a fresh list before observing, so the first states delivered reflect a
        // reload rather than whatever an earlier screen left in the shared view model.
        mViewModel.resetCollectList()
        mViewModel.dataState.observe(viewLifecycleOwner) {
            when (it) {
                is KIMCollectViewModel.DataState.Loading -> {
                    mBinding.swipeRefreshLayout.isRefreshing = true
                }
                is KIMCollectViewModel.DataState.CollectData -> {
                    mBinding.swipeRefreshLayout.isRefreshing = false
                    // When the items are null or empty, the adapter is not given the list. It
                    // keeps its previous rows, which are then hidden behind the empty view.
                    if (it.items.isNullOrEmpty()) {
                        updateCollectView(SHOW_EMPTY_VIEW)
                    } else {
                        updateCollectView(SHOW_DATA_VIEW)
                        mAdapter.submitList(it.items)
                    }
                }
                is KIMCollectViewModel.DataState.Error -> {
                    mBinding.swipeRefreshLayout.isRefreshing = false
                    updateCollectView(SHOW_ERROR_VIEW)
                }
                is KIMCollectViewModel.DataState.NoMore -> {
                    mBinding.swipeRefreshLayout.isRefreshing = false
                }
                is KIMCollectViewModel.DataState.RemoveNode -> {
                    mBinding.swipeRefreshLayout.isRefreshing = false
                    mAdapter.removeData(it.msgID)
                    // When the last row has been removed, the screen switches to the empty view.
                    // Otherwise the data view stays.
                    if (mAdapter.currentList.size == 0) {
                        updateCollectView(SHOW_EMPTY_VIEW)
                    }
                }
            }
        }
    }

    /**
     * 更新页面布局
     */
    private fun updateCollectView(type: Int) {
        // Each branch shows exactly one of the list, empty and error views. Right icon 1 is shown
        // only in the data state.
        when (type) {
            SHOW_DATA_VIEW -> {
                mBinding.recyclerview.visibility = View.VISIBLE
                mBinding.emptyView.visibility = View.GONE
                mBinding.errorView.visibility = View.GONE
                mBinding.appbar.setRightIcon1Visibility(View.VISIBLE)
            }
            SHOW_ERROR_VIEW -> {
                mBinding.recyclerview.visibility = View.GONE
                mBinding.emptyView.visibility = View.GONE
                mBinding.errorView.visibility = View.VISIBLE
                mBinding.appbar.setRightIcon1Visibility(View.GONE)
            }
            SHOW_EMPTY_VIEW -> {
                mBinding.recyclerview.visibility = View.GONE
                mBinding.emptyView.visibility = View.VISIBLE
                mBinding.errorView.visibility = View.GONE
                mBinding.appbar.setRightIcon1Visibility(View.GONE)
            }
        }
    }

    private fun initAdapter() {
        mAdapter = KIMCollectListAdapter().apply {
            // setHasStableIds must be called before the adapter is attached to a RecyclerView,
            // which happens a few lines below.
            setHasStableIds(true)
        }
        // There are two listener groups. In the first, a long press opens the full menu
        // (isSupportedMessage true) and taps go to messageClickListener. In the second, a long
        // press opens a menu with only the remove item, and taps are consumed with no action.
        // Which group a row uses is decided by the adapter.
        mAdapter.setListenerGroup(
            KIMCollectListListenerGroupImpl(
                defaultMessageLongClickListener,
                defaultImageVideoClickListener,
                defaultImageVideoClickListener,
                defaultLinkClickListener,
                messageClickListener
            ),
            KIMCollectListListenerGroupImpl(
                MessageLongClickListener { msg, itemView, _ ->
                    showOperationMenu(itemView, msg, false)
                    true
                },
                defaultImageVideoClickListener,
                defaultImageVideoClickListener,
                defaultLinkClickListener,
                MessageClickListener {
                    true
                })
        )
        mBinding.recyclerview.adapter = mAdapter
    }

    /**
     * The listener returns true when it handled the tap. It returns false for card, expression and
     * file messages, leaving them to other handling. If the fragment is detached, it returns true
     * without doing anything.
     */
    private val messageClickListener = MessageClickListener { message ->
        context ?: return@MessageClickListener true
        return@MessageClickListener when {
            message.isCardMessage() || MessageUtil.isExpression(message) || message.content is KIMCoreFileMessage -> false
            message.isVideo() || message.isImage() -> {
                // For images and videos the storeKey is taken. Any other content type yields an
                // empty string.
                val rawMediaUrl = when (val data = message.content) {
                    is KIMCoreImageMessage -> {
                        data.storeKey
                    }

                    is KIMCoreVideoMessage -> {
                        data.storeKey
                    }

                    else -> ""
                }
                previewMedia(message, rawMediaUrl ?: "")
                true
            }

            else -> {
                // Every other message type opens a detail page. The page is bound to the view's
                // lifecycle and gets false as its last argument.
                KSRouter.openMessageDetail(
                    requireContext(), viewLifecycleOwner, message, false
                )
                true
            }
        }
    }

    /**
     * This passes true, so the menu includes copy, download, forward and app-specific items, not
     * only remove.
     */
    private val defaultMessageLongClickListener =
        MessageLongClickListener { msg, itemView, _ ->
            showOperationMenu(itemView, msg, true)
            true
        }

    private val defaultImageVideoClickListener = ImageVideoClickListener { message, url ->
        previewMedia(message, url ?: "")
        true
    }

    /**
     * The preview is built from the message alone.
     */
    private fun previewMedia(message: KIMCoreMessage, url: String) {
        KSRouter.previewMedia(requireContext(), message)
    }

    /**
     * The tapped URL is handed to UrlRouter with the current context. The listener always reports
     * the click as handled.
     */
    private val defaultLinkClickListener = LinkClickListener { _, _, url ->
        UrlRouter.with(context)
            .url(url)
            .start()
        true
    }

    private fun notifyEventData(lifeState: Lifecycle.Event) {
        // If no chat linkup service is registered, the event is dropped. Otherwise the event is
        // sent together with the fixed code 3.
        val linkupService = KIM.service.getLinkUpService(KIMKitLinkupService.ChatService::class.java)
        linkupService?.notifyMeFragmentEvent(
            3,
            lifeState
        )
    }

    private fun initRecyclerView() {
        val refreshColor = WResourcesUtil.getColor(R.color.wui_color_brand_normal)
        mBinding.swipeRefreshLayout.setColorSchemeColors(refreshColor)
        // A pull-to-refresh reloads from the start, the same way initData does.
        mBinding.swipeRefreshLayout.setOnRefreshListener {
            showDebugToast("下拉重置最新数据")
            mViewModel.resetCollectList()
        }
        mBinding.recyclerview.layoutManager = LinearLayoutManager(activity)
        val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        divider.setDrawable(WResourcesUtil.getDrawable(R.drawable.collect_shape_msg_item_divider))
        mBinding.recyclerview.addItemDecoration(divider)
        // Reaching the bottom of the list asks the view model for the next batch. Whether more
        // data exists is reported back through the NoMore state.
        val slideHelper = RecyclerSlideHelper(mBinding.recyclerview)
        slideHelper.addOnSlideListener(object : RecyclerSlideHelper.SimpleOnSlideListener() {
            override fun onSlideBottom(recyclerView: RecyclerView) {
                showDebugToast("滑动到底部")
                mViewModel.loadCollectList()
            }
        })
    }

    private fun initTitleBar() {
        // Index 0 reports a pause and then closes the fragment. Index 1 opens the collection
        // search. Other indices are ignored.
        mBinding.appbar.setRightIcon1Visibility(View.GONE)
            .setClickListener { index, view ->
                when (index) {
                    0 -> {
                        notifyEventData(Lifecycle.Event.ON_PAUSE)
                        finishFragment()
                    }
                    1 -> {
                        // Fast repeated taps on index 1 are dropped, so the search page opens only
                        // once.
                        if (XClickUtil.isFastDoubleClick(view)) return@setClickListener

                        showDebugToast("进入搜索")
                        // The search is opened only when the view model holds a non-zero collect
                        // chat ID. With 0, only a log line is written and nothing opens.
                        if (mViewModel.mCollectChatID != 0L) {
                            (activity)?.let {
                                KIM.service.getLinkUpService(KIMISdkSearchService::class.java)
                                    ?.toSearchCollection(
                                        it,
                                        mAssumerId,
                                        mViewModel.mCollectChatID.toString()
                                    )
                            }

                            return@setClickListener
                        } else {
                            com.norvavio.woa.lib.wlog.WLog.log(
                                KIMCollectFragment.TAG,
                                "收藏id为0"
                            )
                        }
                    }

                    else -> {
                    }
                }
            }
        // The page-wide title bar setup runs after the click listener has been attached.
        PageGlobalUtil.configTitlebar(this, mBinding.appbar)
    }

    /**
     * This parses message.ext as JSON and reads its "ext" object into KIMCollectFavorite.
     * Malformed JSON, a missing object or a failed mapping all return null. If the favorite has a
     * src, its IDs are used, for example a src with chatId 12 and msgId 34 gives
     * KDownloadExtData("12", "34"). Without a src, the message's own IDs are used.
     */
    private fun getDownloadExtData(message: KIMCoreMessage): KDownloadExtData? {
        val msgContent = (try { JSONObject(message.ext).optJSONObject("ext") } catch (e: Exception) { null }) ?: return null
        val extValue = WJsonUtil.fromJson(
            msgContent.toString(),
            KIMCollectFavorite::class.java
        ) ?: return null
        val src = extValue.src
        return if (src != null) {
            KDownloadExtData(src.chatId.toString(), src.msgId.toString())
        } else {
            KDownloadExtData(message.chatId, message.msgId)
        }
    }

    /**
     * 是否支持下载
     * 文件下载完成和下载过程中显示不可点击
     * 未下载 已暂停 下载失败 都可见可点击
     */
    private fun isAbleDownload(msg: KIMCoreMessage, callback: (Boolean) -> Unit) {
        when (msg.content) {
            is KIMCoreFileMessage -> {
                val content = msg.content as KIMCoreFileMessage
                // This passes the same storeKey, name and ext data as downloadFile, so the state
                // being checked belongs to the download that the menu item would start.
                val stateLive: LiveData<KDownloadState> = KDownloadManager
                    .getInstance()
                    .getDownloadState(content.storeKey, content.name, getDownloadExtData(msg))
                stateLive.observe(viewLifecycleOwner, object : Observer<KDownloadState> {
                    override fun onChanged(it: KDownloadState) {
                        // Downloading, downloaded and pending give false. Paused, failed and any
                        // other state give true, so the download item is offered again.
                        if (it.isDownloading()) {
                            // 尚未开始的下载继续等待下一次状态
                            if (it.progress == 0 && it.state == 0) {
                                // A downloading state with progress 0 and state 0 is skipped, and
                                // the observer waits for the next emission without calling back.
                                return
                            }
                            callback(false)
                        } else if (it.isDownloaded()) {
                            callback(false)
                        } else if (it.isPaused()) {
                            callback(true)
                        } else if (it.isPending()) {
                            callback(false)
                        } else if (it.isFailed()) {
                            callback(true)
                        } else {
                            callback(true)
                        }
                        // The observer removes itself after the first answer, so later state
                        // changes do not call back again and rebuild the menu.
                        stateLive.removeObserver(this)
                    }
                })
            }
            else -> {
                callback(false)
            }
        }
    }

    override fun changeToSmallSize(smallSize: Boolean) {
        super.changeToSmallSize(smallSize)
        // The back icon is shown only in the small-size layout.
        if (smallSize) {
            mBinding.appbar.setBackIconVisibility(View.VISIBLE)
        } else {
            mBinding.appbar.setBackIconVisibility(View.GONE)
        }
    }

    internal fun downloadFile(msg: KIMCoreMessage) {
        // Only file messages start a download. Any other content is ignored.
        when (msg.content) {
            is KIMCoreFileMessage -> {
                val content = msg.content as KIMCoreFileMessage
                KDownloadManager
                    .getInstance()
                    .startDownload(content.storeKey, content.name, getDownloadExtData(msg))
            }
            else -> {
            }
        }
    }

    private fun showOperationMenu(
        view: View, msg: KIMCoreMessage, isSupportedMessage: Boolean
    ) {
        // The whole menu is built inside the callback, where `it` is the download answer. The menu
        // therefore appears only after isAbleDownload responds.
        isAbleDownload(msg) {
            val popupWindow = MenuPopupWindow(view.context)
            // When isSupportedMessage is false, every branch below is skipped and the menu holds
            // only the remove item.
            if (isSupportedMessage) {
                val copyContent: String = KIM.control.customChatSummaryFormatter
                    .getMsgCopyText(msg)
                // The copy item is added only for non-card messages whose formatted copy text is
                // not empty.
                if (!msg.isCardMessage() && copyContent.isNotEmpty()) {
                    popupWindow.addItem(
                        MenuPopupWindow.Item(R.string.collect_copy)
                        {
                            AppUtil.copy2Clipboard("text", copyContent)
                            WToastUtil.show(R.string.collect_copy_success)
                        }
                    )
                }

                if (it) {
                    popupWindow.addItem(
                        MenuPopupWindow.Item(R.string.msg_collect_download)
                        {
                            downloadFile(msg)
                        }
                    )
                }

                // Every message type except "kim-voice" gets a forward item.
                if (msg.msgType != "kim-voice") {
                    popupWindow.addItem(
                        MenuPopupWindow.Item(R.string.collect_forward)
                        {
                            startRecentChatList(msg)
                        }
                    )
                }

                if (msg.isAppCustomMessage()) {
                    val msgContent = msg.content as? KIMCoreAppCustomizeMessage
                    // The first registered factory whose msgType equals the message's
                    // customizeType supplies extra items. If the content is not a
                    // KIMCoreAppCustomizeMessage, msgContent is null and no factory matches.
                    val menuItemFactory = KIM.service.getMeatsOnBone(KIMCollectMessageMenuFactory::class.java).firstOrNull {
                        msgContent != null && msgContent.customizeType == it.msgType()
                    }
                    menuItemFactory?.addMenuItems()?.forEach { menuItem ->
                        popupWindow.addItem(
                            MenuPopupWindow.Item(menuItem.title())
                            {
                                menuItem.onClick(view, msg)
                            }
                        )
                    }
                }
            }
            // The remove item is added in every case. It calls removeCollect with null as the
            // second argument, and the resulting RemoveNode state updates the list.
            popupWindow.addItem(
                MenuPopupWindow.Item(R.string.collect_remove)
                {
                    mViewModel.removeCollect(msg, null)
                }
            )
            popupWindow.showAtLocation(view)
        }
    }

    /**
     * 转发消息用的
     */
    protected open fun startRecentChatList(message: KIMCoreMessage) {
        // When MessageUtil.isForwardAndToast returns true, forwarding stops here.
        if (MessageUtil.isForwardAndToast()) {
            return
        }

        // Forwarding needs an attached activity and a registered contacts linkup service. Without
        // either, nothing happens.
        val activity = activity ?: return
        val linkUpService = KIM.service.getLinkUpService(KIMKitLinkupService.ContactsService::class.java)
        // chatId and msgId are converted with toLong below, so they must be numeric strings or the
        // conversion throws.
        val chatId = message.chatId
        val msgId = message.msgId
        linkUpService?.run {
            val shareModel = when (message.msgType) {
                "kim-img" -> {
                    val imageMsg = message.content as KIMCoreImageMessage
                    val localPath = imageMsg.getLocalPath()
                    // If the image has a local path and the file exists, the image info uses the
                    // local path with the value 1. Otherwise it falls back to the storeKey and
                    // thumbnail with the value 3.
                    val imageInfo = if (localPath != null && File(localPath).exists()) {
                        KIMKitLinkupService.PreviewImageInfo(
                            1,
                            imageMsg.width,
                            imageMsg.height,
                            localPath,
                            imageMsg.format
                        )
                    } else {
                        KIMKitLinkupService.PreviewImageInfo(
                            3,
                            imageMsg.width,
                            imageMsg.height,
                            imageMsg.storeKey,
                            imageMsg.format,
                            imageMsg.thumbnail
                        )
                    }
                    KIMKitLinkupService.ForwardImageModel(
                        message.assumeId,
                        chatId.toLong(),
                        msgId.toLong(),
                        imageInfo
                    )
                }

                "kim-customize" -> {
                    // The first registered parser that returns a non-null model is used. If none
                    // does, the elvis operator falls through to the common model below.
                    KIM.service.getMeatsOnBone(KIMExpCustomMessageForwardParser::class.java)
                        .firstNotNullOfOrNull { it.parse(message) }
                }
                else -> null
            } ?: KIMKitLinkupService.ForwardCommonModel(
                message.assumeId,
                chatId.toLong(),
                msgId.toLong(),
                KIM.control.customChatSummaryFormatter.blockingGetFormattedChatSummary(message),
                true
            )
            // The fragment's context is passed to share, with no extra arguments.
            share(context, shareModel, null, null)
        }
    }

    override fun onDestroyView() {
        // The destroy event is reported and the view model saves its list before super tears down
        // the view.
        notifyEventData(Lifecycle.Event.ON_DESTROY)
        mViewModel.saveMsgListToEntity()
        super.onDestroyView()
    }

    override fun watermarkGroup(): String {
        // Watermarks on this page use the personal-center group.
        return "group_person_center"
    }

}
