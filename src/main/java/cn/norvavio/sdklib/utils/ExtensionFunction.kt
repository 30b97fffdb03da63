/*
 * Small helpers for checking file kinds, building URL queries, reading path extensions and
 * converting between org.json types and Kotlin collections.
 */
package cn.norvavio.sdklib.utils

import android.net.Uri
import android.text.TextUtils
import cn.norvavio.sdklib.data.KDFile
import cn.norvavio.sdklib.error.KDKindUnSupportException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(KDKindUnSupportException::class)
fun KDFile.Kind.checkSupport() {
    if (this == KDFile.Kind.unknown) {
        throw KDKindUnSupportException()
    }
}

fun String.createUrl(params: Map<String, String>?): String {
    val builder = Uri.parse(this).buildUpon()
    params?.entries?.forEach {
        // appendQueryParameter encodes each value, so decoding it first keeps an already encoded
        // value like a%20b from being encoded twice.
        builder.appendQueryParameter(it.key, Uri.decode(it.value))
    }
    return builder.build().toString()
}

fun Long?.isPositive(): Boolean {
    return this != null && this > 0
}

fun String.pathExtension(): String {
    if (TextUtils.isEmpty(this)) {
        return ""
    }
    val dot = lastIndexOf('.')
    // Returns "" when there is no dot, when the dot is last, or when the dot is only in a folder
    // name: "a.b/c" gives "", while "x/f.txt" gives "txt".
    if (dot == -1 || dot == length - 1 || dot < lastIndexOf('/')) {
        return ""
    }
    return substring(dot + 1)
}

fun JSONObject?.optStringOrNull(name: String): String? {
    // optString returns an empty string for a missing key, so a missing key and an empty value
    // both end up as null.
    val str = this?.optString(name)
    if (str.isNullOrEmpty()) {
        return null
    }
    return str
}

inline fun <reified T> JSONArray.toList(): List<T> {
    val list = mutableListOf<T>()
    for (i in 0 until length()) {
        (opt(i) as? T)?.also { list.add(it) }
    }
    return list
}

inline fun <reified T> List<T?>?.toJsonArray(): JSONArray? {
    if (this == null) {
        return null
    }
    return JSONArray().also { array ->
        for (obj in this) {
            array.put(obj)
        }
    }
}

@Throws(JSONException::class)
fun JSONObject.insertAll(jsonObject: JSONObject) {
    val keys = jsonObject.keys()
    for (key in keys) {
        // Keys that already exist in the receiver are overwritten with the argument's values.
        this.put(key, jsonObject.get(key))
    }
}

inline fun <reified T> JSONObject.toMap(): HashMap<String, T> {
    val names = keys()
    val map = hashMapOf<String, T>()
    for (name in names) {
        val value = opt(name)
        if (value is T) {
            map[name] = value
        }
    }
    return map
}
