/*
 * Converts Storage objects, lists of UploadPart and lists of strings to JSON text and back. Every
 * serialize method turns null into null. Every parse method turns null or empty text into null, so
 * a null value round-trips as null. Storage and upload parts go through WJsonUtil and string lists
 * through KIMJsonUtil, and each serialize/parse pair uses the same helper in both directions.
 */
package com.velberia.kim.core.db.converter

import com.google.gson.reflect.TypeToken
import com.velberia.kim.core.db.entity.UploadPart
import com.velberia.kim.core.upload.ks3.Storage
import com.velberia.kim.core.utils.KIMJsonUtil
import com.norvavio.woa.lib.utils.WJsonUtil

class DataConverter {
    fun serializeStorage(storage: Storage?): String? {
        return if (storage == null) {
            null
        } else {
            WJsonUtil.toJson(storage)
        }
    }

    fun parseStorage(json: String?): Storage? {
        // An empty string is handled like null and never reaches the parser.
        if (json.isNullOrEmpty()) {
            return null
        }
        return WJsonUtil.fromJson(json, Storage::class.java)
    }

    fun serializeUploadParts(partList: List<UploadPart>?): String? {
        return if (partList == null) {
            null
        } else {
            WJsonUtil.toJson(partList)
        }
    }

    fun json2ListUploadPart(json: String?): List<UploadPart>? {
        if (json.isNullOrEmpty()) {
            return null
        }
        // The anonymous TypeToken subclass keeps the full generic type ArrayList<UploadPart> at
        // runtime, so the parser is given the element type instead of an erased ArrayList.
        val type = object :
            TypeToken<ArrayList<UploadPart>>() {}.type
        return WJsonUtil.fromJson(
            json,
            type
        )
    }

    fun serializeStringList(list: List<String>?): String? {
        return if (list == null) {
            null
        } else {
            KIMJsonUtil.toJson(list)
        }
    }

    fun json2StringList(json: String?): List<String>? {
        if (json.isNullOrEmpty()) {
            return null
        }
        // Same TypeToken technique as for upload parts, here capturing ArrayList<String>.
        val type = object :
            TypeToken<ArrayList<String>>() {}.type
        return KIMJsonUtil.fromJson(
            json,
            type
        )
    }
}
