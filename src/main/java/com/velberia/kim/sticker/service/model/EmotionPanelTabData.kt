/*
 * Groups the emotions shown under one panel tab with the entry used as the tab icon, the grid row
 * count, the panel type and a sort order.
 */
package com.velberia.kim.sticker.service.model

class EmotionPanelTabData {
    var id: Long? = null
    var title: String? = null
    var tabEmotion: Emotion
    var emotionList: List<Emotion>
    var rowCount: Int = 7
    var panelType: PanelType = PanelType.DEFAULT
    var order: Int = 0

    /**
     * id and title are not constructor parameters and must be assigned afterwards.
     */
    constructor(
        tabEmotion: Emotion,
        emotionList: List<Emotion>,
        rowCount: Int = 7,
        panelType: PanelType = PanelType.DEFAULT,
        order: Int = 0
    ) {
        this.tabEmotion = tabEmotion
        this.emotionList = emotionList
        this.rowCount = rowCount
        this.panelType = panelType
        this.order = order
    }

    /**
     * Compares tab icon, emotion list in element order, row count, panel type and order; id and
     * title do not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EmotionPanelTabData

        if (tabEmotion != other.tabEmotion) return false
        if (emotionList != other.emotionList) return false
        if (emotionList.containsAll(other.emotionList) && other.emotionList.containsAll(emotionList)) {
            if (rowCount != other.rowCount) return false
            if (panelType != other.panelType) return false
            return order == other.order
        }
        return false
    }

}
