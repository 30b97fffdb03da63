/*
 * Builds MaterialShapeDrawable backgrounds for message bubbles, excerpt blocks and cards. Each
 * method first gets a ShapeAppearanceModel from KShapeAppearanceModelFactory, then sets paint
 * style, stroke and fill tint. Stroke colors and widths mostly come from KIMCfgPageMessageList,
 * looked up in KIM.kFun.configMaps with a reflective fallback. Bubble fill colors come from
 * KIM.chatModule.chatMessageListConfig. Every call builds a new drawable rather than reusing one.
 */
package com.velberia.kim.kit.ui.message.list.adapter.viewholder.internal

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.velberia.kim.expand.R
import com.velberia.kim.kit.KIM
import com.velberia.kim.kit.common.extensions.internal.dpToPxPrecise
import com.velberia.kim.kit.extension.config.KIMCfgPageMessageList
import com.velberia.kim.kit.ui.message.list.adapter.MessageItem
import com.velberia.kim.kit.ui.message.list.background.KShapeAppearanceModelFactory

/**
 * Factory for creating messaging [Drawable]s.
 */
internal object MessageBackgroundUtil {

    /**
     * Computed once when the object is first used. Every method except transparentBackground
     * passes this as the corner radius.
     */
    val DEFAULT_CORNER_RADIUS = dpToPxPrecise(4)

    /**
     * Creates a transparent [Drawable] with a shape.
     */
    fun transparentBackground(context: Context): Drawable {
        // A radius of 0 gives square corners; the shape only carries the transparent tint.
        val shapeAppearanceModel = shapeAppearanceModel(context, 0f, 0f, false, false)

        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        drawable.setTint(ContextCompat.getColor(context, android.R.color.transparent))

        return drawable
    }

    /**
     * Creates a [Drawable] suitable for the default background of a chat message
     *
     * @param data determines the style (colors, strokes) of the message
     */
    fun defaultBackground(context: Context, data: MessageItem): Drawable {
        // isMine is passed through to the factory, so sent and received bubbles can get different
        // shapes.
        val shapeAppearanceModel = shapeAppearanceModel(context,
            DEFAULT_CORNER_RADIUS, 0f, data.isMine,false)
        // Registered config, or a fresh instance when none is registered
        KIM.getService()
        // The !! throws if nothing is registered and the class is abstract, because the fallback
        // is then null.
        val config = (KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
            ?: if (!KIMCfgPageMessageList::class.isAbstract) KIMCfgPageMessageList::class.java.newInstance() else null)!!
        // This second config supplies only the fill colors, while stroke color and width come from
        // config.
        val messageConfig = KIM.chatModule.chatMessageListConfig
        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        // Both branches use fill and stroke. Senders take the Sender stroke values and the Send
        // fill, and receivers take the Receiver counterparts.
        if (data.isMine){
            drawable.paintStyle = Paint.Style.FILL_AND_STROKE
            drawable.setStrokeTint(ContextCompat.getColor(context,config.messageStrokeColorSender))
            drawable.strokeWidth = config.messageStrokeWidthSender.toFloat()
            drawable.setTint(ContextCompat.getColor(context,messageConfig.messageBackgroundColorSend))
        }else{
            drawable.paintStyle = Paint.Style.FILL_AND_STROKE
            drawable.setStrokeTint(ContextCompat.getColor(context,config.messageStrokeColorReceiver))
            drawable.strokeWidth = config.messageStrokeWidthReceiver.toFloat()
            drawable.setTint(ContextCompat.getColor(context,messageConfig.messageBackgroundColorReceive))
        }
        return drawable
    }

    /**
     * Has a fixed 1 px stroke, and its fill comes from a color state list, so the tint follows the
     * drawable's state rather than a single color.
     */
    fun stateBackground(context: Context, data: MessageItem): Drawable {
        val shapeAppearanceModel = shapeAppearanceModel(context,
            DEFAULT_CORNER_RADIUS,0f,data.isMine,false)
        KIM.getService()
        val config = (KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
            ?: if (!KIMCfgPageMessageList::class.isAbstract) KIMCfgPageMessageList::class.java.newInstance() else null)!!
        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        drawable.paintStyle = Paint.Style.FILL_AND_STROKE
        // Style 4 uses kd_color_line_regular; any other style, e.g. 2, uses the receiver stroke
        // color, even for the sender's own messages.
        drawable.setStrokeTint(ContextCompat.getColor(context,
            if (data.style == 4) R.color.kd_color_line_regular else config.messageStrokeColorReceiver))
        drawable.strokeWidth = 1f
        val colorStateList = context.getColorStateList(R.drawable.kim_ui_message_list_selector_card_bg)
        drawable.setTintList(colorStateList)
        return drawable
    }

    /**
     * Creates a [Drawable] suitable for the card background of a chat message
     *
     */
    fun cardBackground(context: Context, data: MessageItem, config: KIMCfgPageMessageList): Drawable {
        val shapeAppearanceModel = shapeAppearanceModel(context,
            DEFAULT_CORNER_RADIUS,
            0f,
            data.isMine,
            false)

        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        drawable.paintStyle = Paint.Style.FILL_AND_STROKE

        // Only styles 2, 3 and 4 get a 1 px stroke in the receiver stroke color; other styles have
        // no stroke set here.
        if (data.style == 2
            || data.style == 3
            || data.style == 4) {
            drawable.setStrokeTint(ContextCompat.getColor(context,config.messageStrokeColorReceiver))
            drawable.strokeWidth = 1f
        }

        // The fill is always kd_color_fill_base, whether the message is the sender's or the
        // receiver's.
        drawable.setTint(ContextCompat.getColor(context,R.color.kd_color_fill_base))
        return drawable

    }

    /**
     * Every caller in this object passes 0f for bottomEndCorner and false for isBottomPosition.
     */
    private fun shapeAppearanceModel(
        context: Context,
        radius: Float,
        bottomEndCorner: Float,
        isMine: Boolean,
        isBottomPosition: Boolean
    ): ShapeAppearanceModel {
        return KShapeAppearanceModelFactory.create(context,radius,bottomEndCorner,isMine,isBottomPosition)
    }

    /**
     * 节选会话聊天记录的背景
     */
    fun excerptMergeMsgBackground(context: Context): Drawable {
        // isMine is fixed to false here, yet the stroke uses the sender color and width, and the
        // fill uses the configured excerpt background color.
        val shapeAppearanceModel = shapeAppearanceModel(context, DEFAULT_CORNER_RADIUS, 0f, false, false)
        KIM.getService()
        val config = (KIM.kFun.configMaps[KIMCfgPageMessageList::class.java] as? KIMCfgPageMessageList
            ?: if (!KIMCfgPageMessageList::class.isAbstract) KIMCfgPageMessageList::class.java.newInstance() else null)!!

        val drawable = MaterialShapeDrawable(shapeAppearanceModel)
        drawable.paintStyle = Paint.Style.FILL_AND_STROKE
        drawable.setStrokeTint(ContextCompat.getColor(context, config.messageStrokeColorSender))
        drawable.strokeWidth = config.messageStrokeWidthSender.toFloat()
        drawable.setTint(ContextCompat.getColor(context, config.messageExcerptBackgroundColor))
        return drawable
    }
}
