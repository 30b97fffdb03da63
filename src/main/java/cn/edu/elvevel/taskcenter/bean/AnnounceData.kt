/*
 * One announcement entry with creation time, name and numeric id.
 */
package cn.edu.elvevel.taskcenter.bean

data class AnnounceData(val created_time: String, val name: String, val id: Int)
