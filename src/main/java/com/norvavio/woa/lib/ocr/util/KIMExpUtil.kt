package com.norvavio.woa.lib.ocr.util

import java.io.PrintWriter
import java.io.StringWriter

object KIMExpUtil {

    /**
     * The full stack trace, causes included, as a string for the log.
     */
    @JvmStatic
    fun printStackTrace(e: Throwable?): String {
        if (e == null) return ""
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
