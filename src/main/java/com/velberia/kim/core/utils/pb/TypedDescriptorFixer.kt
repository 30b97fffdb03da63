/*
 * Resolves each "@type" string found in JSON text to a protobuf message descriptor by reflection
 * and caches the results, which createTypeRegistry packs into a TypeRegistry.
 * parseTypedDescriptors parses the text, then fillTypedDescriptors and fillArrayTypedDescriptors
 * recurse into each other over objects and arrays. Objects inside arrays whose types fail to
 * resolve are removed, and the text is reserialized only after some failure. The registry knows
 * only types cached by earlier parse calls, so those calls must come first.
 */
package com.velberia.kim.core.utils.pb

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.protobuf.Descriptors
import com.google.protobuf.TypeRegistry
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

/**
 * 用于递归地从 JSON 对象中提取所有 @type 字段，并查找与它们相关的 Protocol Buffers 的描述符。
 */
object TypedDescriptorFixer {

    private const val TAG = "TypedDescriptorFinder"

    /** 用于匹配 JSON 对象中的 @type 字段 */
    private val typePattern = Regex("@type")
    /** 缓存 @type 字段对应的描述符 */
    private val descriptorCache = ConcurrentHashMap<String, Descriptors.Descriptor>()

    @JvmStatic
    fun getDescriptors(): Collection<Descriptors.Descriptor> {
        return descriptorCache.values
    }

    @JvmStatic
    fun createTypeRegistry(): TypeRegistry {
        // Uses what is cached at call time; types resolved afterwards need a new registry.
        return TypeRegistry.newBuilder()
            .add(getDescriptors())
            .build()
    }

    /**
     * 递归地填充 JSON 对象中的所有 @type 对应的 Descriptor
     */
    private fun fillTypedDescriptors(obj: JsonObject): Boolean {
        // Returns true only if every @type in this object and its nested values resolved; the
        // first failure stops the scan, so later keys stay unvisited.
        var containsInvalidType = false
        for ((key, value) in obj.entrySet()) {
            if (value.isJsonNull) continue
            if (value.isJsonArray) {
                containsInvalidType = containsInvalidType || fillArrayTypedDescriptors(value.asJsonArray).not()
            }
            if (value.isJsonObject) {
                containsInvalidType = containsInvalidType or fillTypedDescriptors(value.asJsonObject).not()
            }
            if (containsInvalidType) break
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(TAG, "fillTypedDescriptors, $key => $value")
            }
            if (key == "@type") {
                if (!descriptorCache.contains(value)) {
                    val path = value.asString
                    val descriptor = findDescriptor(path)
                    if (descriptor == null) {
                        WLog.log(TAG, "fillTypedDescriptors, $key => $value => null.")
                        containsInvalidType = true
                        break
                    } else {
                        descriptorCache[path] = descriptor
                        if (WAppRuntime.isDebugable()) {
                            WLog.debugLog(TAG, "fillTypedDescriptors, hit $key => $value => $descriptor")
                        }
                    }
                }
            }
        }
        return containsInvalidType.not()
    }

    /**
     * 尝试解析并填充 JSON 字符串中的所有 @type 对应的 Descriptor
     */
    @JvmStatic
    fun parseTypedDescriptors(json: String): String {
        val start = System.currentTimeMillis()
        // Cheap substring test that skips parsing when "@type" occurs nowhere; a match inside a
        // string value still triggers a full parse.
        if (typePattern.containsMatchIn(json).not()) {
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(TAG, "parseTypedDescriptors, ignore:true, cost:${System.currentTimeMillis() - start}ms.")
            }
            return json
        }
        var newJson: String = json
        try {
            val jsonElement = JsonParser.parseString(json)
            if (jsonElement.isJsonObject) {
                val jsonObject = jsonElement.asJsonObject
                // Reserialize only on failure, since only then may nested arrays have lost
                // elements; on success, or for a primitive root, the input string is returned
                // untouched.
                if (fillTypedDescriptors(jsonObject).not()) newJson = jsonElement.toString()
            } else if (jsonElement.isJsonArray) {
                val jsonArray = jsonElement.asJsonArray
                if (fillArrayTypedDescriptors(jsonArray).not()) newJson = jsonElement.toString()
            }
        } finally {
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(TAG, "parseTypedDescriptors, ignore:false, cost:${System.currentTimeMillis() - start}ms.")
            }
        }
        return newJson
    }

    private fun fillArrayTypedDescriptors(array: JsonArray): Boolean {
        // Unlike objects, arrays keep scanning after a failure. Example:
        // [{"@type":"a/Good"},{"@type":"bad"}] loses its second element, since "bad" has no slash,
        // and returns false if "a/Good" resolves.
        val iterator = array.asJsonArray.iterator()
        var containsInvalidType = false
        while (iterator.hasNext()) {
            val element = iterator.next() ?: continue
            if (element.isJsonObject) {
                val jsonObject = element.asJsonObject
                if (fillTypedDescriptors(jsonObject).not()) {
                    iterator.remove()
                    containsInvalidType = true
                }
            } else if (element.isJsonArray) {
                val jsonArray = element.asJsonArray
                // A nested array with failures only raises the flag; it stays in place, minus its
                // own removed objects.
                containsInvalidType = containsInvalidType or fillArrayTypedDescriptors(jsonArray).not()
            }
        }
        return containsInvalidType.not()
    }

    private fun findDescriptor(path: String): Descriptors.Descriptor? {
        val paths = path.split("/")
        // Exactly one "/" is required. For example, "type.googleapis.com/Msg" maps to class
        // com.velberia.kim.proto.Msg.
        if (paths.size != 2) return null
        val className = "com.velberia.kim.proto.${paths[1]}"
        return try {
            // Any reflection failure, such as a missing class or method, yields null, and as? also
            // maps a non-Descriptor result to null.
            val clazz = Class.forName(className)
            val method = clazz.getMethod("getDescriptor")
            method.invoke(null)
        } catch (e: Exception) {
            null
        } as? Descriptors.Descriptor
    }

}
