/*
 * Copies a file's bytes through NIO channels, creating the destination if absent and truncating it
 * on open, and returns whether the full source length was transferred; an IOException inside the
 * try makes it return false.
 */
package com.velberia.kim.message.ext.p.input.send.helper

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel

internal object KFileUtil {
    fun copyFile(sourceFile: File, destFile: File): Boolean {
        if (!destFile.exists()) {
            destFile.createNewFile()
        }
        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel
            val size = source.size()
            var position = 0L
            while (position < size) {
                val count = source.transferTo(position, size - position, destination)
                // transferTo can move fewer bytes than asked, and a non-positive count ends the
                // loop rather than spinning forever.
                if (count <= 0) break
                position += count
            }
            // An empty source skips the loop and returns true.
            return position >= size
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                source?.close()
                destination?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
