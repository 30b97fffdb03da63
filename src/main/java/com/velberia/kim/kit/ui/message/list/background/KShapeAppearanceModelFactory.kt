/*
 * Builds the Material shape for a message bubble. Every corner starts at defaultCornerRadius, and
 * only a bubble in the bottom position gets one bottom corner set to differentCornerRadius; which
 * corner depends on the sender side and the layout direction.
 */
package com.velberia.kim.kit.ui.message.list.background

import android.content.Context

import com.google.android.material.shape.ShapeAppearanceModel
import com.velberia.kim.kit.common.extensions.internal.isRtlLayout

object KShapeAppearanceModelFactory {

    fun create(context: Context, defaultCornerRadius: Float, differentCornerRadius: Float, isMine: Boolean, isBottomPosition: Boolean): ShapeAppearanceModel {
        val builder = ShapeAppearanceModel.builder()
            .setAllCornerSizes(defaultCornerRadius)

        if (isBottomPosition) {
            // The four cases mirror each other: a mine message takes bottom-right in LTR and
            // bottom-left in RTL, and an incoming one takes the opposite corner.
            when {
                !context.isRtlLayout() && isMine -> builder
                    .setBottomRightCornerSize(differentCornerRadius)

                !context.isRtlLayout() && !isMine -> builder
                    .setBottomLeftCornerSize(differentCornerRadius)

                context.isRtlLayout() && isMine -> builder
                    .setBottomLeftCornerSize(differentCornerRadius)

                context.isRtlLayout() && !isMine -> builder
                    .setBottomRightCornerSize(differentCornerRadius)
            }
        }

        return builder.build()
    }
}
