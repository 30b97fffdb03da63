/*
 * Gson adapter that writes a LogInfo as a JSON object and reads it back. When read, any key
 * missing from the object keeps an empty string, so fields left out by write come back as "".
 */
package com.norvavio.woa.lib.wlog.util

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.norvavio.woa.lib.wlog.bean.LogInfo

class LogInfoTypeAdapter : TypeAdapter<LogInfo>() {

    // Empty fields are left out of the written object
    override fun write(out: JsonWriter?, value: LogInfo?) {
        // With a null writer nothing is written. With a null value the output is an empty object.
        out?.beginObject()?.run {
            value?.affix.takeIf { !it.isNullOrEmpty() }?.let { name("affix").value(value?.affix) }
            value?.tag.takeIf { !it.isNullOrEmpty() }?.let { name("tag").value(value?.tag) }
            value?.msg.takeIf { !it.isNullOrEmpty() }?.let { name("msg").value(value?.msg) }
            endObject()
        }
    }

    override fun read(reader: JsonReader?): LogInfo {
        var tag = ""
        var msg = ""
        var affix = ""
        reader?.beginObject()
        // Keys can appear in any order, because each name is matched as it is read.
        while (reader?.hasNext() == true) {
            val name = reader.nextName()
            when (name) {
                "affix" -> {
                    affix = reader.nextString()
                }
                "tag" -> {
                    tag = reader.nextString()
                }
                "msg" -> {
                    msg = reader.nextString()
                }
            }
        }
        reader?.endObject()
        // The constructor takes its arguments in the order tag, msg, affix, which differs from the
        // order used when writing.
        return LogInfo(tag, msg, affix)
    }
}
