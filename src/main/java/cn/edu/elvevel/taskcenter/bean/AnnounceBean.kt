/*
 * Holds three nullable TrendsBean values: cultrue_posts, announcements and conferences.
 */
package cn.edu.elvevel.taskcenter.bean

data class AnnounceBean(
    val cultrue_posts: TrendsBean?,
    val announcements: TrendsBean?,
    val conferences: TrendsBean?
)
