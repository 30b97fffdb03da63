/*
 * Stores a WorkStatus as a JSON object with emoji and text keys and reads it back. Null input maps
 * to null. Any exception during writing or parsing is printed and turned into a null result, so a
 * malformed string never reaches the caller as an error.
 */
package com.velberia.kim.kit.db.entity.converter

import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import com.velberia.kim.kit.service.model.WorkStatus
import java.io.StringReader
import java.io.StringWriter

internal class WorkStatusConverter {
    fun workStatusToString(workStatus: WorkStatus?): String? {
        if (workStatus == null) {
            return null
        }
        return try {
            val out = StringWriter()
            JsonWriter(out).apply {
                beginObject()
                name("emoji").value(workStatus.emoji)
                name("text").value(workStatus.text)
                endObject()
                close()
            }
            out.toString()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

    fun stringToWorkStatus(extraStr: String?): WorkStatus? {
        if (extraStr == null) {
            return null
        }
        return try {
            val workInfo = StringReader(extraStr)
            // run, unlike the apply used when writing, returns its last expression, so the
            // WorkStatus built at the end becomes the parsed result.
            JsonReader(workInfo).run {
                beginObject()
                // Absent keys and JSON nulls stay null, so a status missing either field still decodes.
                var emoji: String? = null
                var text: String? = null
                while (hasNext()) {
                    val key = nextName()
                    // nextString would throw on a null token, so the token is consumed with
                    // nextNull and the field keeps its null. For example,
                    // {"emoji":null,"text":"Busy"} decodes to WorkStatus(null, "Busy").
                    if (peek() == JsonToken.NULL) {
                        nextNull()
                        continue
                    }
                    when (key) {
                        "emoji" -> emoji = nextString()
                        "text" -> text = nextString()
                        else -> skipValue()
                    }
                }
                endObject()
                close()
                WorkStatus(emoji, text)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }

}
