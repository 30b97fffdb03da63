/*
 * Gives a file-backed stream that supports mark and reset by reopening the file rather than
 * buffering. currentCount counts bytes consumed since the last mark, and markCount holds the
 * mark's absolute offset. mark folds the first into the second, and reset reopens the file, skips
 * to markCount and clears currentCount.
 */
package com.velberia.kim.core.upload.ks3.stream

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * A repeatable file input stream implementation.
 */
class RepeatableFileInputStream
/**
 * Constructs a new RepeatableFileInputStream for the given file object.
 */
(private val file: File, private var fis: FileInputStream) : InputStream() {
    private var currentCount = 0L
    private var markCount = 0L

    constructor(file: File): this(file, FileInputStream(file))

    @Throws(IOException::class)
    override fun available(): Int {
        return fis.available()
    }

    @Throws(IOException::class)
    override fun close() {
        fis.close()
    }

    @Throws(IOException::class)
    override fun read(): Int {
        val value = fis.read()

        if (value != -1) {
            currentCount++
        }

        return value
    }

    @Throws(IOException::class)
    override fun reset() {
        fis.close()
        // Reopen the file and skip forward to the marked position
        fis = FileInputStream(file)

        // Example: read 10 bytes, mark (markCount becomes 10), read 5 more, then reset. The new
        // stream skips 10 bytes, so the next read returns byte 10.
        var remaining = markCount
        while (remaining > 0L) {
            remaining -= fis.skip(remaining)
        }

        currentCount = 0L
    }

    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        val bytesSkipped = fis.skip(count)
        currentCount += bytesSkipped

        return bytesSkipped
    }

    @Throws(IOException::class)
    override fun read(buf: ByteArray, off: Int, len: Int): Int {
        val bytesRead = fis.read(buf, off, len)

        if (bytesRead > 0) {
            currentCount += bytesRead.toLong()
        }
        return bytesRead
    }

    // readlimit is ignored, so any number of bytes may be read before reset.
    override fun mark(readlimit: Int) {
        markCount += currentCount
        currentCount = 0L
    }

    override fun markSupported(): Boolean {
        return true
    }
}
