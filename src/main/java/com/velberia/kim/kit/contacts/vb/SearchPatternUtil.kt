/*
 * Builds the display title for a chat search result from the first entry of each highlight list. A
 * highlighted remark name wins first. Next comes a highlighted user name with the plain remark in
 * parentheses, then the first system-field hit in parentheses after the remark or name. A
 * highlighted chat name follows, and otherwise the plain name is returned without styling.
 */
package com.velberia.kim.kit.contacts.vb

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import com.velberia.kim.kit.contacts.R
import com.velberia.kim.kit.contacts.model.ChatSearchResult
import com.velberia.kim.kit.contacts.util.HighlightKeywordUtil
import com.norvavio.woa.lib.utils.WAppRuntime

object  SearchPatternUtil {


    /**
     * A missing or empty highlight list leaves its string empty, which drops that source from the
     * priority chain below.
     */
    fun getUserTitle(item: ChatSearchResult.Chat): Spanned {
        var highlight_chatName = ""
        var highlight_userName = ""
        var highlight_remarkName = ""
        var highlight_sysField = ""
        if (item.highlight != null) {
            if (item.highlight!!.chatName != null && item.highlight!!.chatName!!.size >= 1) {
                highlight_chatName = item.highlight!!.chatName!!.get(0)
            }
            if (item.highlight!!.userName != null && item.highlight!!.userName!!.size >= 1) {
                highlight_userName = item.highlight!!.userName!!.get(0)
            }
            if (item.highlight!!.remarkName != null && item.highlight!!.remarkName!!.size >= 1) {
                highlight_remarkName = item.highlight!!.remarkName!!.get(0)
            }
            if (item.highlight!!.sysField != null && item.highlight!!.sysField!!.isNotEmpty()) {
                // Takes the first map in sysField, its first value list, and that list's first
                // string. An empty level at any step yields an empty string.
                highlight_sysField = item.highlight!!.sysField!![0].values.firstOrNull()?.firstOrNull() ?: ""
            }
        }

        var str = ""
        if(!TextUtils.isEmpty(highlight_remarkName)){
            str = highlight_remarkName
        } else if(!TextUtils.isEmpty(highlight_userName)){
            // Example: highlighted user name Lin with remarkName Boss gives Lin(Boss); with no
            // remark it is just Lin.
            str = if (!TextUtils.isEmpty(item.remarkName)) {
                highlight_userName + "(" + item.remarkName + ")"
            } else {
                highlight_userName
            }
        }else if(highlight_sysField.isNotEmpty()){
            str = if(!item.remarkName.isNullOrEmpty()){
                "${item.remarkName}($highlight_sysField)"
            }else{
                "${item.name ?: ""}($highlight_sysField)"
            }
        }

        // Both highlighted branches tint matches with color_brand_text_checked. The final fallback
        // turns a null name into an empty SpannableString.
        return if (!TextUtils.isEmpty(str)) {
            HighlightKeywordUtil.highlight(str, WAppRuntime.getApplication().resources.getColor(
                R.color.color_brand_text_checked))
        } else if (!TextUtils.isEmpty(highlight_chatName)) {
            HighlightKeywordUtil.highlight(highlight_chatName, WAppRuntime.getApplication().resources.getColor(
                R.color.color_brand_text_checked))
        } else {
            SpannableString(item.name ?: "")
        }
    }
}
