/*
 * Turns a recognized document link into highlight data. It reads the span's RegUrlData entry,
 * picks a type, copies the file id, corp id and name from yunFileContent, and stores the chosen
 * URL as JSON in the data field.
 */
package com.velberia.kim.sdk.docs.recognize.widgets

import com.velberia.kim.sdk.docs.hightlight.model.KDocsHighLight
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wui.recognize.RegModel
import com.norvavio.woa.lib.wui.recognize.YunModel
import com.norvavio.woa.lib.wui.widget.span.Combinable
import com.norvavio.woa.lib.wui.widget.span.HighLightable
import com.norvavio.woa.lib.wui.widget.span.RegUrlSpan

class KDocsSpan(bodyTextColor: Int, entry: RegModel.RegUrlData) :
    RegUrlSpan(bodyTextColor, entry), Combinable, HighLightable {

    override fun getHighLight(): KDocsHighLight {
        val data = KDocsHighLight()
        // A non-empty cardLinkUrl gives type 6. A null or empty one gives type 2.
        if (entry.cardLinkUrl?.isNotEmpty() == true) {
            data.type = 6
        } else {
            data.type = 2
        }
        data.id = entry.yunFileContent?.fileId.toString()
        entry.yunFileContent?.let { data.corpid = it.corpid }
        data.text = entry.yunFileContent?.fileName
        val contentData = KDocsHighLight.Data()
        // The first non-null value wins, in this order: linkUrl, then cardLinkUrl, then the
        // entry's plain url.
        contentData.url = entry.yunFileContent?.linkUrl ?: entry.cardLinkUrl ?: entry.url
        data.data = WJsonUtil.toJson(contentData)
        return data
    }
}
