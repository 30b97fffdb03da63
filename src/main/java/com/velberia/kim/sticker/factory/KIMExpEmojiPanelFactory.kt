/*
 * Contract for plugins that add emotion panel tabs: the panel sorts them by order, lowest first,
 * takes newExtensions once, and observes update when it is non-null.
 */
package com.velberia.kim.sticker.factory

import androidx.lifecycle.LiveData
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 表情的拓展组件
 *
 */
abstract class KIMExpEmojiPanelFactory : Meat {

    /** 排序值 */
    open fun order(): Int = Int.MAX_VALUE

    /** 单次构造的表情列表 */
    abstract fun newExtensions(): List<EmotionPanelTabData>

    open fun update(): LiveData<List<EmotionPanelTabData>>? {
        return null
    }

    /** 主动刷新表情列表 */
    open fun refresh() {

    }
}
