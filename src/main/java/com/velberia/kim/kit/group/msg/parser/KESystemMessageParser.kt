/*
 * Converts group system notices into template messages. parseType derives a type string from the
 * content according to customizeType, and parse accepts only a fixed list of action names,
 * deserializing those into KSystemTemplateContent and wrapping it with the raw content and type.
 * Every other result, including null, gives null. parseType can also return "old_todo" or an
 * appid, but neither is in the list unless an appid happens to equal one of the listed names, so
 * such messages also end as null.
 */
package com.velberia.kim.kit.group.msg.parser

import com.google.gson.JsonParser
import com.velberia.kim.core.api.KIMCoreMessage
import com.velberia.kim.core.api.content.KIMCoreCustomizeMessage
import com.velberia.kim.kit.extension.msg.KIMMessageParser
import com.velberia.kim.kit.group.msg.SystemItem
import com.velberia.kim.kit.group.msg.model.KSystemTemplateContent
import com.velberia.kim.kit.group.msg.model.KSystemTemplateMessage
import com.norvavio.woa.lib.utils.WJsonUtil

class KESystemMessageParser : KIMMessageParser<KSystemTemplateMessage, SystemItem>() {
    override fun parse(
        message: KIMCoreMessage,
        customContent: KIMCoreCustomizeMessage
    ): KSystemTemplateMessage? {
        val type = parseType(customContent.customizeType, customContent.content)
        when (type) {
            null -> {
                //不是 group 业务类型消息
                return null
            }

            //小消息类消息
            "member_kicked",
            "member_leaved",
            "all_staff_chat_member_entered",
            "dept_chat_member_entered",
            "member_entered",
            "robot_entered",
            "robot_leaved",
            "robot_delete",
            "disable_external_join_audit",
            "enable_external_join_audit",
            "enable_all_send_msg",
            "disable_all_send_msg",
            "set_admin",
            "del_admin",
            "del_dept_chat",
            "dept_chat_create",
            "del_all_staff_chat",
            "all_staff_chat_create",
            "single_group_create",
            "disable_member_send_msg",
            "enable_member_send_msg",
            "transfer_owner",
            "disable_join_approve",
            "enable_join_approve",
            "disable_chat_msg",
            "enable_chat_msg",
            "helpdesk_ask_custom_service",
            "member_read_doc_open",
            "accept_share_url",
            "chat_security_reminder",
            "accept_share_qrcode" -> {
                // One content class serves every listed action; nothing here selects fields per
                // action.
                val bean = WJsonUtil.fromJson(
                    customContent.content,
                    KSystemTemplateContent::class.java
                )
                return KSystemTemplateMessage(
                    customContent.content,
                    customContent.customizeType,
                    bean
                )
            }
            else -> {
                //不是 group 业务类型消息   待办业务
                return null
            }
        }
    }

    //按 customizeType 从消息内容中解析消息类型
    private fun parseType(customizeType: String?, rawJson: String?): String? {
        // Type by customizeType: "10" gives the fixed "old_todo" without reading the JSON, "2"
        // reads action, "100" reads appid, and any other value gives null.
        if (customizeType != null && rawJson != null) {
            when (customizeType) {
                //待办消息
                "10" -> return "old_todo"
                "2" -> {
                    try {
                        // Example: customizeType "2" with {"action":"set_admin"} returns
                        // "set_admin", which parse accepts; {"action":"foo"} returns "foo", which
                        // parse rejects.
                        val jsonEle = JsonParser.parseString(rawJson)
                        if (jsonEle.isJsonObject && jsonEle.asJsonObject.has("action")) {
                            // A non-primitive action makes asString throw; the catch swallows it
                            // and control falls through to the null return.
                            return jsonEle.asJsonObject["action"].asString
                        }
                    } catch (e: Exception) {
                    }
                }
                "100" -> {
                    try {
                        val jsonEle = JsonParser.parseString(rawJson)
                        // Same lookup as the "2" branch, but reading appid instead of action.
                        if (jsonEle.isJsonObject && jsonEle.asJsonObject.has("appid")) {
                            return jsonEle.asJsonObject["appid"].asString
                        }
                    } catch (e: Exception) {
                    }
                }
                else -> {
                }
            }
        }
        // Reached for null inputs, unknown customizeType values, and failed or missing lookups.
        return null
    }
}
