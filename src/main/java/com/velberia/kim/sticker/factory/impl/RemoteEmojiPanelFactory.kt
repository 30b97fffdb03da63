/*
 * Supplies the remote sticker tabs of the emoji panel. On construction it asks StickerVM to fetch
 * sticker versions and starts observing the current user's sticker collections in
 * StickerInfoStore. Each non-empty emission becomes one tab per collection and is posted to a
 * LiveData shared through PanelViewFactoryLiveDataStore, unless it equals the tabs already held. A
 * null or empty emission posts an empty list. The panel reads the tabs through update() and asks
 * for a new fetch through refresh().
 */
package com.velberia.kim.sticker.factory.impl

import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.velberia.kim.sticker.factory.KIMExpEmojiPanelFactory
import com.velberia.kim.sticker.remote.manager.StickerInfoStore
import com.velberia.kim.sticker.remote.service.entity.StickerCollection
import com.velberia.kim.sticker.remote.vm.StickerVM
import com.velberia.kim.sticker.service.model.Emotion
import com.velberia.kim.sticker.service.model.EmotionPanelTabData
import com.velberia.kim.sticker.service.model.PanelType
import com.norvavio.woa.lib.media.utils.image.ImageUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.LoginDataProvider

class RemoteEmojiPanelFactory : KIMExpEmojiPanelFactory() {
    companion object {
        const val ORDER = 2
        const val TAG = "RemoteEmojiPanelFactory"
    }

    /**
     * Taken from the shared store under the "EmojiPanelFactory" key, so other users of that key
     * see the same tab list.
     */
    private val liveData: MutableLiveData<List<EmotionPanelTabData>> =
        PanelViewFactoryLiveDataStore.getLiveData("EmojiPanelFactory")


    private val stickerVM = StickerVM()

    /**
     * The property initialisers above run before this block, so liveData and stickerVM already
     * exist when the fetch starts and the observer is registered.
     */
    init {
        stickerVM.fetchStickerVersions()
        subscribeData()
    }


    private fun subscribeData() {
        // The user id is read once, here, and the observer is never removed, so this instance
        // keeps following that user's collections for as long as the store's LiveData lives.
        StickerInfoStore.getStickersLiveData(LoginDataProvider.getUserId()).observeForever { t ->
            if (t.isNullOrEmpty()) {
                WLog.log(TAG, "subscribeData getStickersLiveData isNullOrEmpty")
                PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, emptyList())
                return@observeForever
            }
            val newTabData = mutableListOf<EmotionPanelTabData>()
            for (i in t.indices) {
                newTabData.add(turnEmotionPanelTabData(t[i]))
            }
            // Equal tab lists are not posted again, which avoids redundant updates to the panel.
            if (checkIfSame(newTabData)) return@observeForever

            PanelViewFactoryLiveDataStore.postEmotionPanelTabData(liveData, newTabData)
        }
    }

    /**
     * Compares element by element with equals. A null or empty current value returns false, so the
     * first non-empty list is always posted. Lists of different sizes, such as 3 and 4, also
     * return false.
     */
    private fun checkIfSame(newTabData: MutableList<EmotionPanelTabData>): Boolean {
        val old = liveData.value
        if (old.isNullOrEmpty()) return false
        if (old.size != newTabData.size) return false
        for (i in newTabData.indices) {
            if (newTabData[i] != old[i]) {
                return false
            }
        }
        return true
    }

    private fun emptyEmotionPanelTabData(): EmotionPanelTabData {
        val empty = EmotionPanelTabData(
            Emotion("", null, null, 1003),
            emptyList(),
            0,
            PanelType.REMOTE,
            ORDER
        )
        return empty
    }

    /**
     * One tab per collection. The collection's cover key becomes the tab icon's image key, with
     * type 1003 to match the cell factory. The id and title are copied onto the tab after
     * construction.
     */
    private fun turnEmotionPanelTabData(ele: StickerCollection.Element): EmotionPanelTabData {
        val res = EmotionPanelTabData(
            Emotion("", null, ele.cover, 1003),
            turnEmotion(ele.stickers, ele.type), 5, PanelType.REMOTE, ORDER
        ).apply {
            id = ele.id
            title = ele.title
        }

        return res
    }

    private fun turnEmotion(
        stickers: List<StickerCollection.Sticker>?,
        type: String?
    ): List<Emotion> {
        if (stickers.isNullOrEmpty()) {
            return emptyList()
        }
        val res = mutableListOf<Emotion>()
        for (i in stickers.indices) {
            val ele = stickers[i]
            //定义格式mimeType
            val ext = ImageUtils.getExt(ele.storeKey)
            // Trimming and lower-casing turn " GIF" into "gif" before the check.
            val normalizedExt = ext.trim().lowercase()
            // A recognised extension gives its lower-case name, e.g. "GIF" gives "image/gif".
            // Otherwise a "dynamic" collection gives "image/gif" and any other collection gives
            // "image/png".
            val mimeType = if (isStickerImageType(normalizedExt)) {
                "image/$normalizedExt"
            } else {
                if (TextUtils.equals(type, "dynamic")) "image/gif" else "image/png"
            }

            // A null name becomes empty text, so the cell hides its caption. Non-positive sizes
            // are replaced by correctSize.
            res.add(
                Emotion(
                    text = ele.name ?: "",
                    drawableRes = null,
                    imageKey = ele.storeKey,
                    type = 1003,
                    width = correctSize(ele.width),
                    height = correctSize(ele.height),
                    contentType = mimeType
                )
            )
        }
        return  res
    }

    /**
     * Only png, gif, jpg and jpeg pass; an extension such as "webp" falls back to the default for
     * the collection's type.
     */
    private fun isStickerImageType(ext: String): Boolean {
        return !TextUtils.isEmpty(ext) &&
                (TextUtils.equals(ext, "png") ||
                        TextUtils.equals(ext, "gif") ||
                        TextUtils.equals(ext, "jpg") ||
                        TextUtils.equals(ext, "jpeg"))
    }

    /**
     * The same ORDER value is also stored in every tab this factory builds.
     */
    override fun order(): Int {
        return ORDER
    }

    override fun newExtensions(): List<EmotionPanelTabData> {
        return mutableListOf()
    }

    override fun update(): LiveData<List<EmotionPanelTabData>> {
        return liveData
    }

    /**
     * Only starts a new fetch; any new data reaches liveData through the observer registered in
     * subscribeData.
     */
    override fun refresh() {
        stickerVM.fetchStickerVersions()
    }

    /**
     * A width or height of 0 or -1 becomes 120, while 64 stays 64.
     */
    private fun correctSize(size: Int): Int {
        return if (size <= 0) {
            120
        } else {
            size
        }
    }
}
