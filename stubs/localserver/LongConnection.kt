/*
 * The long connection (woa-sub) of the local replacement server (TaskCenterServer), for runs and tests on this machine.
 * The server's address takes every connection: a WebSocket upgrade under /woa-sub becomes a long connection, any other
 * request is passed through to the server's HTTP side. On the long connection the chat core's binary frames are
 * answered (a 20-byte head: total length, head length, version, operation, sequence; then the 16-byte request id,
 * the Metadata and the body): auth (7) checks the chat token the woa service handed out and answers a session id (8),
 * or closes with 1008 for an unknown token; a heartbeat (2) is answered (3); an invoke (300) is answered (301) with
 * the reply of the server's [invoke] (a chat's properties for the user: sticky, undisturb ...), or with the status
 * UNIMPLEMENTED where the server does not serve the method. The core's logout (the invoke CometSessionService/Logout,
 * naming its session or none for this connection's) ends that session: its chat token and the wps_sid its upgrade
 * carried end on the server ([endSession]: a later auth with the token is closed with 1008, an HTTP call with the sid
 * is refused as userNotLogin), it gets no more pushes, and the empty LogoutResponse is answered, after which the core
 * stops; a session the account does not hold is refused as SessionNotExist. Each connection keeps the device its auth
 * named ([devices], which KitExtrasServer lists), and a device kicked out ([kick]) ends as a logged-out session and is
 * closed. The connection also carries the server's
 * pushes: a message, new or changed (400, a PushData holding the ChatMsg: the core stores a changed one over its
 * copy), and transparent messages (500, a PushData holding JSON the kit's listeners read by its "target"), such as the
 * sticker panel's {"target":"emoji"} when the user's own stickers were added or deleted.
 */
package localserver

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.protobuf.ByteString
import com.google.protobuf.util.JsonFormat
import com.velberia.kim.proto.comet.protocol.v3.AuthRequest
import com.velberia.kim.proto.comet.protocol.v3.AuthResponse
import com.velberia.kim.proto.comet.protocol.v3.InvokeRequest
import com.velberia.kim.proto.comet.protocol.v3.InvokeResponse
import com.velberia.kim.proto.comet.protocol.v3.Metadata
import com.velberia.kim.proto.google.rpc.Code
import com.velberia.kim.proto.google.rpc.Status
import com.velberia.kim.proto.kim.msg.v3.ChatMsg
import com.velberia.kim.proto.kim.push.v4.PushData
import com.velberia.kim.proto.kim.session.v3.LogoutRequest
import com.velberia.kim.proto.kim.session.v3.LogoutResponse
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Listens on [port] (0: any free one) of the loopback interface in front of the HTTP server at [httpPort].
 * [accountOfToken] gives the account a chat token belongs to, or null; [endSession] ends a logged-out session's chat
 * token and wps_sid (null: the upgrade carried none) on the server.
 */
