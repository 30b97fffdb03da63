/*
 * A Gson adapter that keeps a field as raw JSON text. Reading turns any JSON value back into its
 * text, and writing emits the string unquoted as raw JSON.
 */
package com.velberia.kim.kit.utils

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class JsonObj2StringAdapter : TypeAdapter<String>() {

    override fun write(out: JsonWriter, value: String?) {
        out.jsonValue(value)
    }

    override fun read(`in`: JsonReader): String {
        return JsonParser.parseReader(`in`).toString()
    }
}
