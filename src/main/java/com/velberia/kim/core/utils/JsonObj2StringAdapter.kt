/*
 * Gson adapter that reads any JSON value as its JSON text and writes the string back raw through
 * jsonValue.
 */
package com.velberia.kim.core.utils

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class JsonObj2StringAdapter: TypeAdapter<String>() {
    override fun write(out: JsonWriter, value: String?) {
        out.jsonValue(value)
    }

    override fun read(`in`: JsonReader): String {
        val jsonElement = JsonParser.parseReader(`in`)
        return jsonElement.toString()
    }

}
