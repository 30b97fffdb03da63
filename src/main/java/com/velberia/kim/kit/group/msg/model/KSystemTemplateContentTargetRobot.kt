/*
 * Identifies one robot target by numeric id and integer type.
 */
package com.velberia.kim.kit.group.msg.model

data class KSystemTemplateContentTargetRobot(
    val id: Long,
    val type: Int
)
