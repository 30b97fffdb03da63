/*
 * Tests the WebSocket pieces at two levels. BruteForceCoding writes and reads big-endian integers
 * of 2, 4 and 8 bytes at running offsets, and joins arrays. The connection test runs a one-shot
 * server on a loopback port in its own thread. The server reads the upgrade request, answers with
 * the accept hash, sends a binary frame, reads the client's masked reply and then sends a close
 * frame. Listener events go into a thread-safe list, and a latch counted down on disconnect lets
 * the test thread wait before checking their order. A second test connects to a port with no
 * listener and expects an error and then a disconnect with code -1.
 */
package com.norvavio.woa.lib.websocket

import com.norvavio.woa.lib.websocket.websocket.handshake.ServerHandshake
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URI
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * The socket frame helpers, and a connection against a small WebSocket server on the loopback
 * interface: handshake headers, a binary frame each way, and a close by the server.
 */
class WSConnectionTest {

    @Test
    fun bigEndianCodingRoundTrips() {
        val header = ByteArray(20)
        // Each call returns the offset after what it wrote: 4, then 6, 8 and 12, and finally 20,
        // which fills the 20-byte header.
        var offset = BruteForceCoding.encodeIntBigEndian(header, 0x01020304, 0, 4)
        offset = BruteForceCoding.encodeIntBigEndian(header, 56, offset, 2)
        offset = BruteForceCoding.encodeIntBigEndian(header, 4, offset, 2)
        offset = BruteForceCoding.encodeIntBigEndian(header, 7, offset, 4)
        // The 8-byte field holds a value above the 32-bit range, so the upper bytes must survive
        // the round trip.
        offset = BruteForceCoding.encodeIntBigEndian(header, 0xFFFFFFFFL + 5, offset, 8)
        assertEquals(20, offset)
        assertEquals(listOf<Byte>(1, 2, 3, 4, 0, 56), header.take(6))
        assertEquals(0x01020304L, BruteForceCoding.decodeIntBigEndian(header, 0, 4))
        assertEquals(56L, BruteForceCoding.decodeIntBigEndian(header, 4, 2))
        assertEquals(7L, BruteForceCoding.decodeIntBigEndian(header, 8, 4))
        assertEquals(0xFFFFFFFFL + 5, BruteForceCoding.decodeIntBigEndian(header, 12, 8))
        assertArrayEquals(byteArrayOf(1, 2, 3), BruteForceCoding.add(byteArrayOf(1), byteArrayOf(2, 3)))
        // A null second array leaves the first array unchanged.
        assertArrayEquals(byteArrayOf(1), BruteForceCoding.add(byteArrayOf(1), null))
    }

