/*
 * Holds the inputs of one search: keyword, assumer id and search type, plus nullable paging,
 * field, scope, company and status filters.
 */
package com.velberia.kim.api.search.resp.data

import com.velberia.kim.api.search.config.SearchConst

data class SearchParams(
    //搜索关键字
    var keyword: String,
    //当前用户uid或者doid
    var assumerId: String,
    @SearchConst.SearchType var searchType: Int,//当前要搜索的类型
    var pageToken: String?,
    var count: Int?,//每页个数
    @SearchConst.SearchField var searchFields: List<String>?,//这个应该是检索的字段
    @SearchConst.SearchScope var searchScope: List<String>?,//搜索范围
    var relatedCompId: Long?,//所属公司id
    var status: List<String>?//状态
)
