package cn.edu.elvevel.taskcenter.bean

/**
 * 最近使用的服务。
 */
data class RecentBean(val id: Int, val title: String, val uri: String)
