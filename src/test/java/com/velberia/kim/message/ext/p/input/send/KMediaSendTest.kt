package com.velberia.kim.message.ext.p.input.send

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import cn.edu.elvevel.taskcenter.ProgramStart
import com.velberia.kim.message.ext.p.input.send.model.CreateVoiceMsgData
import com.velberia.kim.message.ext.p.input.send.transform.KSendMediaTransformer
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendImageParams
import com.velberia.kim.message.ext.p.input.send.transform.params.KSendVideoParams
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File

/**
 * Sending a picture, a voice or a video from a chat's input panel: the kit's sender uploads the media (and a
 * picture's thumbnail or a video's cover) to the local server's object store and sends it as its message, which another
 * member (lisi) reads back from the chat's messages. Robolectric's media shadows stand for the device's decoders.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KMediaSendTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun runWithTheLocalServer() = ProgramStart.useLocalServer()
    }

    private val app = RuntimeEnvironment.getApplication()
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    /** The latest message of chat 501 of the given type as lisi reads it, once there is one. */
    private fun lisiReads(type: String): JsonObject {
        val form = FormBody.Builder().add("account", "lisi").add("password", "ls123456").build()
        val sid = http.newCall(Request.Builder().url(WpsServiceEntry.account().baseUrl() + "/accountlogin").post(form).build()).execute()
            .use { a -> a.headers("Set-Cookie").first { it.startsWith("wps_sid=") }.substringBefore(';') }
        var found: JsonObject? = null
        waitFor {
            val page = http.newCall(Request.Builder().url(WpsServiceEntry.woa().baseUrl() + "/api/v3/chats/501/messages?order=1")
                .header("Cookie", sid).build()).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }
            found = page.getAsJsonArray("msgs")?.map { it.asJsonObject }?.lastOrNull { it.get("msg_type")?.asString == type }
            found != null
        }
        return found!!
    }

    private fun stored(key: String) =
        http.newCall(Request.Builder().url(ProgramStart.server.url + "objects/" + key).build()).execute().use { it.body!!.bytes() }

    /** Each test has its own application: zhangsan logs in on it, which signs the chat kit in anew. */
    @Before
    fun logInAsZhangsan() {
        ProgramStart.logIn("zhangsan", "zs123456")
    }

    @Test
    fun aPictureFromTheAlbumIsUploadedAndSentAsAnImageMessage() {
        val picture = File(app.cacheDir, "操场.jpg").apply {
            outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // as the album ext does with a picked picture (not the original): transform, then send
        val params = KSendMediaTransformer().transform(Uri.fromFile(picture), false) as KSendImageParams
        assertEquals(true, KMessageSenderImpl().sendMediaByParam("", "501", params))

        val image = lisiReads("kim-img").getAsJsonObject("img_msg")
        assertEquals(640, image.get("width").asInt)
        assertEquals(480, image.get("height").asInt)
        assertEquals(File(params.filePath).length(), image.get("size").asLong)
        assertArrayEquals(File(params.filePath).readBytes(), stored(image.get("store_key").asString))
        assertEquals(true, stored(image.get("thumbnail").asString).isNotEmpty())
    }

    @Test
    fun aRecordedVoiceIsUploadedAndSentWithItsDuration() {
        val voice = File(app.cacheDir, "voice_1.amr").apply { writeBytes("#!AMR-WB\n".toByteArray() + ByteArray(2400) { (it % 7).toByte() }) }
        // the device's decoder reads the recorded file as 3.2 s long
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            ShadowMediaPlayer.MediaInfo(3200, 0).takeIf { source == DataSource.toDataSource(app, Uri.fromFile(voice)) }
        }
        // what the input panel's onSendVoice does with the recorder's file
        val sender = KMessageSenderImpl()
        val (msg, ext) = sender.createSendMsg(CreateVoiceMsgData(voice.absolutePath, 3, "", "501"))
        sender.sendMsg(msg, ext, null, null)

        val sent = lisiReads("kim-voice").getAsJsonObject("voice_msg")
        assertEquals(3L, sent.get("duration").asLong)
        assertEquals("amr", sent.get("format").asString)
        assertArrayEquals(voice.readBytes(), stored(sent.get("store_key").asString))
    }

    @Test
    fun aVideoFromTheAlbumIsUploadedWithItsCoverAndSent() {
        val video = File(app.cacheDir, "运动会.mp4").apply { writeBytes(ByteArray(4096) { (it % 13).toByte() }) }
        // the device's decoder: the video is 5 s long and its frame at 1 ms is a 320x180 picture
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(app, Uri.fromFile(video)), 1000,
            Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) })
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.absolutePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        val params = KSendMediaTransformer().transform(Uri.fromFile(video), false) as KSendVideoParams
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(params.filePath), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000")
        assertEquals(true, KMessageSenderImpl().sendMediaByParam("", "501", params))

        val sent = lisiReads("kim-video").getAsJsonObject("video_msg")
        assertEquals(5L, sent.get("duration").asLong)
        assertEquals(320, sent.get("cover_width").asInt)
        assertEquals(180, sent.get("cover_height").asInt)
        assertArrayEquals(video.readBytes(), stored(sent.get("store_key").asString))
        assertEquals(true, stored(sent.get("cover_store_key").asString).isNotEmpty())
    }
}
