/*
 * Connects a KMessageListViewModel to a KMessageListView in both directions. bindView turns view
 * callbacks such as reaching an edge, jumping to a message or checking unread into Actions
 * dispatched to the view model. It also observes the view model's AI helper stream state, first
 * page state, item updates, list state and view actions, and applies each one to the view. Message
 * lists go through dispatchMessageList, which submits a wrapper and hands the contained message
 * items to every registered post-processing handler. A large first page can be split: a tail slice
 * is shown at once and the full list is queued in pendingStates, which consumePendingStateQueue
 * later drains unless animationState reports blocked.
 */
package com.velberia.kim.kit.ui.message.list.viewmodel

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.findFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.ui.util.ErrorTextProvider
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.callback.SendMsgListener
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.internal.LiveEventObserver
import com.velberia.kim.kit.extension.msg.KExpBottomCenterHoverViewService
import com.velberia.kim.kit.extension.msg.KExpBottomLeftHoverViewService
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseItemView
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.list.inter.KMessageListLoaderDelegate
import com.velberia.kim.kit.info.KIMChatInfoManager
import com.velberia.kim.kit.remote.delegate.KIMCoreEventDelegate
import com.velberia.kim.kit.ui.message.list.KMessageListView
import com.velberia.kim.kit.ui.message.list.KMessageNotifierWrapper
import com.velberia.kim.kit.ui.message.list.adapter.KIMExpBaseMessageItem
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListItemPayloadDiff
import com.velberia.kim.kit.ui.message.list.adapter.KMessageListWrapper
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.models.diff
import com.velberia.kim.kit.ui.message.list.models.isMine
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel.Action
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel.AiHelperStreamState
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel.FirstPageState
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel.ListItemType
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel.ListState
import com.velberia.kim.kit.ui.message.list.viewmodel.KMessageListViewModel.ListUpdate
import com.velberia.kim.kit.ui.message.util.KMsgListLaunchOptHelper
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.oom.oomSafe
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

/**
 * Public entry point that passes the receiver view model on as vm, so callers outside this file
 * share the same submit-then-post-process path.
 */
fun KMessageListViewModel.setMessageList(
    view: KMessageListView,
    wrapper: KMessageListWrapper,
    finishAction: (() -> Unit)?,
) {
    dispatchMessageList(this, view, wrapper, finishAction)
}

private fun dispatchMessageList(
    vm: KMessageListViewModel,
    view: KMessageListView,
    wrapper: KMessageListWrapper,
    finishAction: (() -> Unit)?,
) {
    // Everything in this block is the completion block given to submitMessages, so handlers and
    // finishAction are called from there rather than right after this function returns.
    view.submitMessages(wrapper) {
        val messageItemList = mutableListOf<MessageItem>()
        // Only KIMExpBaseMessageItem entries contribute their inner item, so the list given to
        // handlers can be shorter than wrapper.items when other item kinds are present.
        for (item in wrapper.items) {
            if (item is KIMExpBaseMessageItem<*>) {
                messageItemList.add(item.item)
            }
        }
        for (handler in KIM.getControl().customMessagePostProcessingHandlers) {
            // The notifier holds the view through a WeakReference, so a handler that keeps the
            // notifier does not keep the view reachable.
            handler.onMessageListLoaded(vm.chatId, messageItemList, KMessageNotifierWrapper(WeakReference(view)))
        }
        // finishAction runs only after every handler has been called.
        finishAction?.invoke()
    }
}

/**
 * 绑定列表相关[view]
 * @param delegate 消息加载代理，可为null
 */
