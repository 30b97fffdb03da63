/*
 * Paging details: per_page size, total, and the current page number.
 */
package cn.edu.elvevel.taskcenter.bean

data class AnnouncePage(val per_page: Int, val total: Int, val page: Int)
