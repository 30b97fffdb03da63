/*
 * Process-wide per-chat state keyed by the chat id string. It holds a LiveData for each chat plus
 * maps of titles, subtitles and flags. Service desk id and chat-type lookups go to
 * KIMServiceDeskManager. Setters given null or false remove the entry instead of storing it. clear
 * also resets KIMServiceDeskManager and ServiceMenuCache.
 */
package servicedesk.helper

import androidx.lifecycle.MutableLiveData
import com.velberia.kim.kit.info.KIMServiceDeskManager
import java.util.concurrent.ConcurrentHashMap

/**
 * 存储客服状态
 *
 */
object ServiceDeskStateHolder {
    private val chatLiveData = ConcurrentHashMap<String, MutableLiveData<String>>()
    private val chatTitles = ConcurrentHashMap<String, String>()
    private val chatSubtitles = ConcurrentHashMap<String, String>()
    private val chatFlags = ConcurrentHashMap<String, Boolean>()

    @JvmStatic
    fun getChatLiveData(chatId: String): MutableLiveData<String> {
        // The LiveData is created on the first request and stored, so later calls for the same
        // chat return that same instance until clear runs.
        val liveData = chatLiveData[chatId] ?: MutableLiveData<String>().also {
            chatLiveData[chatId] = it
        }
        return liveData
    }

    @JvmStatic
    fun getServiceDeskId(chatId: String): Long? {
        return KIMServiceDeskManager.getServiceDeskId(chatId)
    }

    @JvmStatic
    fun getChatTitle(chatId: String): String? {
        return chatTitles[chatId]
    }


    @JvmStatic
    fun isServiceDeskChat(chatId: String): Boolean {
        val isServiceDesk = KIMServiceDeskManager.isServiceDeskChat(chatId)
        return isServiceDesk
    }

    @JvmStatic
    fun setChatTitle(chatId: String, title: String?) {
        // Removing on null means getChatTitle returns null for both a cleared title and a title
        // that was never set.
        if (title == null) {
            chatTitles.remove(chatId)
        } else {
            chatTitles[chatId] = title
        }
    }

    @JvmStatic
    fun setChatSubtitle(chatId: String, subtitle: String?) {
        if (subtitle == null) {
            chatSubtitles.remove(chatId)
        } else {
            chatSubtitles[chatId] = subtitle
        }
    }


    @JvmStatic
    fun setChatFlag(chatId: String, flag: Boolean) {
        // Only true is stored and false removes the key, so the map holds just the chats flagged
        // true.
        if (!flag) {
            chatFlags.remove(chatId)
        } else {
            chatFlags[chatId] = true
        }
    }

    @JvmStatic
    fun clear() {
        KIMServiceDeskManager.onLogout()
        chatSubtitles.clear()
        chatTitles.clear()
        // After this, getChatLiveData hands out new LiveData instances, not the ones earlier
        // callers still hold.
        chatLiveData.clear()
        ServiceMenuCache.clear()
    }
}
