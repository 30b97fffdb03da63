/*
 * Builds events the way the server nests them: an Event whose op_data Any holds a ChatEvent or
 * PersonalEvent, whose own op_data holds the action. Each case writes the event to bytes and reads
 * every layer back with parseFrom on the inner Any's value. One case re-reads a personal
 * operation's bytes as a second message type to show that the fields survive both reads. Another
 * sends QueryEvents and QueryEventsReply over the byte path and through JSON, where the nested
 * Anys need a TypeRegistry. memberKicked supplies the same nested event to the push test and the
 * query test.
 */
package com.velberia.kim.proto.event.v3

import android.app.Application
import com.google.protobuf.Any
import com.google.protobuf.TypeRegistry
import com.google.protobuf.util.JsonFormat
import com.velberia.kim.proto.identity.v3.Identity
import com.velberia.kim.proto.kim.event.v3alpha1.QueryEventRequest
import com.velberia.kim.proto.kim.event.v3alpha1.QueryEventResponse
import com.velberia.kim.proto.kim.push.v4.PushData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The event stream: a pushed Event carries a ChatEvent or PersonalEvent in op_data, which carries the action;
 * the core reads each layer with parseFrom of the inner Any's value (KIMEventStreamManager, the processors).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventStreamTest {

    /**
     * Both the Event and its ChatEvent carry chat 7 and the kicked op type. The action names user
     * 1001 as operator and 1002 as target, once as biz strings and once as Identity, and the reads
     * check both forms.
     */
    private fun memberKicked(): Event {
        val action = EventActionMsg.newBuilder().setChatId(7).setSeq(9)
            .setContent(MsgGroupAction.newBuilder().setBizOperator("1001").addBizTargets("1002")
                .setOperator(Identity.newBuilder().setUserID(1001)).addTargets(Identity.newBuilder().setUserID(1002)))
            .build()
        val chatEvent = ChatEvent.newBuilder().setChatId(7).setOpType(OpType.OP_TYPE_MEMBER_KICKED)
            .setOpData(Any.pack(action)).build()
        return Event.newBuilder().setId(1).setOffset(12).setPrev(11).setEventType(EventType.EVENT_TYPE_CHAT)
            .setOpType(OpType.OP_TYPE_MEMBER_KICKED).setOpData(Any.pack(chatEvent)).build()
    }

    @Test
    fun pushedChatEventIsReadLayerByLayer() {
        val push = PushData.newBuilder().setData(memberKicked().toByteString()).build()

        // PushData is written and parsed first, so the Event is read from its data bytes the way
        // the long connection delivers it.
        val event = Event.parseFrom(PushData.parseFrom(push.toByteArray()).data)
        assertEquals(EventType.EVENT_TYPE_CHAT, event.eventType)
        assertEquals(11L, event.prev)
        // Any.value holds the packed message's bytes, and parseFrom reads them without checking
        // the type URL, so the reader must already know the inner type.
        val chatEvent = ChatEvent.parseFrom(event.opData.value)
        assertEquals(7L, chatEvent.chatId)
        assertEquals(OpType.OP_TYPE_MEMBER_KICKED, chatEvent.opType)
        val action = EventActionMsg.parseFrom(chatEvent.opData.value)
        assertEquals(listOf("1002"), action.content.bizTargetsList)
        assertEquals(1002L, action.content.getTargets(0).userID)
    }

    @Test
    fun personalOperationKeepsTheBoxFieldsForTheSecondRead() {
        // PersonalChatOptActionProcessor reads a box setting's op_data as EventRecentChatOperation; EventFactory
        // then reads that message's bytes again as EventChatBoxSettingUpdate.
        val box = EventChatBoxSettingUpdate.newBuilder().setBoxId(3).setType(4).setAction("sticky").build()
        val personal = PersonalEvent.newBuilder().setOpType(OpType.OP_TYPE_USER_CHAT_BOX_SETTING)
            .setOpData(Any.pack(box)).build()

        // The box update is packed but read back as EventRecentChatOperation. action comes out as
        // "sticky", so both messages give that field the same number and type.
        val operation = EventRecentChatOperation.parseFrom(PersonalEvent.parseFrom(personal.toByteArray()).opData.value)
        // toByteArray writes back the fields EventRecentChatOperation declares and any unknown
        // fields it kept from the parse. Reading those bytes as EventChatBoxSettingUpdate
        // therefore still finds type 4 and the action.
        val again = EventChatBoxSettingUpdate.parseFrom(operation.toByteArray())

        assertEquals("sticky", operation.action)
        assertEquals(4, again.type)
        assertEquals("sticky", again.action)
    }

    @Test
    fun queryEventsOverWsAndHttp() {
        val request = QueryEventRequest.newBuilder().setQuery(
            QueryEvents.newBuilder().setChatId(7).setCount(20).setOffset(11).setForward(true)
                .setType(EventType.EVENT_TYPE_CHAT)).build()
        assertEquals(request, QueryEventRequest.parseFrom(request.toByteArray()))

        // nextOffset 12 equals the offset of the single event in the reply.
        val reply = QueryEventsReply.newBuilder().addEvents(memberKicked()).setHasNext(true).setNextOffset(12).build()
        // Over the byte path the reply is wrapped in QueryEventResponse.result, and message
        // equality compares every field, the nested Anys included.
        val overWs = QueryEventResponse.parseFrom(QueryEventResponse.newBuilder().setResult(reply).build().toByteArray())
        assertEquals(reply, overWs.result)

        // HTTP replies are JSON whose Anys name their types, resolved through the message classes' descriptors
        val registry = TypeRegistry.newBuilder().add(ChatEvent.getDescriptor()).add(EventActionMsg.getDescriptor()).build()
        // Printing an Any to JSON fails unless its type is in the registry. ChatEvent and
        // EventActionMsg are both listed because the reply nests one Any inside the other.
        val json = JsonFormat.printer().usingTypeRegistry(registry).print(reply)
        // Any.pack writes the type URL prefix followed by the message's full proto name, so the
        // check also pins ChatEvent to the event.v3 package.
        assertTrue(json.contains("type.googleapis.com/event.v3.ChatEvent"))
        // Parsing needs the same registry to turn each @type back into packed bytes; merge fills
        // the builder in place.
        val overHttp = QueryEventsReply.newBuilder()
            .also { JsonFormat.parser().usingTypeRegistry(registry).merge(json, it) }.build()
        assertEquals(reply, overHttp)
        assertTrue(overHttp.hasNext)
        assertEquals(OpType.OP_TYPE_MEMBER_KICKED, overHttp.getEvents(0).opType)
    }
}