class LongConnection(port: Int, private val httpPort: Int, private val accountOfToken: (String) -> String?,
                     private val invoke: (account: String, method: String, args: ByteArray) -> ByteArray? = { _, _, _ -> null },
                     private val endSession: (account: String, token: String, sid: String?) -> Unit = { _, _, _ -> }) {

    private val socket = ServerSocket(port, 50, InetAddress.getLoopbackAddress())

    /** The authenticated long connections. */
    private val sessions = CopyOnWriteArrayList<Session>()

    val port: Int get() = socket.localPort

    init {
        thread(isDaemon = true, name = "localserver-front") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                thread(isDaemon = true, name = "localserver-conn") { serve(client) }
            }
        }
    }

    fun stop() {
        socket.close()
        sessions.forEach { it.close() }
    }

    /** The accounts with an authenticated long connection, one entry a connection. */
    fun online(): List<String> = sessions.map { it.account }

    /** A device signed in on a long connection: its auth request, the wps_sid its upgrade carried, its address, its auth and last frame times (ms). */
    class Device(val auth: AuthRequest, val sid: String?, val ip: String, val loginTime: Long, val lastTime: Long)

    /** The devices of [account]'s authenticated long connections. */
    fun devices(account: String): List<Device> = sessions.filter { it.account == account }.mapNotNull { it.device() }

    /**
     * Ends the long connections of [account] on the device [deviceId] (but the one of [keepSid]) as the core's logout
     * ends a session, and closes them; false when there is none.
     */
    fun kick(account: String, deviceId: String, keepSid: String?): Boolean {
        val ended = sessions.filter { it.account == account && it.device()?.let { d -> d.auth.deviceId == deviceId && d.sid != keepSid } == true }
        ended.forEach { it.kick() }
        return ended.isNotEmpty()
    }

    /** Sends a push of [operation] with [body] to every long connection of [account]. */
    fun push(account: String, operation: Int, body: ByteArray) {
        sessions.filter { it.account == account }.forEach { it.send(frame(operation, 3, ByteArray(16) { '0'.code.toByte() }, body)) }
    }

    /**
     * Pushes a stored message (a ChatMsg in proto3 JSON) that the server changed, its msg_version raised, to every long
     * connection of [accounts] as a message (400): the chat core stores it over its copy (same chat, sender and cid).
     */
    fun pushUpdate(accounts: Collection<String>, stored: JsonObject) {
        stored.addProperty("msg_version", (stored.get("msg_version")?.asLong ?: 0L) + 1)
        val msg = ChatMsg.newBuilder().also { JsonFormat.parser().ignoringUnknownFields().merge(stored.toString(), it) }.build()
        val body = PushData.newBuilder().setData(msg.toByteString()).build().toByteArray()
        accounts.forEach { push(it, 400, body) }
    }

    /**
     * Runs [serve] (a request that may add or delete stickers) and tells the owner of each sticker it added or deleted
     * in [stickers] (the state's own stickers, each with its "owner") on all the owner's long connections, as the sticker
     * panel listens for it: a transparent message {"target":"emoji","data":{"operation":"add"|"del","emojis":[..]}}.
     */
    fun pushingStickerChanges(stickers: () -> List<JsonObject>, serve: () -> Unit) {
        fun keyed() = stickers().associateBy { it.get("owner")?.asString.orEmpty() to it.get("id")?.asString.orEmpty() }
        val before = keyed()
        serve()
        val after = keyed()
        for ((operation, changed) in listOf("add" to after.filterKeys { it !in before }, "del" to before.filterKeys { it !in after })) {
            changed.entries.groupBy({ it.key.first }, { it.value }).forEach { (owner, emojis) ->
                val data = JsonObject().apply {
                    addProperty("operation", operation)
                    add("emojis", JsonArray().apply { emojis.forEach { add(it.deepCopy().apply { remove("owner") }) } })
                }
                val json = JsonObject().apply { addProperty("target", "emoji"); add("data", data) }.toString()
                push(owner, 500, PushData.newBuilder().setData(ByteString.copyFromUtf8(json)).build().toByteArray())
            }
        }
    }

    private fun serve(client: Socket) {
        client.use {
            val input = client.getInputStream()
            val head = readHead(input) ?: return
            val lines = String(head, Charsets.ISO_8859_1).split("\r\n")
            val path = lines.first().split(' ').getOrNull(1).orEmpty()
            val headers = lines.drop(1).filter { it.contains(':') }
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            if (path.startsWith("/woa-sub") && headers["upgrade"].equals("websocket", true)) {
                val key = headers["sec-websocket-key"] ?: return
                val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                val out = client.getOutputStream()
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                    "Sec-WebSocket-Accept: $accept\r\n\r\n").toByteArray())
                out.flush()
                val sid = headers["cookie"]?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("wps_sid=") }?.removePrefix("wps_sid=")
                Session(client, out, sid).run(input)
            } else {
                Socket(InetAddress.getLoopbackAddress(), httpPort).use { inner ->
                    inner.getOutputStream().write(head)
                    val up = thread(isDaemon = true) {
                        try { input.copyTo(inner.getOutputStream()) } catch (_: IOException) {}
                        try { inner.shutdownOutput() } catch (_: IOException) {}
                    }
                    try { inner.getInputStream().copyTo(client.getOutputStream()) } catch (_: IOException) {}
                    client.close()
                    up.join(1000)
                }
            }
        }
    }

    /** The request head up to and with the empty line, or null when the connection ends first. */
    private fun readHead(input: InputStream): ByteArray? {
        val head = ByteArrayOutputStream()
        var last = 0
        while (true) {
            val b = input.read()
            if (b < 0) return null
            head.write(b)
            last = (last shl 8) or b
            if (last == 0x0D0A0D0A) return head.toByteArray()
        }
    }

    private inner class Session(private val client: Socket, private val out: OutputStream, private val sid: String?) {
        var account = ""
        private var token = ""
        private var sessionId = ""
        private var auth: AuthRequest? = null
        private var loginTime = 0L
        private var lastTime = 0L

        fun device(): Device? = auth?.let { Device(it, sid, client.inetAddress.hostAddress, loginTime, lastTime) }

        /** Ends this session on the server, as a logout of it does, and closes the connection. */
        fun kick() {
            endSession(account, token, sid)
            account = ""
            close()
        }

        fun run(input: InputStream) {
            try {
                while (true) {
                    val (opcode, payload) = readMessage(input) ?: break
                    when (opcode) {
                        0x2 -> answer(payload)
                        0x8 -> { sendRaw(0x8, payload.take(2).toByteArray()); break }
                        0x9 -> sendRaw(0xA, payload)
                    }
                }
            } catch (_: IOException) {
            } finally {
                sessions.remove(this)
            }
        }

        /** Answers one frame of the chat core. */
        private fun answer(message: ByteArray) {
            if (message.size < 20) return
            val buffer = ByteBuffer.wrap(message)
            val total = buffer.getInt(0)
            val headLength = buffer.getShort(4).toInt()
            val version = buffer.getShort(6).toInt()
            val operation = buffer.getInt(8)
            if (headLength < 36 || total > message.size || headLength > total) return
            val requestId = message.copyOfRange(20, 36)
            val body = message.copyOfRange(headLength, total)
            lastTime = System.currentTimeMillis()
            when (operation) {
                2 -> send(frame(3, version, requestId, ByteArray(0), buffer.getLong(12)))
                7 -> {
                    val auth = AuthRequest.parseFrom(body)
                    val who = accountOfToken(auth.token)
                    if (who == null) {
                        close(1008, "token invalid")
                        return
                    }
                    account = who
                    token = auth.token
                    this.auth = auth
                    loginTime = lastTime
                    sessionId = UUID.randomUUID().toString().replace("-", "")
                    if (!sessions.contains(this)) sessions.add(this)
                    val session = AuthResponse.newBuilder().setSessionId(sessionId).build()
                    send(frame(8, 3, requestId, session.toByteArray()))
                }
                300 -> {
                    val request = InvokeRequest.parseFrom(body)
                    val method = request.method
                    if (method == "/kim.session.v3.CometSessionService/Logout") return logout(requestId, request.args.toByteArray())
                    // a method the server serves answers its reply; one it refuses, the refusal as FAILED_PRECONDITION
                    val reply = try {
                        invoke(account, method, request.args.toByteArray())
                    } catch (e: IllegalStateException) {
                        val refused = Status.newBuilder().setCode(Code.FAILED_PRECONDITION.number).setMessage(e.message.orEmpty()).build()
                        send(frame(301, 3, requestId, refused.toByteArray(), status = Code.FAILED_PRECONDITION))
                        return
                    }
                    if (reply != null) {
                        send(frame(301, 3, requestId, InvokeResponse.newBuilder().setReply(ByteString.copyFrom(reply)).build().toByteArray()))
                        return
                    }
                    val status = Status.newBuilder().setCode(Code.UNIMPLEMENTED.number).setMessage("未实现：$method").build()
                    send(frame(301, 3, requestId, status.toByteArray(), status = Code.UNIMPLEMENTED))
                }
            }
        }

        /** Ends the session the logout names (none: this one) on the server and answers the empty LogoutResponse. */
        private fun logout(requestId: ByteArray, args: ByteArray) {
            val named = LogoutRequest.parseFrom(args).sessionId
            val ended = if (named.isEmpty()) this else sessions.firstOrNull { it.sessionId == named && it.account == account }
            if (ended == null || ended.account.isEmpty()) {
                val refused = Status.newBuilder().setCode(Code.FAILED_PRECONDITION.number).setMessage("SessionNotExist").build()
                send(frame(301, 3, requestId, refused.toByteArray(), status = Code.FAILED_PRECONDITION))
                return
            }
            endSession(ended.account, ended.token, ended.sid)
            sessions.remove(ended)
            ended.account = ""
            send(frame(301, 3, requestId, InvokeResponse.newBuilder().setReply(LogoutResponse.getDefaultInstance().toByteString()).build().toByteArray()))
        }

        @Synchronized
        fun send(frame: ByteArray) = try { sendRaw(0x2, frame) } catch (_: IOException) { close() }

        @Synchronized
        private fun sendRaw(opcode: Int, payload: ByteArray) {
            val head = ByteArrayOutputStream()
            head.write(0x80 or opcode)
            when {
                payload.size < 126 -> head.write(payload.size)
                payload.size < 65536 -> { head.write(126); head.write(payload.size shr 8); head.write(payload.size and 0xFF) }
                else -> { head.write(127); head.write(ByteBuffer.allocate(8).putLong(payload.size.toLong()).array()) }
            }
            out.write(head.toByteArray())
            out.write(payload)
            out.flush()
        }

        fun close(code: Int = 1000, reason: String = "") {
            try {
                sendRaw(0x8, ByteBuffer.allocate(2).putShort(code.toShort()).array() + reason.toByteArray())
            } catch (_: IOException) {
            }
            sessions.remove(this)
            try { client.close() } catch (_: IOException) {}
        }
    }

    companion object {
        /** One WebSocket message (opcode and unmasked payload; fragments joined), or null at the end of the stream. */
        private fun readMessage(input: InputStream): Pair<Int, ByteArray>? {
            var opcode = -1
            val payload = ByteArrayOutputStream()
            while (true) {
                val b0 = input.read()
                val b1 = input.read()
                if (b0 < 0 || b1 < 0) return null
                if (opcode < 0 || (b0 and 0x0F) != 0) opcode = b0 and 0x0F
                var length = (b1 and 0x7F).toLong()
                if (length == 126L) length = ByteBuffer.wrap(readFully(input, 2)).short.toLong() and 0xFFFF
                else if (length == 127L) length = ByteBuffer.wrap(readFully(input, 8)).long
                val mask = if (b1 and 0x80 != 0) readFully(input, 4) else null
                val data = readFully(input, length.toInt())
                if (mask != null) for (i in data.indices) data[i] = (data[i].toInt() xor mask[i % 4].toInt()).toByte()
                payload.write(data)
                if (b0 and 0x80 != 0) return opcode to payload.toByteArray()
            }
        }

        private fun readFully(input: InputStream, n: Int): ByteArray {
            val data = ByteArray(n)
            var read = 0
            while (read < n) {
                val r = input.read(data, read, n - read)
                if (r < 0) throw IOException("connection closed")
                read += r
            }
            return data
        }

        /** A frame of the chat core's protocol: the 20-byte head, the request id, the Metadata, the body. */
        fun frame(operation: Int, version: Int, requestId: ByteArray, body: ByteArray, sequence: Long = 0,
                  status: Code = Code.OK): ByteArray {
            val meta = Metadata.newBuilder().setStatusCode(status).setContentType(Metadata.ContentType.CONTENT_TYPE_PROTOBUF)
                .setContentLength(body.size).build().toByteArray()
            val headLength = 20 + requestId.size + meta.size
            return ByteBuffer.allocate(headLength + body.size).putInt(headLength + body.size).putShort(headLength.toShort())
                .putShort(version.toShort()).putInt(operation).putLong(sequence)
                .put(requestId).put(meta).put(body).array()
        }
    }
}
