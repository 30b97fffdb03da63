/*
 * Captures a throwable's printed stack trace, causes included, as a String via a StringWriter.
 */
package com.velberia.kim.core.utils

import java.io.PrintWriter
import java.io.StringWriter

object KIMExpUtil {

    @JvmStatic
    fun getStackTraceString(e: Throwable) : String {
        val writer = StringWriter()
        e.printStackTrace(PrintWriter(writer))
        return writer.toString()
    }
}
