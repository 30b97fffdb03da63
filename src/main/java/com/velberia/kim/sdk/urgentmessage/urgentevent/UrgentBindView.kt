/*
 * Binds an urgent event into a recycler item: debuggable builds show a debug label, then the
 * card-message link-up service renders the task's body and footer JSON as card views in the item's
 * two containers. Each card gets an extra map holding the event object and its id. The shared
 * cardEventListener reads that map back when a link, media item or action in the card is clicked.
 * Link clicks go through UrlRouter with the receiver's id in a bundle. Action clicks send each
 * action entry to UrgentMsgService and drop the event locally when the server reports it already
 * handled.
 */
package com.velberia.kim.sdk.urgentmessage.urgentevent

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.velberia.kim.api.cardmessage.KIMExpCardEventListener
import com.velberia.kim.api.cardmessage.KIMExpCardMessageService
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.UrlRouter
import com.velberia.kim.kit.service.KIMKitLinkupService
import com.velberia.kim.kit.service.model.KitMediaBean
import com.velberia.kim.kit.utils.AbsResponse
import com.velberia.kim.sdk.urgentmessage.KUrgentMsgApplication
import com.velberia.kim.sdk.urgentmessage.api.UrgentMsgService
import com.velberia.kim.sdk.urgentmessage.databinding.UrgentMsgItemContentBinding
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentActionBody
import com.velberia.kim.sdk.urgentmessage.urgentevent.bean.UrgentEvent
import com.velberia.kim.sdk.urgentmessage.urgentevent.windowview.ActivityWindowTopViewManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.utils.WUrlUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.lib.wrecycler.viewbinding.BaseViewBindingBindView
import com.norvavio.woa.lib.wrecycler.viewbinding.ViewBindingViewHolder
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

/**
 * Renders one UrgentEvent per row; each card it creates calls back into the single
 * cardEventListener below.
 */
