/*
 * One page of AnnounceData entries together with its AnnouncePage paging details.
 */
package cn.edu.elvevel.taskcenter.bean

data class AnnouncePost(val data: List<AnnounceData>, val page: AnnouncePage)
