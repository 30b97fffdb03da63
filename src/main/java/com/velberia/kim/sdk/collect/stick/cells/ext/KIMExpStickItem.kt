/*
 * Typed list item around KStickData; its stable id is the stick entity's id.
 */
package com.velberia.kim.sdk.collect.stick.cells.ext

import com.velberia.kim.kit.extension.Data

open class KIMExpStickItem(
    type: Int,
    val item: KStickData
) : Data(type) {

    open fun getStableId(): Long {
        return item.stickEntity.id
    }
}