    @Test
    fun connectsExchangesBinaryFramesAndHearsServerClose() {
        // Port 0 lets the system pick a free port, and a backlog of 1 is enough for the single
        // client.
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        // Both lists are filled on the server thread and read on the test thread, so they use
        // CopyOnWriteArrayList.
        val received = CopyOnWriteArrayList<ByteArray>()
        val requestHeaders = CopyOnWriteArrayList<String>()
        val serverThread = thread(name = "test-ws-server") {
            server.accept().use { socket ->
                val input = DataInputStream(socket.getInputStream())
                val out = socket.getOutputStream()
                var key = ""
                // Headers end at the first empty line. The key is kept along the way for the
                // accept hash.
                while (true) {
                    val line = readLine(input)
                    if (line.isEmpty()) break
                    requestHeaders.add(line)
                    if (line.startsWith("Sec-WebSocket-Key:", ignoreCase = true)) key = line.substringAfter(':').trim()
                }
                // The accept value is the Base64 SHA-1 of the client's key joined with the
                // WebSocket handshake's fixed GUID.
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
                )
                // onConnect reads the extra HOSTNAME header back under its lower-case name.
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                        "Sec-WebSocket-Accept: $accept\r\nHOSTNAME: test-host\r\n\r\n").toByteArray())
                // 0x82 marks a final frame with the binary opcode, and the 3-byte payload fits the
                // one-byte length form.
                writeFrame(out, 0x82, byteArrayOf(9, 8, 7))
                // The client's binary frame comes masked.
                val b0 = input.readUnsignedByte()
                // The top bit of the length byte is the mask flag, which is set on client frames,
                // so it is stripped to get the length.
                val len = input.readUnsignedByte() and 0x7F
                val mask = ByteArray(4).also { input.readFully(it) }
                val payload = ByteArray(len).also { input.readFully(it) }
                // Each payload byte is unmasked by XOR with the mask byte at its index mod 4.
                for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
                if (b0 == 0x82) received.add(payload)
                // 0x88 marks a final close frame. Its payload starts with the status code 0x03E8,
                // which is 1000, followed by the reason "bye".
                writeFrame(out, 0x88, byteArrayOf(0x03, 0xE8.toByte()) + "bye".toByteArray())
                // Wait for the client's close answer before closing the socket.
                runCatching { input.readUnsignedByte() }
            }
        }

        val events = CopyOnWriteArrayList<String>()
        val closed = CountDownLatch(1)
        // Written on the client's thread and read only after the latch wait, which orders the
        // write before the read.
        var hostHeader = ""
        val connection = WSConnection(
            URI("ws://127.0.0.1:${server.localPort}/ws?req_id=1"),
            object : WSConnection.WsListener() {
                override fun onConnect(connection: WSConnection, handshakedata: ServerHandshake) {
                    hostHeader = handshakedata.getFieldValue("hostname")
                    events.add("connect")
                }

                override fun onMessage(connection: WSConnection, bytes: ByteBuffer) {
                    val data = ByteArray(bytes.remaining()).also { bytes.get(it) }
                    events.add("message:" + data.joinToString(","))
                    // Replying from inside onMessage produces the binary frame the server is
                    // waiting for.
                    connection.send(byteArrayOf(1, 2, 3))
                }

                override fun onDisconnect(connection: WSConnection, byServer: Boolean, code: Int, reason: String) {
                    events.add("disconnect:$byServer:$code:$reason")
                    // The latch opens only on disconnect, so the assertions run after all the
                    // events.
                    closed.countDown()
                }

                override fun onError(connection: WSConnection, e: Exception) {
                    events.add("error:" + e.message)
                }
            })
        // Added before connect, so the cookie goes out with the upgrade request that the server
        // records.
        connection.addHeader("cookie", "wpsua=test")
        connection.connect(true)

        assertTrue(closed.await(10, TimeUnit.SECONDS))
        serverThread.join(5000)
        server.close()
        // No error event is expected. The disconnect reports byServer as true, with the code and
        // reason from the close frame.
        assertEquals(listOf("connect", "message:9,8,7", "disconnect:true:1000:bye"), events)
        assertEquals("test-host", hostHeader)
        assertArrayEquals(byteArrayOf(1, 2, 3), received.single())
        assertTrue(requestHeaders.any { it.equals("cookie: wpsua=test", ignoreCase = true) })
        assertFalse(connection.isConnected)
    }

    @Test
    fun failedConnectReportsErrorThenNeverConnected() {
        // The socket is closed right after its port is taken, so nothing listens there when the
        // client connects.
        val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        val events = CopyOnWriteArrayList<String>()
        val closed = CountDownLatch(1)
        val connection = WSConnection(URI("ws://127.0.0.1:$port/"), object : WSConnection.WsListener() {
            override fun onError(connection: WSConnection, e: Exception) {
                events.add("error")
            }

            override fun onDisconnect(connection: WSConnection, byServer: Boolean, code: Int, reason: String) {
                events.add("disconnect:$code")
                closed.countDown()
            }
        })
        connection.connect(false)
        assertTrue(closed.await(10, TimeUnit.SECONDS))
        // The failure is reported as an error first and then as a disconnect with code -1.
        assertEquals(listOf("error", "disconnect:-1"), events)
        assertFalse(connection.isConnected)
    }

    /**
     * Reads one byte at a time straight from the stream, so no bytes after the headers are
     * buffered away from the frame reads that follow. A trailing CR is dropped and each byte
     * becomes one character, which suits ASCII headers.
     */
    private fun readLine(input: DataInputStream): String {
        val sb = StringBuilder()
        while (true) {
            val c = input.readUnsignedByte()
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    /**
     * Writes an unmasked frame with a single length byte, so payloads must be shorter than 126
     * bytes.
     */
    private fun writeFrame(out: OutputStream, opcodeByte: Int, payload: ByteArray) {
        out.write(opcodeByte)
        out.write(payload.size)
        out.write(payload)
        out.flush()
    }
}
