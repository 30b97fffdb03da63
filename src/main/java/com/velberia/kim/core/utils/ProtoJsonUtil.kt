/*
 * Converts between protobuf messages and JSON with JsonFormat. Both helpers sit in the companion
 * object and log failures instead of throwing, returning null or an empty string.
 */
package com.velberia.kim.core.utils

import com.google.protobuf.Message
import com.google.protobuf.MessageOrBuilder
import com.google.protobuf.util.JsonFormat
import com.velberia.kim.core.utils.pb.TypedDescriptorFixer
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog

/**
 * proto和json之间的转换类
 */
class ProtoJsonUtil {
    companion object {

    /**
     * The caller's builder is merged into and so is changed, and unknown JSON keys are skipped.
     * The type registry lets JsonFormat resolve Any type URLs. A parse or build failure is logged
     * and yields null.
     */
    fun <T : Message> json2Proto(json: String, builder: Message.Builder): T? {
        val parseStartTime = System.currentTimeMillis()
        val jsonWithAny = TypedDescriptorFixer.parseTypedDescriptors(json)
        var ret: Message? = null
        try {
            JsonFormat.parser().usingTypeRegistry(TypedDescriptorFixer.createTypeRegistry())
                .ignoringUnknownFields().merge(jsonWithAny, builder)
            ret = try {
                builder.build() as T
            } catch (e: Exception) {
                WLog.log("ProtoJsonUtil", "json2Proto1 error:${KIMExpUtil.getStackTraceString(e)}")
                null
            }
            // Parse timing is logged only in debuggable builds.
            if (WAppRuntime.isDebugable()) {
                WLog.debugLog(
                    "ProtoJsonUtil", "json2Proto, time: ${System.currentTimeMillis() - parseStartTime}"
                )
            }
        } catch (e: Exception) {
            WLog.log("ProtoJsonUtil", "json2Proto2 error:${KIMExpUtil.getStackTraceString(e)}")
        }
        return ret as T?
    }

    /**
     * 将[builder]转为json
     */
    fun proto2Json(builder: MessageOrBuilder): String {
        // Field names stay as written in the .proto file instead of lowerCamelCase, and the output
        // has no whitespace; on failure the empty string is returned.
        var jsonStr = ""
        try {
            jsonStr =
                JsonFormat.printer().preservingProtoFieldNames().omittingInsignificantWhitespace()
                    .print(builder)
        } catch (e: Exception) {
            WLog.log(
                "ProtoJsonUtil", "proto2Json error: ${KIMExpUtil.getStackTraceString(e)}"
            )
        }
        return jsonStr
    }

}
}
