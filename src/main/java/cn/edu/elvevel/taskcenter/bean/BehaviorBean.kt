/*
 * Records one operation: entrance code, target type, id, data, and time.
 */
package cn.edu.elvevel.taskcenter.bean

data class BehaviorBean(
    val entranceCode: String,
    val targetType: String,
    val targetId: String,
    val targetData: String,
    val operateTime: String
)
