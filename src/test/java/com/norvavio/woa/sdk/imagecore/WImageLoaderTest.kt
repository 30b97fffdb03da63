/*
 * Starts a JDK HttpServer on a loopback port that serves an 8x8 PNG at /avatar.png and records the
 * Cookie header of every request. It then loads that address through WImageLoader with a Cookie
 * header into an ImageView. The test waits until the view has a drawable and requires exactly one
 * request, carrying the given cookie.
 */
package com.norvavio.woa.sdk.imagecore

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import cn.edu.elvevel.taskcenter.LocalServer.Companion.waitFor
import com.norvavio.woa.sdk.imagecore.model.ImageUrlModel
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Image loading as the kit sets it up at KIM.init: an image address with request headers (an avatar behind
 * the session cookie) is fetched with those headers and shown in the view.
 */
@RunWith(RobolectricTestRunner::class)
class WImageLoaderTest {

    @Test
    fun anImageAddressWithHeadersIsFetchedWithThemAndShown() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        val cookies = CopyOnWriteArrayList<String?>()
        // Port 0 lets the system choose a free port, which is read back from files.address.port
        // when the URL is built.
        val files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        files.createContext("/avatar.png") { ex ->
            cookies += ex.requestHeaders.getFirst("Cookie")
            ex.responseHeaders.add("Content-Type", "image/png")
            ex.sendResponseHeaders(200, png.size.toLong())
            ex.responseBody.use { it.write(png) }
        }
        files.start()
        // The finally block stops the server even when waitFor or the assertion throws, so the
        // port is released.
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val view = ImageView(activity)
            activity.setContentView(view, ViewGroup.LayoutParams(64, 64))

            WImageLoader.loadImage(activity, ImageUrlModel("http://localhost:${files.address.port}/avatar.png", mapOf("Cookie" to "wps_sid=abc")), view)

            waitFor { view.drawable != null }
            assertEquals(listOf("wps_sid=abc"), cookies.toList())
        } finally {
            files.stop(0)
        }
    }
}
