package cn.edu.elvevel.taskcenter.bean

/**
 * 一批上报的用户行为，batchId 每批唯一。
 */
data class UserBehavior(val behaviors: List<BehaviorBean>, val batchId: String)
