/*
 * Gson-mapped business data for a chat: ids, avatar, a helpdesk flag and a message extra holding a
 * summary text plus per-language versions of it. cardAbstract picks the summary from the language
 * tag of the app's current locale. The locale is resolved lazily, once per instance.
 */
package com.velberia.kim.kit.contacts.model.chat

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WLanguageUtil
import java.util.Locale

class ChatBizData {
    @SerializedName("id")
    private var id: Long = 0

    @SerializedName("corpid")
    private var corpId: Long = 0

    @SerializedName("avatar")
    var avatar: ChatInfos.Avatar? = null

    @SerializedName("is_helpdesk_chat")
    var isHelpDeskChat = false

    @SerializedName("message_extra")
    private var messageExtra: MessageExtra? = null

    private class MessageExtra {
        @SerializedName("abstract")
        var `abstract`: String = ""

        @SerializedName("i18n_abstract")
        var i18NAbstractStr: Map<String, String>? = null
    }

    /**
     * Read once on first use, so a language change after that does not affect this instance.
     */
    val locale: Locale? by lazy {
        WLanguageUtil.getCurrentLocale(
            WAppRuntime.getApplication()
        )
    }

    // Prefers the abstract for the current language tag, falls back to the plain abstract
    fun cardAbstract(): String {
        // Returns the plain abstract when the localized entry is missing or empty, and "" when
        // messageExtra is null. For example, tag "en-US" with a map holding only "zh-CN" returns
        // abstract.
        return (if (TextUtils.isEmpty(messageExtra?.i18NAbstractStr?.get(locale?.toLanguageTag()))) messageExtra?.`abstract` else messageExtra?.i18NAbstractStr?.get(
            locale?.toLanguageTag()
        ))
            ?: ""
    }
}
