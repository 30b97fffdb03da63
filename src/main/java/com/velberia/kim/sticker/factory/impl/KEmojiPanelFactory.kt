/*
 * Builds the default emoji tab, putting recently used emojis and two section titles ahead of the
 * full emoji list. It publishes the tab through the LiveData that PanelViewFactoryLiveDataStore
 * keeps under the key LoveEmojiPanelFactory also uses, so both tabs sit in one list merged by
 * panel type. newExtensions returns the tab directly, while update and refresh rebuild it and post
 * it to that shared LiveData.
 */
package com.velberia.kim.sticker.factory.impl

import androidx.lifecycle.LiveData
import com.velberia.kim.sticker.R
import com.velberia.kim.sticker.emotion.panel.EmojiDefaultPanel
import com.velberia.kim.sticker.emotion.recent.EmotionViewModel
import com.velberia.kim.sticker.factory.KIMExpEmojiPanelFactory
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

class KEmojiPanelFactory : KIMExpEmojiPanelFactory() {

    companion object {
        const val ORDER = 0
        const val TAG = "KEmojiPanelFactory"
    }

    private val liveData = PanelViewFactoryLiveDataStore.getLiveData("EmojiPanelFactory")

    override fun newExtensions(): List<EmotionPanelTabData> {
        return listOf(insertRecentEmoji())
    }

    /**
     * The result is the object from EmojiDefaultPanel.getEmojiData with its list replaced: with
     * three recent emojis and N default ones it holds a title, the three, a second title and then
     * the N emojis; with no recent emojis it holds only the N.
     */
    private fun insertRecentEmoji(): EmotionPanelTabData {
        val cloneBean = EmojiDefaultPanel.getEmojiData()
        val emojiData = mutableListOf<Emotion>()

        //最近使用
        val recentEmotions = EmotionViewModel.getInstance().recentEmotions
        // The 101 passed in each title row is the type KEmojiPanelCellViewHolderFactory turns into
        // its title view type.
        if (!recentEmotions.isNullOrEmpty()) {
            emojiData.add(
                Emotion(
                    Emotion.VHType.Title, 0, 101,
                    WAppRuntime.getApplication().resources.getString(R.string.recent_emojis)
                )
            )
            emojiData.addAll(recentEmotions)

            //全部表情
            emojiData.add(
                Emotion(
                    Emotion.VHType.Title, 0, 101,
                    WAppRuntime.getApplication().resources.getString(R.string.all_emojis)
                )
            )
        }

        emojiData.addAll(EmojiDefaultPanel.getEmojiData().emotionList!!)

        cloneBean.emotionList = emojiData
        cloneBean.order = ORDER
        return cloneBean
    }


    override fun update(): LiveData<List<EmotionPanelTabData>> {
        PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, listOf(insertRecentEmoji()))
        return liveData
    }

    override fun refresh() {
        WLog.log(TAG, "refresh")
        PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, listOf(insertRecentEmoji()))
    }

    override fun order(): Int {
        return ORDER
    }

}
