/*
 * Converts a menu head bean into a KIMWebDocumentMenuItem, passing its six properties in declared
 * order.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.kit.extension.KIMWebDocumentMenuItem

fun DocsMoreHeadItemBean.toDocumentItem(): KIMWebDocumentMenuItem {
    return KIMWebDocumentMenuItem(
            this.id,
            this.icon,
            this.iconSelected,
            this.name,
            this.isSelected,
            this.canVisible
    )
}
