/*
 * Converts protobuf box listings into plain mutable models. Boxes holds one page of results with
 * its paging cursor, built from either list response, and maps every entry to BoxInfo, which wraps
 * the entry's settings in a BoxSetting. The BoxInfoV3 constructor copies sequence numbers, the
 * abstract and the home page, while the other BoxInfo constructor sets lastSeq to 0, leaves the
 * abstract and home page null, and unpacks bizInfo from wrapped bytes.
 */
package com.velberia.kim.core.service.model

import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.StringValue
import com.velberia.kim.proto.kim.chat.box.v3.BoxInfoV3
import com.velberia.kim.proto.kim.chat.box.v3.ListBoxesResponse
import com.velberia.kim.proto.kim.chat.box.v3.ListBoxesV3Response
import com.norvavio.woa.lib.wlog.WLog

class Box {
    /**
     * nextOffset and hasNext are copied unchanged, so a caller can use them to request the
     * following page.
     */
    class Boxes(var nextOffset: Int, var hasNext: Boolean, var boxInfoList: List<BoxInfo>) {
        constructor(response: ListBoxesResponse) : this(response.nextOffset, response.hasNext, response.boxesList.map {
            BoxInfo(it)
        })

        constructor(response: ListBoxesV3Response) : this(
            response.nextOffset, response.hasNext,
            response.boxesList.map { BoxInfo(it) })

    }

    class BoxInfo(
        var boxId: Long,
        var type: Int,
        var avatar: String,
        var boxSetting: BoxSetting,
        var name: String,
        var lastReadSeq: Long,
        var lastSeq: Long,
        var bizInfo: String?,
        val lastMsgAbstract: String?,
        val homePage: String?
    ) {
        constructor(boxInfo: BoxInfoV3) : this(
            boxInfo.boxId, boxInfo.typeValue, boxInfo.avatar, BoxSetting(boxInfo.setting), boxInfo.name, boxInfo.lastReadSeq,
            boxInfo.lastSeq, boxInfo.bizInfo, boxInfo.lastMsgAbstract, boxInfo.homePage?.toByteString()?.toStringUtf8()
        )

        constructor(boxInfo: com.velberia.kim.proto.kim.chat.box.v3.BoxInfo) : this(
            boxInfo.typeValue.toLong(), boxInfo.typeValue, boxInfo.avatar, BoxSetting(boxInfo.setting), boxInfo.name,
            boxInfo.lastReadSeq,
            0, try {
                // bizInfo holds the encoded bytes of a StringValue wrapper; malformed bytes are
                // logged and leave bizInfo null instead of failing the whole conversion.
                StringValue.parseFrom(boxInfo.bizInfo.value).value
            } catch (e: InvalidProtocolBufferException) {
                WLog.log("Box bizInfo error")
                null
            }, null, null
        )
    }

    class BoxSetting(setting: com.velberia.kim.proto.kim.chat.box.v3.BoxSetting) {
        var stickied = false
        var deleted = false
        var robotDisable = false
        var openType = 0

        init {
            this.stickied = setting.stickied
            this.deleted = setting.deleted
            this.robotDisable = setting.robotDisable
            this.openType = setting.openType
        }
    }
}
