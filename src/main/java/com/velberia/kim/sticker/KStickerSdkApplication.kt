/*
 * Registers the expression and sticker module with the SDK framework. After the base setup, init
 * adds three cell view holder factory creators to Control and two chat summary formatters to the
 * KIM control. confMeatsOnBone returns the configuration that binds each extension interface class
 * to this module's implementation class. Several interfaces are bound more than once, one entry
 * per implementation. The emoji panel factory has three entries, and the message parser, base cell
 * and reference item view have two each.
 */
package com.velberia.kim.sticker

import android.app.Application
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.api.KIMKitLinkupService
import com.velberia.kim.kit.api.extension.KIMExpCustomMessageForwardParser
import com.velberia.kim.kit.extension.msg.KExpQuickReplyViewRender
import com.velberia.kim.kit.extension.msg.KIMExpRefMessageItemView
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.extension.msg.KIMMessageType
import com.velberia.kim.kit.extension.msg.KIMTextHelperService
import com.velberia.kim.kit.extension.msg.emoji.KIMExpEmojiPanelViewFactory
import com.velberia.kim.kit.extension.msg.emoji.KIMExpMessageSendStatusFactory
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageBaseCell
import com.velberia.kim.kit.extension.msg.list.KIMExpMessageList
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuExtFactory
import com.velberia.kim.kit.extension.msg.menu.KIMExpMessageMenuFactory
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelFactory
import com.velberia.kim.sticker.factory.impl.KEEmojiPanelViewFactory
import com.velberia.kim.sticker.factory.impl.KEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.factory.impl.KEmojiPanelFactory
import com.velberia.kim.sticker.factory.impl.LoveEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.factory.impl.LoveEmojiPanelFactory
import com.velberia.kim.sticker.factory.impl.RemoteEmojiPanelCellViewHolderFactory
import com.velberia.kim.sticker.factory.impl.RemoteEmojiPanelFactory
import com.velberia.kim.sticker.menu.KEMessagePressExtAddExpressionFactory
import com.velberia.kim.sticker.message.KExpressionSendStatusFactory
import com.velberia.kim.sticker.message.KMessageTypeStickerImpl
import com.velberia.kim.sticker.message.cell.KEMessageExpressionCell
import com.velberia.kim.sticker.message.cell.KEMessageStickerCell
import com.velberia.kim.sticker.message.formatter.KExpressionSummaryFormatter
import com.velberia.kim.sticker.message.formatter.KStickerSummaryFormatter
import com.velberia.kim.sticker.message.menu.KExpressionTypeProcessorFactory
import com.velberia.kim.sticker.message.parser.KEExpressionParser
import com.velberia.kim.sticker.message.parser.KEStickerParser
import com.velberia.kim.sticker.message.parser.KExpressionPreviewForwardParser
import com.velberia.kim.sticker.message.ref.KExpressionRefMessageItemView
import com.velberia.kim.sticker.message.ref.KStickerRefMessageItemView
import com.velberia.kim.sticker.quickreply.KMessageQuickReplyRenderImpl
import com.velberia.kim.sticker.quickreply.MessageExtServiceImpl
import com.velberia.kim.sticker.service.KIMISdkStickerService
import com.norvavio.woa.lib.meatframe.KConf
import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.confTo
import com.norvavio.woa.lib.meatframe.kConfOf

/**
 * @Description:注册`表情`与`贴纸`模块的 KIMSdkApplication
 */
class KStickerSdkApplication : KIMSdkApplication() {

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun init(application: Application) {
        // Runs the base class setup before any of this module's registrations.
        super.init(application)
        // Each creator is a lambda, so its factory is built only when a reader of Control invokes
        // it, and each call yields a fresh instance; every init call appends these three creators
        // again, because the list does not check for duplicates.
        Control.addCustomEmojiPanelCellViewHolderFactoryCreator { KEmojiPanelCellViewHolderFactory() }
        Control.addCustomEmojiPanelCellViewHolderFactoryCreator { LoveEmojiPanelCellViewHolderFactory() }
        Control.addCustomEmojiPanelCellViewHolderFactoryCreator { RemoteEmojiPanelCellViewHolderFactory() }
        // This is the KIM kit's control object, not the Control singleton above; both message
        // kinds get their own summary formatter here.
        KIM.getControl().apply {
            this.addCustomChatSummaryFormatter(KStickerSummaryFormatter())
            this.addCustomChatSummaryFormatter(KExpressionSummaryFormatter())
        }
    }


    /**
     * Each confTo pairs an interface class with an implementation class, passing Class objects
     * rather than instances.
     */
    override fun confMeatsOnBone(): KConf<Meat> {
        // The three panel factories match the three cell view holder creators registered in init.
        // KIMISdkStickerServiceImpl backs the sticker service, and KMessageListStickImpl replaces
        // the list extension so that expression and sticker messages allow quick reply. Separate
        // parsers, cells and reference item views are bound for expressions and stickers.
        // KIMTextHelperServiceImpl supplies emoji-aware text setting with its per-view cached
        // helper.
        return kConfOf(
            confTo(KIMExpEmojiPanelViewFactory::class.java, KEEmojiPanelViewFactory::class.java)
            , confTo(KIMExpEmojiPanelFactory::class.java, KEmojiPanelFactory::class.java)
            , confTo(KIMExpEmojiPanelFactory::class.java, LoveEmojiPanelFactory::class.java)
            , confTo(KIMExpEmojiPanelFactory::class.java, RemoteEmojiPanelFactory::class.java)
            , confTo(KIMExpMessageMenuExtFactory::class.java, KEMessagePressExtAddExpressionFactory::class.java)
            , confTo(KIMISdkStickerService::class.java, KIMISdkStickerServiceImpl::class.java)
            , confTo(KIMExpMessageList::class.java, KMessageListStickImpl::class.java)
            , confTo(
                KIMExpMessageMenuFactory::class.java,
                KExpressionTypeProcessorFactory::class.java
            )
            , confTo(KIMMessageParser::class.java, KEExpressionParser::class.java)
            , confTo(KIMMessageParser::class.java, KEStickerParser::class.java)
            , confTo(KIMExpCustomMessageForwardParser::class.java, KExpressionPreviewForwardParser::class.java)
            , confTo(KIMMessageType::class.java, KMessageTypeStickerImpl::class.java)
            , confTo(KIMExpMessageSendStatusFactory::class.java, KExpressionSendStatusFactory::class.java)
            //region cell-message-视图渲染相关
            , confTo(KIMExpMessageBaseCell::class.java, KEMessageExpressionCell::class.java)
            , confTo(KIMExpMessageBaseCell::class.java, KEMessageStickerCell::class.java)
            , confTo(KIMTextHelperService::class.java, KIMTextHelperServiceImpl::class.java)
            , confTo(KExpQuickReplyViewRender::class.java, KMessageQuickReplyRenderImpl::class.java)
            , confTo(
                KIMKitLinkupService.MessageExtService::class.java,
                MessageExtServiceImpl::class.java
            )
            //endregion
            , confTo(KIMExpRefMessageItemView::class.java, KStickerRefMessageItemView::class.java)
            , confTo(
                KIMExpRefMessageItemView::class.java,
                KExpressionRefMessageItemView::class.java
            )
        )
    }
}
