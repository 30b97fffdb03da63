/*
 * Gson reads a templated group system message into this record. Every field is nullable, so JSON
 * that lacks a key leaves that field null, and readers must check each field before use.
 */
package com.velberia.kim.kit.group.msg.model

import com.google.gson.annotations.SerializedName

data class KSystemTemplateContent(
    val action: String?,
    val operator: String?,
    @SerializedName("operator_id")
    val operatorId: Operator?,

    @SerializedName("inviter")
    val inviter: String?,
    val targets: List<String>?,

    @SerializedName("target_ids")
    val targetIds: List<Operator>?,

    // 用户的目标也可能是群精灵
    @SerializedName("target_robots")
    val targetsRobots: List<KSystemTemplateContentTargetRobot>?,
    @SerializedName("chat_security_reminder")
    val chatSecurityReminder: KSystemFraudContentType?
)
