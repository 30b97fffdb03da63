/*
 * Picks the share or forward handler that matches a share model and remembers it as the current
 * one. Each getHandler call first builds a fresh set of handler objects for the given activity and
 * fragment, all fed the same extra data and most given the caller's assumerId, and registers them
 * in a lazily created store. It then looks up the handler for the model's class, binds the model
 * and contactable to it, clears the store and keeps only a weak reference to the chosen handler.
 * As a result, getCurrentHandler can return null once nothing else holds that handler.
 */
package com.velberia.kim.kit.contacts.share

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velberia.kim.kit.contacts.service.IContactable
import com.velberia.kim.kit.contacts.service.IShareHandler
import com.velberia.kim.kit.contacts.service.model.ContactUser
import com.velberia.kim.kit.contacts.service.model.share.BaseShareModel
import com.velberia.kim.kit.contacts.share.handler.ForwardCalendarHandler
import com.velberia.kim.kit.contacts.share.handler.ForwardCloudDocHandler
import com.velberia.kim.kit.contacts.share.handler.ForwardCommonMsgHandler
import com.velberia.kim.kit.contacts.share.handler.ForwardImageHandler
import com.velberia.kim.kit.contacts.share.handler.ForwardMultiMsgHandler
import com.velberia.kim.kit.contacts.share.handler.ForwardTextHandler
import com.velberia.kim.kit.contacts.share.handler.ShareAIChatHandler
import com.velberia.kim.kit.contacts.share.handler.ShareCalendarHandler
import com.velberia.kim.kit.contacts.share.handler.ShareCalendarHandler2
import com.velberia.kim.kit.contacts.share.handler.ShareCloudDocHandler
import com.velberia.kim.kit.contacts.share.handler.ShareFileUrisHandler
import com.velberia.kim.kit.contacts.share.handler.ShareImageHandler
import com.velberia.kim.kit.contacts.share.handler.ShareMarkdownHandler
import com.velberia.kim.kit.contacts.share.handler.ShareStickerImageHandler
import com.velberia.kim.kit.contacts.share.handler.ShareTemplateCardHandler
import com.velberia.kim.kit.contacts.share.handler.ShareTextHandler
import com.velberia.kim.kit.contacts.share.handler.ShareTodoHandler
import com.norvavio.stat.StatManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.lang.ref.WeakReference

object ShareHandlerUtil {

    /**
     * 多个/业务类型 转发都会用到的字段
     */
    const val EXT_DATA = "ext_data"

    /**
     * Weak, so this field does not by itself keep the chosen handler alive. It is set only when
     * getHandler finds a match.
     */
    private var currentHandler: WeakReference<IShareHandler<BaseShareModel, ContactUser>>? = null

    /**
     * 当前运行中的 handler
     */
    fun getCurrentHandler(): IShareHandler<BaseShareModel, ContactUser>? = currentHandler?.get()

    /**
     * Created once, on first use, with synchronized initialization so concurrent first calls share
     * a single store.
     */
    private val handlerStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ShareHandlerStore()
    }

    /**
     * 注册业务处理器
     */
    private fun registerBusinessHandler(
        activity: FragmentActivity,
        fragment: Fragment,
        assumerId: String
    ) {
        // The activity's intent extra takes priority, and the fragment's arguments are read only
        // when the intent has no ext_data. extData stays null if neither has it.
        val extData = activity.intent.getSerializableExtra(EXT_DATA)
            ?: fragment.arguments?.getSerializable(EXT_DATA)

        //日历转发
        ForwardCalendarHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        // 通用卡片转发
        ForwardCommonMsgHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        //图片转发
        ForwardImageHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        //多消息
        ForwardMultiMsgHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ForwardCloudDocHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }


        ShareCloudDocHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareImageHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareStickerImageHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareMarkdownHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareCalendarHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareCalendarHandler2(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareTemplateCardHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareFileUrisHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ForwardTextHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareTextHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        ShareTodoHandler(
            activity,
            fragment,
            extData
        ).apply {
            this.assumerId = assumerId
            handlerStore.register(this)
        }

        //AI 转发
        ShareAIChatHandler(
            activity,
            fragment,
            extData
        ).apply {
            handlerStore.register(this)
        }

    }

    /**
     * 获取model对应的处理器
     */
    @JvmStatic
    fun getHandler(
        activity: FragmentActivity?,
        fragment: Fragment,
        model: BaseShareModel?,
        contactable: IContactable?,
        isFromDialog: Boolean,
        assumerId: String
    ): IShareHandler<BaseShareModel, ContactUser>? {

        // With no activity, nothing is registered and no stat is sent.
        if (activity == null) return null

        //注册业务处理器
        registerBusinessHandler(
            activity,
            fragment,
            assumerId
        )

        // Only calls from a dialog record the search address click. The entry is "forward_file"
        // while the app is in the foreground and "share_contents" otherwise.
        if (isFromDialog) {
            if (WAppRuntime.getLifecycleObserver()
                    .isAppInForeground
            ) {
                StatManager.instance()
                    .source("search_address_click", Pair<String, String>("entry", "forward_file"))
            } else {
                StatManager.instance().source(
                    "search_address_click",
                    Pair<String, String>("entry", "share_contents")
                )
            }

        }

        // A handler is returned only when both model and contactable are non-null. Otherwise the
        // method falls through to return null after the handlers have already been registered.
        model?.let {
            contactable?.let {
                @Suppress("UNCHECKED_CAST")
                val handler = handlerStore.get(model.javaClass) as IShareHandler<BaseShareModel, ContactUser>?
                if (handler == null) {
                    WLog.debugErrorLog(
                        "Contacts-ShareHandlerUtil",
                        model.javaClass.toString() + "还没有进行注册，请先注册后再使用:ShareHandlerStore.register()"
                    )
                    // On a miss, the error is logged and null is returned before the store is
                    // cleared.
                    return null
                }

                // Clearing happens only after a match has been taken out. The chosen handler lives
                // on through the local variable and the returned reference, while the rest of this
                // call's set is dropped from the store.
                handlerStore.clear()
                handler.setModel(model)
                handler.setContactable(contactable)
                // Recorded after the model and contactable are set, so getCurrentHandler does not
                // see a handler from this call without them.
                currentHandler = WeakReference(handler)
                return handler
            }
        }

        return null
    }

    /**
     * 清理 Handler
     */
    @JvmStatic
    fun clearHandlers() {
        // Lets callers empty the store outside getHandler, for example after a getHandler call
        // that returned null without clearing it.
        handlerStore.clear()
    }


}
