/*
 * Builds the chat core's message protos with most of their branches set, then sends each one down
 * the byte path, the JSON path, or both, and compares the result with the original. A received
 * ChatMsg is read the way the long connection carries it, as PushData first and then the ChatMsg
 * in its data bytes. A CreateChatMsgRequest with push settings, notices, a map and nested elements
 * must come back equal through both bytes and JSON. A CreateChatMsgResponse parsed from JSON must
 * tolerate a field this message does not declare.
 */
package com.velberia.kim.proto.kim.msg.v3

import android.app.Application
import com.google.protobuf.util.JsonFormat
import com.velberia.kim.proto.kim.push.v4.PushData
import com.velberia.kim.proto.kim.user.v3.Identity
import com.velberia.kim.proto.kim.user.v3.IdentityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The messages the chat core sends and receives, built, written and read back the way the send job, the long
 * connection (PushData) and the HTTP JSON replies use them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatMsgTest {

    /**
     * assumerBizUid is set to the empty string, which proto3 treats as the default and does not
     * write out, so equality after a round trip still holds.
     */
    private fun sender() = Identity.newBuilder().setBizUid("1001").setType(IdentityType.IDENTITY_TYPE_USER)
        .setAssumerBizUid("").build()

    /**
     * The message that the reply quotes: msgId 40, which the reply's refMsgId repeats.
     */
    private fun quoted() = ChatMsg.newBuilder().setChatId(7).setMsgId(40).setMsgType("kim-text")
        .setTextMsg(TextMsg.newBuilder().setText("原消息")).build()

    @Test
    fun chatMsgFromTheLongConnectionReadsBack() {
        // Sets a text body, a reply with a nested quoted ChatMsg, a notice, config and status, so
        // that the single equality check covers nested messages and repeated fields.
        val msg = ChatMsg.newBuilder()
            .setChatId(7).setMsgType("kim-text").setCid("c-1").setMsgId(41).setSeq(3).setPos(3).setCtime(1700)
            .setSender("1001").setSenderIdentity(sender())
            .setTextMsg(TextMsg.newBuilder().setText("你好"))
            .setIsReply(true).setReplyMsg(ReplyMsg.newBuilder().setRefMsgId(40).setRefMsg(quoted()))
            .addNotices(Notice.newBuilder().setNoticeType("mention").addUserIds("1002"))
            .setMsgConfig(MsgConfig.newBuilder().setUnmarkUnread(true))
            .setMsgStatus(MsgStatus.newBuilder().setTotal(2).setUnread(1))
            .build()
        // The same sender identity doubles as the receiver, which is why the receiver's bizUid
        // reads back as 1001.
        val push = PushData.newBuilder().setData(msg.toByteString()).setReceiver(sender()).build()

        // WebSocketMsgModel: PushData, then the ChatMsg in its data field
        val received = PushData.parseFrom(push.toByteArray())
        val back = ChatMsg.parseFrom(received.data)

        assertEquals(msg, back)
        assertEquals("1001", received.receiver.bizUid)
        // Message-typed fields report presence through has-methods; imgMsg is never set, so it
        // must read as absent after the trip.
        assertTrue(back.hasTextMsg())
        assertFalse(back.hasImgMsg())
        assertEquals("你好", back.textMsg.text)
        assertEquals(40L, back.replyMsg.refMsg.msgId)
        assertEquals(listOf("1002"), back.getNotices(0).userIdsList)
        assertTrue(back.msgConfig.unmarkUnread)
        assertEquals(IdentityType.IDENTITY_TYPE_USER, back.senderIdentity.type)
    }

    @Test
    fun createChatMsgRequestAsTheSendJobBuildsItGoesOverBothPaths() {
        // extra is the empty string and several numeric values are 0. These are proto3 defaults,
        // so neither the bytes nor the JSON carry them, and they still compare equal after
        // parsing.
        val request = CreateChatMsgRequest.newBuilder()
            .setChatId(7).setMsgType("kim-imgtext").setCid("c-2").setExtra("")
            .setPushConfig(
                PushConfig.newBuilder().setPushTitle("标题").setPushContent("内容").setSettingCfgKey("k")
                    .setUserPushTypeValue(0)
                    .setUserPushValue(UserPushValue.newBuilder().setPushLevelValue(0).addUserList("1002"))
                    .putPushTitleI18N("en", "title")
            )
            .addNotices(Notice.newBuilder().setNoticeType("mention").setIsAll(true))
            .setElementMsg(
                Elements.newBuilder()
                    .addEmt(Element.newBuilder().setTag("text").setTextMsg(TextMsg.newBuilder().setText("图文")))
                    .addEmt(Element.newBuilder().setTag("img").setImgMsg(
                        ImageMsg.newBuilder().setStoreKey("sk").setWidth(640).setHeight(480).setSize(1024)))
            )
            .setAiExtAttrs(AiExtAttrs.newBuilder().setProviders("p"))
            .build()

        // the long connection sends the bytes
        val overWs = CreateChatMsgRequest.parseFrom(request.toByteArray())
        assertEquals(request, overWs)
        // The second element is the image, so getEmt(1) reaches its 640 width.
        assertEquals(640, overWs.elementMsg.getEmt(1).imgMsg.width)

        // the HTTP path sends JSON
        val json = JsonFormat.printer().print(request)
        // JsonFormat's printer and parser agree on field names and value forms, so merging the
        // printed text rebuilds an equal message.
        val overHttp = CreateChatMsgRequest.newBuilder().also { JsonFormat.parser().merge(json, it) }.build()
        assertEquals(request, overHttp)
        assertEquals("title", overHttp.pushConfig.getPushTitleI18NOrThrow("en"))
    }

    @Test
    fun createChatMsgResponseFromHttpJsonIgnoresUnknownFields() {
        // Integer fields are written as strings, the form the proto3 JSON mapping uses for 64-bit
        // values and the parser accepts. somethingNew is not a field of this message.
        val json = """{"chatId":"7","msgType":"kim-text","msgId":"41","seq":"3","cid":"c-1","ctime":"1700",
            "msgStatus":{"total":2,"unread":1,"isRead":false},"somethingNew":1}"""
        // Without ignoringUnknownFields the parser would throw on somethingNew; with it, that key
        // is skipped and the known fields are read.
        val rsp = CreateChatMsgResponse.newBuilder()
            .also { JsonFormat.parser().ignoringUnknownFields().merge(json, it) }.build()

        assertEquals(41L, rsp.msgId)
        assertEquals("c-1", rsp.cid)
        assertEquals(1, rsp.msgStatus.unread)
    }
}