class UrgentBindView : BaseViewBindingBindView<UrgentEvent, UrgentMsgItemContentBinding>() {
    override fun bindViewDataWithFull(
        holder: ViewBindingViewHolder<UrgentMsgItemContentBinding>,
        position: Int,
        item: UrgentEvent
    ) {
        holder.binding.tvDebug.apply {
            if (WAppRuntime.isDebugable()) {
                text = "Debug用:id=${item.id}\ntype=${item.bussType}"
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // Holders are recycled, so both containers are cleared first; otherwise cards from an
        // earlier event would stay. A task with no body or footer leaves that container empty.
        holder.binding.body.removeAllViews()
        holder.binding.footer.removeAllViews()
        val task = item.task
        task?.body?.apply {
            addBody(this, item, holder)
        }
        task?.footer?.apply {
            addFooter(this, item, holder)
        }
    }

    fun addBody(
        json: String,
        item: UrgentEvent,
        holder: ViewBindingViewHolder<UrgentMsgItemContentBinding>
    ) {
        // Cards are built with the current top activity as context; when there is none, the
        // container stays empty and only an error is logged.
        val activity = ActivityWindowTopViewManager.getCurrentActivity()
        if (activity != null) {
            val cardMsgService = KIM.getService().getLinkUpService(
                KIMExpCardMessageService::class.java
            )
            // The result is null when the link-up service is absent or the card cannot be built.
            // The extra map given here is what the listener callbacks receive, which is how they
            // find the UrgentEvent behind a click.
            val cardView = cardMsgService?.generateCardView(
                activity,
                json,
                cardEventListener,
                hashMapOf(
                    URGENT_EVENT_DATA to item,
                    URGENT_EVENT_ID to item.id.toString(),
                    "source_from" to "source_from_urgent_event"
                )
            )?.apply {
                // Only the vertical padding is zeroed; the card's left and right padding are kept.
                setPadding(paddingLeft, 0, paddingRight, 0)
            }
            val cardViewIsNull = cardView == null
            if (!cardViewIsNull) {
                holder.binding.body.removeAllViews()
                holder.binding.body.addView(
                    cardView,
                    ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                )
            } else {
                WLog.logError(TAG, "generateCardView is null")
            }
        } else {
            WLog.logError(TAG, "FloatingViewManager.getCurrentActivity() is null")
        }

    }

    /**
     * Same flow as addBody, but it fills the footer container, keeps the card's padding unchanged
     * and uses FrameLayout params.
     */
    fun addFooter(
        json: String,
        item: UrgentEvent,
        holder: ViewBindingViewHolder<UrgentMsgItemContentBinding>
    ) {
        val activity = ActivityWindowTopViewManager.getCurrentActivity()
        if (activity != null) {
            val cardMsgService = KIM.getService().getLinkUpService(
                KIMExpCardMessageService::class.java
            )
            val cardView = cardMsgService?.generateCardView(
                activity,
                json,
                cardEventListener,
                hashMapOf(
                    URGENT_EVENT_DATA to item,
                    URGENT_EVENT_ID to item.id.toString(),
                    "source_from" to "source_from_urgent_event"
                )
            )
            val cardViewIsNull = cardView == null
            if (!cardViewIsNull) {
                holder.binding.footer.removeAllViews()
                holder.binding.footer.addView(
                    cardView,
                    FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                )
            } else {
                WLog.logError(TAG, "generateCardView is null")
            }
        } else {
            WLog.logError(TAG, "FloatingViewManager.getCurrentActivity() is null")
        }

    }


    /**
     * One listener instance serves every card this binder creates; it keeps no per-item state and
     * identifies the event only through the extra map.
     */
    val cardEventListener: KIMExpCardEventListener = object : KIMExpCardEventListener {


        override fun onLinkClick(context: Context, link: String, extra: Map<String?, Any?>?) {
            val link = Uri.parse(link)
            val event = extra?.get(URGENT_EVENT_DATA) as? UrgentEvent
            // assumerId stays empty when the extra carries no UrgentEvent or the receiver has no
            // bizUid; the bundle below then carries an empty string.
            var assumerId = ""
            if (event != null) {
                assumerId = event.receiver?.bizUid ?: ""
                val assumerIdParam = WUrlUtil.getQueryParameter(link, KEY_ASSUMER_ID)
                // needAssumer is true when the link has no assumer_id query parameter, or has it
                // with an empty value.
                val needAssumer = assumerIdParam.isNullOrEmpty()
                if (!event.receiver?.bizUid.isNullOrEmpty() && needAssumer) {
                    // the built uri is not used; the assumer id goes through the bundle
                    val builder: Uri.Builder = link.buildUpon()
                    builder.appendQueryParameter(
                        KEY_ASSUMER_ID,
                        event.receiver?.bizUid
                    )
                }
            }
            WLog.log(TAG, "onLinkClick:link=$link")
            // Auto-close runs before navigation, so the event can leave the local list even if
            // routing fails.
            autoCloseUrgentIfNeed(extra)

            // The returned value is only logged here; nothing waits on or reads the navigation
            // result.
            val taskResultLive = UrlRouter.with(context)
                .url(link.toString())
                .bundle(
                    bundleOf(
                        "assumerId" to assumerId
                    )
                )
                .startWithResult()
            WLog.log(TAG, "onLinkClick:res=${taskResultLive}")


        }

        override fun onMediaClick(
            context: Context,
            mediaType: Int,
            urlOrStoreKey: String,
            extra: Map<String?, Any?>?
        ) {
            WLog.log(TAG, "onMediaClick:urlOrStoreKey=${urlOrStoreKey}")
            // mediaType 1 builds a single-image bean from the key, 2 builds a bean carrying only
            // the key and type 2, and any other value opens no preview.
            var imgBean: KitMediaBean? = null
            if (mediaType == 1) {
                imgBean = KitMediaBean.createSingleImage(urlOrStoreKey)
            }
            if (mediaType == 2) {
                imgBean = KitMediaBean(
                    name = "",
                    chatId = "",
                    msgId = "",
                    key = urlOrStoreKey,
                    type = 2
                )
            }
            imgBean?.apply {
                // The preview gets a one-element list and starts at index 0.
                KIM.getService().getLinkUpService(KIMKitLinkupService.MediaPreviewService::class.java)
                    ?.previewMedia(context, arrayListOf(this), 0, null)
            }
        }

        override fun onActionClick(
            context: Context,
            actionType: String,
            actionData: Map<String?, String?>,
            extra: Map<String?, Any?>?
        ) {
            WLog.log(TAG, "onActionClick:actionType=${actionType},actionData=${actionData}")
            // Closing happens before the server call, so with auto-close on, the event is gone
            // locally even if the request fails.
            autoCloseUrgentIfNeed(extra)


            val event = extra?.get(URGENT_EVENT_DATA)
            if (event is UrgentEvent) {
                // Events without an id are never reported to the server.
                event.id?.let { id ->
                    for (mutableEntry in actionData.entries) {
                        val body =
                            when (actionType) {
                                "button" -> {
                                    UrgentActionBody(
                                        action = mutableEntry.value ?: "",
                                        value = null
                                    )
                                }

                                else -> {
                                    UrgentActionBody(
                                        action = mutableEntry.key ?: "",
                                        value = mutableEntry.value
                                    )
                                }
                            }
                        // Requests run independently, with no ordering between entries; an event
                        // with no receiver is sent with an empty bizUid.
                        UrgentMsgService.INSTANCE.urgentEventAction(
                            event.receiver?.bizUid ?: "", id, body
                        ).subscribe(object : WResult.Callback<AbsResponse> {
                            override fun onSuccess(result: AbsResponse) {
                                WLog.log(TAG, "urgentEventAction success")
                            }

                            override fun onFailure(error: WCommonError) {
                                WLog.log(TAG, "urgentEventAction:error=${error}")
                                if (WAppRuntime.isDebugable()) {
                                    WToastUtil.show("urgentEventAction:error=${error}")
                                }
                                // Only the "already handled" error removes the event locally,
                                // using the same id; other errors are only logged, plus a toast in
                                // debuggable builds.
                                if (ERROR_CODE_KIMURGENTALREADYHANDLED == error.result) {
                                    KUrgentMsgApplication.urgentEventDataObserver
                                        ?.getUrgentEventDataManager()
                                        ?.removeUrgentEvent(id)
                                }
                            }
                        })
                    }
                }
            }


        }
    }

    companion object {
        const val TAG = "UrgentBindView"
        const val ERROR_CODE_KIMURGENTALREADYHANDLED = "KimUrgentAlreadyHandled"

        /**
         * Key under which the UrgentEvent object is put into, and read back from, each card's
         * extra map.
         */
        const val URGENT_EVENT_DATA = "urgent_event_data"
        const val URGENT_EVENT_ID = "urgent_event_id"
        /**
         * Query parameter name checked on clicked links in onLinkClick.
         */
        const val KEY_ASSUMER_ID = "assumer_id"
    }

    /**
     * Removes the clicked event locally, but only when UrgentConfig.autoCloseEvent() returns true
     * and the extra map carries an UrgentEvent with a non-null id.
     */
    private fun autoCloseUrgentIfNeed(extra: Map<String?, Any?>?) {
        if (UrgentConfig.autoCloseEvent()) {
            val event = extra?.get(URGENT_EVENT_DATA)
            if (event is UrgentEvent) {
                event.id?.let { id ->
                    KUrgentMsgApplication.urgentEventDataObserver
                        ?.getUrgentEventDataManager()
                        ?.removeUrgentEvent(id)
                }
            }
        }
    }

}