fun KMessageListViewModel.bindView(
    view: KMessageListView,
    delegate: KMessageListLoaderDelegate?,
    lifecycleOwner: LifecycleOwner,
    finishAction: (() -> Unit)? = null
) {
    val recyclerView = view.recyclerView
    // True when the first page had not loaded yet at bind time. The list then starts stacked from
    // the end, so items fill from the bottom. The value is captured once and used by the pre-draw
    // listener below.
    val pageIsOverOneScreen = !isFirstPageLoaded()
    val layoutManager = recyclerView.layoutManager
    if (layoutManager is LinearLayoutManager) {
        layoutManager.stackFromEnd = pageIsOverOneScreen
    }
    // The listener keeps only a weak reference to the RecyclerView; once it is gone, the listener
    // lets every draw proceed.
    val weakRef = WeakReference(recyclerView)
    view.setRecyclerViewOnPreDrawListener {
        val rv = weakRef.get() ?: return@setRecyclerViewOnPreDrawListener true
        val layoutManager = rv.layoutManager
        if (layoutManager is LinearLayoutManager) {
            if (pageIsOverOneScreen) {
                val adapter = rv.adapter
                if (adapter is ListAdapter<*, *>) {
                    val messageListSize = adapter.currentList.size
                    val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    var expectedStackFromEnd = true
                    // When the first and last items are both completely visible, the whole list
                    // fits on screen, so stacking from the end is turned off. Example: with 5
                    // items, first 0 and last 4 equals size minus 1, giving false. With 40 items
                    // showing 25 to 39, the value stays true.
                    if (firstVisibleItemPosition == 0 && lastVisibleItemPosition == messageListSize - 1) {
                        expectedStackFromEnd = false
                    }
                    // After flipping stackFromEnd the listener returns false, which cancels this
                    // frame's draw so the list is laid out again with the new setting first;
                    // frames with no change draw normally.
                    if (layoutManager.stackFromEnd != expectedStackFromEnd) {
                        layoutManager.stackFromEnd = expectedStackFromEnd
                        WLog.log("[KIM], stackFromEnd = $expectedStackFromEnd, changed! onPreDraw")
                        return@setRecyclerViewOnPreDrawListener false
                    }
                }
            }
        }
        return@setRecyclerViewOnPreDrawListener true
    }

    oomSafe {
        view.reachTheEdgeHandler = object : KMessageListView.ReachTheEdgeHandler {
            override fun onReachTheEdge(direction: Int) {
                // Direction 1 loads more messages, through the delegate while it reports a filter
                // state and otherwise through the view model; any other direction dispatches
                // Refresh.
                if (direction == 1) {
                    val isMsgAssistantFilter = delegate?.isFilerState() ?: false
                    if (isMsgAssistantFilter) {
                        delegate?.loadMoreMessages()
                    } else {
                        this@oomSafe.outer?.dispatch(Action.LoadMore)
                    }
                } else {
                    this@oomSafe.outer?.dispatch(Action.Refresh)
                }
            }
        }

        // These handlers forward view events as Actions through outer's safe call, so nothing is
        // dispatched while outer is null.
        view.setJumpToMessageHandler { target, signalTime, traceId ->
            outer?.dispatch(Action.JumpToMessage(target, signalTime, traceId))
        }

        view.setBackNewestMessageHandler {
            outer?.dispatch(Action.BackNewest)
        }

        view.setCheckUnreadShowListener {
            outer?.dispatch(Action.CheckUnread(it))
        }
    }

    // Each service adds its view to the bottom-left container once at bind time, with this chat's
    // id in the bundle.
    val bottomLeftHoverViewContainerService =
        KIM.getService().getMeatsOnBone(KExpBottomLeftHoverViewService::class.java)
    bottomLeftHoverViewContainerService.forEach {
        it.addView(
            view.findFragment<BaseFragment>(),
            view.bottomLeftHoverViewContainer,
            bundleOf("chatId" to chatId)
        )
    }

    aiHelperStreamState.observe(lifecycleOwner) {
        WLog.log("[KIM], aiHelperStreamState state:$it")
        // The left container's tag is read as a chat id, and a missing or non-String tag becomes
        // the empty string. Every stream event is ignored unless the chat type of that id is 3.
        val leftChatId = view.bottomLeftHoverViewContainer.tag as? String ?: ""
        if (KIMChatInfoManager.getInstance().getChatType(leftChatId) != 3) {
            return@observe
        }

        when (it) {
            is AiHelperStreamState.Started -> {
                val bottomCenterHoverViewContainerService =
                    KIM.getService().getMeatsOnBone(KExpBottomCenterHoverViewService::class.java)
                bottomCenterHoverViewContainerService.forEach { centerService ->
                    centerService.addView(
                        view.findFragment<BaseFragment>(),
                        view.bottomCenterHoverViewContainer,
                        bundleOf("taskId" to it.taskId)
                    )
                }
                view.bottomCenterHoverViewContainer.visibility = View.VISIBLE
                // Started always fills and shows the center container with the task id. The left
                // container is cleared and hidden only when its chat id equals the chat that
                // started the stream.
                if (leftChatId == it.chatId) {
                    view.bottomLeftHoverViewContainer.removeAllViews()
                    view.bottomLeftHoverViewContainer.visibility = View.GONE
                }
            }

            is AiHelperStreamState.Stopped -> {
                // stop center
                val centerChatId = view.bottomCenterHoverViewContainer.tag as? String
                // Stopped checks each container against its own tag. The center view is torn down
                // only if its tag equals centerChatId, and the left services add their views again
                // only if the left tag equals leftChatId.
                if (centerChatId == it.centerChatId) {
                    view.bottomCenterHoverViewContainer.removeAllViews()
                    view.bottomCenterHoverViewContainer.visibility = View.GONE
                }
                // stop left
                if (leftChatId == it.leftChatId) {
                    val bottomLeftHoverViewContainerService =
                        KIM.getService().getMeatsOnBone(KExpBottomLeftHoverViewService::class.java)
                    bottomLeftHoverViewContainerService.forEach { centerService ->
                        centerService.addView(
                            view.findFragment<BaseFragment>(),
                            view.bottomLeftHoverViewContainer,
                            bundleOf("chatId" to it.leftChatId)
                        )
                    }
                }
            }
        }
    }

    firstPageState.observe(lifecycleOwner) {
        when (it) {
            is FirstPageState.Loaded -> {
                val firstPageSetMsg = System.currentTimeMillis()
                val predictedFirstPageCount = KMsgListLaunchOptHelper.predictedFirstPageCount()
                WLog.debugLog("[KIM], firstPage setMessageList begin,predictedFirstPageCount:$predictedFirstPageCount,AnimationState:${animationState}")

                // Loading, empty-state and refresh indicators are updated before the animation
                // checks, so they change even when the list itself is not submitted.
                view.hideLoadingView()
                val wrapper = it.wrapper
                if (wrapper.items.isEmpty()) {
                    view.showEmptyStateView()
                } else {
                    view.hideEmptyStateView()
                }
                view.stopRefreshing()
                // While blocked, this loaded page is dropped rather than queued. While deferred,
                // it is queued in pendingStates for consumePendingStateQueue.
                if (animationState.isBlocked) {
                    return@observe
                }
                if (animationState.isDeferred) {
                    // 缓存到待处理队列
                    pendingStates.offer(it)
                } else {
                    val currentItemSize = wrapper.items.size
                    if (wrapper.pageFrom == 1) {
                        // The page is split only on the first load with pageFrom 1 and more items
                        // than predicted. Example: 50 items with a prediction of 20 submits
                        // subList(30, 50), the last 20 items, and queues the full 50-item wrapper
                        // with scrollTarget 3.
                        if (animationState.isFirstLoad && currentItemSize > predictedFirstPageCount) {
                            // 首次加载优化
                            val firstPageList = KMessageListWrapper(
                                wrapper.items.subList(currentItemSize - predictedFirstPageCount, currentItemSize),
                                wrapper.scrollTarget,
                                wrapper.signalTime,
                                wrapper.pageFrom
                            )
                            dispatchMessageList(this, view, firstPageList, finishAction)
                            val secondPageList = KMessageListWrapper(
                                wrapper.items,
                                3,
                                wrapper.signalTime,
                                wrapper.pageFrom
                            )
                            // The full list is only queued here; it reaches the view when
                            // consumePendingStateQueue next runs, for example for a later Loaded
                            // state with another pageFrom.
                            pendingStates.offer(FirstPageState.Loaded(secondPageList))
                        } else {
                            dispatchMessageList(this, view, wrapper, finishAction)
                        }
                    } else {
                        // For any other pageFrom, queued states are drained first. On the main
                        // thread they are submitted before this wrapper, so this wrapper is
                        // submitted last.
                        consumePendingStateQueue(view)
                        dispatchMessageList(this, view, wrapper, finishAction)
                    }
                }
                WLog.debugLog("[KIM], firstPage setMessageList begin cost:${System.currentTimeMillis() - firstPageSetMsg}")
                // signalTime's second element is a start time in milliseconds, used for the total
                // cost; its first element is only logged next to pageFrom.
                val signalTime = wrapper.signalTime
                if (signalTime != null) {
                    WLog.log(
                        "[KIM], firstPage setMessageList end total cost:${System.currentTimeMillis() - signalTime.second}," +
                                " pageFrom:${signalTime.first}#${wrapper.pageFrom}"
                    )
                }
            }

            is FirstPageState.Reset -> {
                // Reset and Failed only clear the loading and refreshing indicators and leave the
                // list as it is.
                view.hideLoadingView()
                view.stopRefreshing()
            }

            is FirstPageState.Failed -> {
                view.hideLoadingView()
                view.stopRefreshing()
            }
        }
    }

    messageUpdate.observe(lifecycleOwner) {
        WLog.debugLog("[notifyMessageChanged], message change state:${it::class.java.simpleName}")
        when (it) {
            is ListUpdate.Replaced -> {
                // A replaced message is refreshed with no payload diff, then updated and removed
                // from the current selection.
                view.updateMessageWithDiff(it.message, null)
                view.updateMessage(it.message)
                view.removeSelectedMessage(it.message)
            }

            is ListUpdate.ReadStatus -> {
                // The read-status flag is set only when the global switch is on, the update asks
                // for the sender check and the message is the user's own.
                val enableMessageReadStatus =
                    KIM.getControl().enableMessageReadStatus && it.checkMine && it.message.isMine()
                // Only the second and fourth flags can be true, so the rebind is limited to those
                // parts of the item.
                val diff = KMessageListItemPayloadDiff(
                    false,
                    enableMessageReadStatus,
                    false,
                    true,
                    false,
                    false,
                    false
                )
                view.updateMessageWithDiff(it.message, diff)
            }

            is ListUpdate.PayloadUpdate -> {
                for (payloadPair in it.payloads) {
                    view.updateMessageWithDiff(payloadPair.first, payloadPair.second)
                }
            }

            is ListUpdate.Edited -> {
                // The payload is the difference from the old message to the new one. Local
                // messages go through notifyMessageChanged and others through
                // updateMessageWithDiff, both located by the old message.
                val payload = it.oldMessage.diff(it.message)
                if (it.message?.isLocal() == true) {
                    view.notifyMessageChanged(it.oldMessage, payload)
                } else {
                    view.updateMessageWithDiff(it.oldMessage, payload)
                }
            }

            is ListUpdate.ContentChanged -> {
                view.updateMessageWithDiff(it.message, KIMExpMessageBaseItemView.MESSAGE_ITEM_CONTENT_PAYLOAD_DIFF)
            }
        }
    }

    listState.observe(lifecycleOwner) {
        if (it is ListState.Ready) {
            // Ready states are submitted directly with their own callback, bypassing
            // dispatchMessageList, so post-processing handlers are not called for them.
            view.submitMessages(it.wrapper, it.callback)
        }
    }

    LiveEventObserver.bind(viewActions, lifecycleOwner) {
        // Each event delivers a batch of view actions, and they are applied in batch order.
        for (viewAction in it) {
            when (viewAction) {
                is ListItemType.ListItemFactory -> {
                    view.hideJumpToUnread()
                }

                is ListItemType.RemoveMessage -> {
                    view.removeSelectedMessage(viewAction.message)
                }

                is ListItemType.Toast -> {
                    WToastUtil.show(ErrorTextProvider.getErrorText(viewAction.code))
                }

                is ListItemType.HasMoreItem -> {
                    if (viewAction.hasMore) {
                        view.showBackToBottom()
                    } else {
                        view.hideBackToBottom()
                    }
                }

                is ListItemType.ListFooter -> {
                    // A footer item ends multi-select mode if it is active, and does nothing
                    // otherwise.
                    if (view.isMultiSelectMode) {
                        view.setMultiSelectMode(false)
                    }
                }

                is ListItemType.HighlightItem -> {
                    view.scrollToItemDelayed(viewAction.position)
                }

                is ListItemType.DisableRefresh -> {
                    view.disableRefresh()
                }
            }
        }
    }

    // The services are fetched once at bind time. On pause the context menu is hidden first, then
    // each service receives every lifecycle event together with the chat id.
    val lifecycleObservers = KIM.getService().getMeatsOnBone(KIMExpMessageList::class.java)
    lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                view.contextMenuManager?.hide()
            }
            else -> {}
        }
        lifecycleObservers.forEach {
            it.onStateChanged(source, event, chatId)
        }
    })

    // Core send events are passed to the view model only when their chat id matches this chat.
    // Media upload and progress events are ignored, and the listener is registered against
    // lifecycleOwner.
    KIMCoreEventDelegate.addSendMsgListener(lifecycleOwner, object : SendMsgListener {
        override fun onAttached(coreMessage: KIMCoreMessage) {
            if (chatId == coreMessage?.chatId) {
                onSendAttached(coreMessage)
            }
        }

        override fun onSuss(coreMessage: KIMCoreMessage) {
            if (chatId == coreMessage?.chatId) {
                onSendSuccess(coreMessage)
            }
        }

        override fun onError(coreMessage: KIMCoreMessage, code: ErrorCode) {
            if (chatId == coreMessage?.chatId) {
                onSendError(coreMessage, code)
            }
        }

        override fun onCanceled(coreMessage: KIMCoreMessage) {
            if (chatId == coreMessage?.chatId) {
                onSendCanceled(coreMessage)
            }
        }

        override fun onMediaUploaded(coreMessage: KIMCoreMessage, mediaId: String, mediaUrl: String, extra: String) {}

        override fun onProgress(coreMessage: KIMCoreMessage, progress: Int) {}
    })
}

/**
 * Submits queued first-page states through setMessageList with no finish action, so
 * post-processing handlers run for each one but no finish callback does.
 */
fun KMessageListViewModel.consumePendingStateQueue(view: KMessageListView) {
    val action = Runnable {
        while (true) {
            // Blocking is checked before each element, so the drain can stop midway and leave the
            // rest queued for a later call.
            if (animationState.isBlocked) {
                break
            }
            // Each queued element is cast to FirstPageState.Loaded, and an empty queue returns
            // null, which ends the loop.
            val state = pendingStates.poll() as FirstPageState.Loaded? ?: break
            setMessageList(view, state.wrapper, null)
        }
    }
    // Off the main thread the drain is posted to the view and checks blocking again before it
    // starts, since the state may change before the post runs.
    if (WAppRuntime.isOnMainThread()) {
        action.run()
    } else {
        view.post {
            if (!animationState.isBlocked) {
                action.run()
            }
        }
    }
}
