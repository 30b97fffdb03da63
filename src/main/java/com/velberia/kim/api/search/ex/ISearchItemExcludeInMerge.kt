package com.velberia.kim.api.search.ex

/**
 * 标记该 item 被排除在综合页搜索之外
 */
interface ISearchItemExcludeInMerge
