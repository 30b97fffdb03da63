/*
 * Parses server message JSON into RspMsg with Gson, runs it through KMsgTransformer.toKIMMessage
 * and checks the resulting chat message: type names, ids, ext fields, the quoted reference,
 * visibility and card translations. One test calls the lower-level toKimMessage overload with raw
 * fields instead, to see how an unrecognized numeric type is kept.
 */
package com.norvavio.woa.sdk.msgtransform

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velberia.kim.core.api.content.KIMCoreCardMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.core.api.content.KIMCoreImageMessage
import com.velberia.kim.core.api.content.KIMCoreTextMessage
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.sdk.msgtransform.model.RspMsg
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A server message (as the woa services return it) becomes the chat's own message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KMsgTransformerTest {

    /**
     * Initializes WAppRuntime with the test application before each parse, so every message built
     * through here has the runtime set up before the transformer is called.
     */
    private fun rsp(json: String): RspMsg {
        WAppRuntime.init(ApplicationProvider.getApplicationContext<Application>())
        return Gson().fromJson(json, RspMsg::class.java)
    }

    @Test
    fun aQuoteOfAnImageBecomesATextWithTheImageAsItsReference() {
        // The outer message is type 7 with text plus ref_msg content. The quoted message's plain
        // text is a single x-img tag, which the assertions below expect to become an image
        // reference.
        val msg = KMsgTransformer.toKIMMessage(rsp("""
            {"id":9,"sender":7,"chatid":3,"seq":5,"type":7,"cid":"c9","process_status":"done",
             "content":{"text":"看这张","ref_msg":{"id":8,"sender":6,"chatid":3,"type":0,
               "content":{"type":"plainText","text":"<x-img w=\"40.0\" h=\"30\" type=\"png\" size=\"123\">k1</x-img>"}}}}
        """))

        assertEquals("kim-text", msg.msgType)
        assertEquals("看这张", (msg.content as KIMCoreTextMessage).text)
        // The numeric id 9 comes back as the string "9", and cid "c9" becomes the local id.
        assertEquals("9", msg.msgId)
        assertEquals("c9", msg.localId)
        // process_status is not part of the text content; it is carried in the ext JSON string.
        assertEquals("done", JSONObject(msg.ext).getString("process_status"))
        val ref = msg.refMsg!!
        assertEquals("kim-img", ref.msgType)
        assertEquals("6", ref.senderUid)
        val image = ref.content as KIMCoreImageMessage
        assertEquals("k1", image.storeKey)
        // The tag gives w as "40.0", and it is expected as the integer 40. The size "123" is
        // expected as the Long 123.
        assertEquals(40, image.width)
        assertEquals(123L, image.size)
    }

    @Test
    fun aMessageWithNonZeroVisibilityBecomesInvisible() {
        // Here visibility is 1, and the assertion below expects the message to be marked
        // invisible.
        val msg = KMsgTransformer.toKIMMessage(rsp("""
            {"id":9,"sender":7,"chatid":3,"seq":5,"type":0,"visibility":1,
             "content":{"type":"plainText","text":"hi"}}
        """))

        assertEquals(true, msg.isInvisible)
    }

    @Test
    fun aCardKeepsItsTranslations() {
        val msg = KMsgTransformer.toKIMMessage(rsp("""
            {"id":9,"sender":7,"chatid":3,"seq":5,"type":23,
             "content":{"elements":[{"tag":"hr"}],"i18n":{"en-US":{"elements":[{"tag":"hr"}]}}}}
        """))

        // The en-US entry of i18n is parsed into its own element list, here a single hr element.
        val english = (msg.content as KIMCoreCardMessage).getI18n()!!["en-US"]!!
        assertEquals("hr", english.elementList.single().tag)
    }

    @Test
    fun anUnknownTypeIsKeptAsACustomizeMessageOfThatType() {
        // Of the eight positional arguments, 42 is expected back as the customizeType string "42",
        // and the JSON string is expected back unchanged as content. The last argument is null.
        val msg = KMsgTransformer.toKimMessage(7, 3, 10, 11, 0, 42, "{\"a\":1}", null)

        assertEquals("kim-customize", msg.msgType)
        val content = msg.content as KIMCoreCustomizeMessage
        assertEquals("42", content.customizeType)
        assertEquals("{\"a\":1}", content.content)
    }
}
