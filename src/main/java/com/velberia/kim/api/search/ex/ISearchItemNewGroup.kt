package com.velberia.kim.api.search.ex

/**
 * 标记该 item 需要另启一个新的分组
 */
interface ISearchItemNewGroup
