package cn.edu.elvevel.taskcenter.bean

/**
 * 一个动态栏目：栏目页地址、未读数和最新的若干条。
 */
data class TrendsBean(
    val url: String?,
    val unread: Int,
    val posts: AnnouncePost?
)
