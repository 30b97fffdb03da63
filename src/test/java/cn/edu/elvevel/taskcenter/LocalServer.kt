package cn.edu.elvevel.taskcenter

import android.content.Context
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * A stand-in app server for tests on the loopback interface (the JDK's HttpServer): answers each
 * "METHOD /path" with the JSON given in [routes] (404 otherwise) and records what it received.
 */
class LocalServer(private val routes: MutableMap<String, Pair<Int, String>> = mutableMapOf()) {

    data class Received(val method: String, val path: String, val query: String?, val auth: String?, val body: String)

    val received = CopyOnWriteArrayList<Received>()
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val uri = exchange.requestURI
            received.add(Received(exchange.requestMethod, uri.path, uri.query, exchange.requestHeaders.getFirst("Authorization"), body))
            val (status, json) = routes["${exchange.requestMethod} ${uri.path}"] ?: (404 to "")
            val bytes = json.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
        server.start()
    }

    val url: String get() = "http://localhost:${server.address.port}/"

    fun route(key: String, json: String, status: Int = 200) {
        routes[key] = status to json
    }

    /** Points the app at this server through its setting (Global.getServerUrl). */
    fun use(context: Context, path: String = "") {
        context.getSharedPreferences("global", Context.MODE_PRIVATE).edit()
            .putString("SERVER_URL", url + path).commit()
    }

    fun stop() = server.stop(0)

    companion object {
        /** Runs the main looper until [done] holds (requests answer on OkHttp's threads). */
        fun waitFor(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 40_000
            while (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                if (System.currentTimeMillis() > end) fail("timed out")
                Thread.sleep(10)
            }
        }
    }
}
