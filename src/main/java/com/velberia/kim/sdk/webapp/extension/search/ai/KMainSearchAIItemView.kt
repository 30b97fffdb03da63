/*
 * Renders one AI-robot search result and routes a tap on it to a destination. onCreated applies
 * the search style and highlight color, and onBind loads the avatar and name for each bound item.
 * onItemClicked picks one of three paths: open an existing chat, open a box's home page in a web
 * view, or open a chat by robot id. Services are looked up through KIM.getService() at each use,
 * and when one is not registered the action is skipped.
 */
package com.velberia.kim.sdk.webapp.extension.search.ai

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.velberia.kim.api.search.ex.KIMExpSearchBaseItemView
import com.velberia.kim.api.webapp.KIMISdkWebAppService
import com.velberia.kim.core.api.ErrorCode
import com.velberia.kim.core.api.KIMCoreHomePage
import com.velberia.kim.core.api.KIMCoreBox
import com.velberia.kim.core.api.callback.IResultCallback
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMISdkKitService
import com.velberia.kim.kit.contacts.service.KIMISdkContactsService
import com.velberia.kim.kit.remote.delegate.KIMCoreChatGetDelegate
import com.velberia.kim.sdk.webapp.extension.search.ai.model.SearchAIChat
import com.velberia.kim.sdk.workbench.R
import com.velberia.kim.sdk.workbench.databinding.SearchItemSearchAiBinding
import com.velberia.kim.widgets.utils.image.loader.KImageLoader
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil
import android.view.View

class KMainSearchAIItemView(val binding : SearchItemSearchAiBinding) : KIMExpSearchBaseItemView<KSearchAIItem>(binding.root) {

    companion object {
        private const val TAG = "KMainSearchAIItemView"

        /**
         * boxType that marks an AI chat hub box; only boxes of this type are resolved to a home
         * page on click.
         */
        private const val AI_CHAT_HUB_BOX_TYPE = 10;
    }

    override fun onCreated() {
        applyConfigStyle(binding.root, binding.aiName, binding.avatar)
        // The highlight color is set only when infoProvider supplies a search config; otherwise
        // the view keeps its default.
        infoProvider?.getSearchConfig()?.let {
            binding.aiName.keywordHighlightColor = ContextCompat.getColor(binding.root.context, it.resultHighlightColor)
        }
    }

    /**
     * Null when the web app service is not registered; the result is passed straight to
     * setHighlightStr.
     */
    private fun getRobotLabel(): Int? {
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
        return linkUpService?.getAIRobotLabel()
    }

    override fun onBind(data: KSearchAIItem, payloads: List<Any>) {
        binding.avatar.borderShow(true)
        KImageLoader.load(data.robot.avatar, binding.avatar, placeholderResId = R.drawable.kim_ui_default_single_avatar)
        // A non-empty highlight list wins and only its first entry is shown, so a list of two
        // entries displays the first; an empty or null list shows the plain name.
        val name = if (data.robot.highlight.isNullOrEmpty()) {
            data.robot.name
        } else {
            data.robot.highlight[0]
        }
        binding.aiName.setHighlightStr(name, getRobotLabel())
    }

    override fun onItemClicked(itemView: View, item: KSearchAIItem) {
        val context = binding.root.context
        val robot = item.robot
        WLog.log("$TAG", "onItemClicked robot:${robot.id} cid:${robot.chatId} boxId:${robot.boxId}")
        // Priority order: a non-zero chatId opens that chat directly; otherwise a non-zero box of
        // the hub type is fetched; anything else falls back to the robot id. For example, chatId
        // 0, boxId 5 and boxType 10 take the box path, while boxType 3 falls back.
        if (robot.chatId != 0L) {
            WLog.log("$TAG", "onItemClicked robot:${robot.id} openChat by cid:${robot.chatId}")
            val linkUpService = KIM.getService().getLinkUpService(KIMISdkKitService::class.java)
            linkUpService?.openChat(context, assumerId, robot.chatId.toString(), "")
        } else if (robot.boxId != 0L && robot.boxType == AI_CHAT_HUB_BOX_TYPE) {
            WLog.log("$TAG", "onItemClicked boxId:${robot.boxId}")
            // getBox answers through the callback, and the web page is opened through the
            // main-thread executor; onError only logs, so a failed lookup leaves the tap with no
            // visible effect.
            KIMCoreChatGetDelegate.getBox("", robot.boxId, object: IResultCallback<KIMCoreBox> {
                override fun onSuccess(result: KIMCoreBox?) {
                    // An empty URL, which includes a null box, falls back to opening a chat by
                    // robot id.
                    val url = getHomePageUrl(result?.homePage);
                    if (url.isNotEmpty()) {
                        // The box avatar and name are handed to the web page as its loading icon
                        // and name.
                        val bundle = Bundle();
                        bundle.putString("loadingIcon", result?.avatar);
                        bundle.putString("loadingName", result?.name);
                        ThreadManager.getInstance().mainThread().execute {
                            val linkUpService = KIM.getService().getLinkUpService(KIMISdkWebAppService::class.java)
                            linkUpService?.openWebInner(context, url, bundle)
                        }
                    } else {
                        openChatByRobotId(context, robot)
                    }
                }

                override fun onError(errorCode: ErrorCode) {
                    WLog.logError("$TAG", "onItemClicked getBox error:${errorCode}")
                }
            })
        } else {
            openChatByRobotId(context, robot)
        }
    }

    /**
     * The short mobile page is preferred once its placeholders are replaced; otherwise the plain
     * mobile page is used, or an empty string when neither exists.
     */
    private fun getHomePageUrl(homePage: KIMCoreHomePage?): String {
        val shortMobilePage = homePage?.shortMobilePage;
        if (!shortMobilePage.isNullOrEmpty()) {
            return WpsUrlUtil.replacePlaceholder(shortMobilePage)
        }
        return homePage?.mobilePage ?: ""
    }

    /**
     * Unlike the other paths, a missing contacts service is logged before returning; a robot id of
     * 42 is sent as -42.
     */
    private fun openChatByRobotId(context: Context, robot: SearchAIChat) {
        val linkUpService = KIM.getService().getLinkUpService(KIMISdkContactsService::class.java)
        if (linkUpService == null) {
            WLog.log("$TAG", "KIMISdkContactsService service is not exit")
            return
        }
        WLog.log("$TAG", "onItemClicked robot:${robot.id} openChat")
        // The robot id is passed negated
        linkUpService.openChat(context, assumerId, -1 * robot.id)
    }
}
