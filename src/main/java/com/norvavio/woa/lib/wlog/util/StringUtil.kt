/*
 * Helpers for the logging library: splitting long messages into fixed-size chunks, serializing
 * with Gson, and formatting today's date. HTML escaping is disabled, so characters such as <, >
 * and & appear literally in the JSON.
 */
package com.norvavio.woa.lib.wlog.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.norvavio.woa.lib.wlog.WLog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object StringUtil {

    private val gson: Gson by lazy { GsonBuilder().disableHtmlEscaping().create() }

    /**
     * Splits [msg] into chunks of [maxLength] characters; the last entry holds the remainder.
     * */
    fun partToList(msg: String, maxLength: Int): List<String> {
        val list = mutableListOf<String>()
        // Example: length 10 with maxLength 4 gives "0..3" and "4..7", then the remainder from
        // index 8, for three entries. A message shorter than maxLength, including an empty one,
        // becomes a single entry.
        if (msg.length / maxLength > 0) {
            for (i in 0 until msg.length / maxLength) {
                list.add(msg.substring(i * maxLength, i * maxLength + maxLength))
            }
            if (msg.length % maxLength != 0) {
                list.add(msg.substring((list.size) * maxLength))
            }
        } else {
            list.add(msg)
        }
        return list
    }

    fun toJson(any: Any): String {
        try {
            // If serialization throws, the stack trace is logged through WLog and an empty string
            // is returned.
            return gson.toJson(any)
        } catch (e: Exception) {
            WLog.debugErrorLog("Wlog-StringUtil", e.stackTraceToString())
        }
        return ""
    }

    private val SIMPLE_FORMAT: SimpleDateFormat by lazy { SimpleDateFormat("yyyy-MM-dd", Locale.CHINA) }

    fun getDateString(): String {
        // SimpleDateFormat is not thread-safe, so calls are serialized on the shared instance.
        return synchronized(SIMPLE_FORMAT) { SIMPLE_FORMAT.format(Date()) }
    }
}
