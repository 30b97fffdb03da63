/*
 * Gson adapter that reads any JSON value as its compact JSON text and writes such text back
 * verbatim.
 */
package com.norvavio.woa.lib.wui.util

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * @Description Json对象转json字符串的适配器
 */
class JsonObj2StringAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        // jsonValue writes the string raw, without quoting.
        out.jsonValue(value)
    }

    override fun read(`in`: JsonReader): String {
        return JsonParser.parseReader(`in`).toString()
    }
}
