package com.velberia.kim.core.upload.ks3.stream

import java.io.FilterInputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.min

/**
 * A bounded view of the wrapped stream: reading starts at [start]
 * and returns at most [length] bytes.
 *
 * The wrapped stream is only closed when [closeWrapped] is true.
 */
class InputSubStream(stream: InputStream, private val start: Long, private val length: Long, private val closeWrapped: Boolean) : FilterInputStream(stream) {
    /**
     * Offsets are counted from the wrapped stream's position when wrapping began, so bytesRead
     * includes the bytes skipped before start.
     */
    private var markPosition: Long = 0
    private var bytesRead: Long = 0
    @Throws(IOException::class)
    override fun close() {
        if (closeWrapped) {
            super.close()
        }
    }

    @Synchronized
    override fun mark(readlimit: Int) {
        // Saving bytesRead lets reset restore the count along with the wrapped stream's position.
        markPosition = bytesRead
        super.mark(readlimit)
    }

    @Throws(IOException::class)
    override fun read(): Int {
        val b = ByteArray(1)
        val count = read(b, 0, 1)

        return if (count != -1){
            // Mask to 0..255 so a 0xFF byte is not mistaken for the -1 end-of-stream value.
            b[0].toInt() and 0xFF
        } else {
            count
        }
    }


    @Synchronized
    @Throws(IOException::class)
    override fun reset() {
        bytesRead = markPosition
        super.reset()
    }

    @Throws(IOException::class)
    override fun available(): Int {
        // Before the skip, the whole length remains. After it, e.g. start=100, length=50,
        // bytesRead=120 gives 30.
        val bytesRemaining = if (bytesRead < start) length else start + length - bytesRead
        return min(bytesRemaining, super.available().toLong()).toInt()
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        // Skip up to the start of the bounded region
        while (bytesRead < start) {
            // skip may return fewer bytes than asked, so the loop repeats until start is reached.
            val skipped = super.skip(start - bytesRead)
            if (skipped > 0) {
                bytesRead += skipped
            } else {
                // skip made no progress; read one byte to advance or detect end of stream.
                if (super.read() == -1) return -1
                bytesRead++
            }
        }

        // Don't read more than length
        val bytesRemaining = start + length - bytesRead
        // Once length bytes are read, report end of stream even if the wrapped stream has more.
        if (bytesRemaining <= 0) return -1
        val count = super.read(b, off, min(len.toLong(), bytesRemaining).toInt())

        if (count > 0) bytesRead += count.toLong()
        return count
    }
}
