package com.velberia.kim.api.search.ex

/**
 * 标记该 item 不显示分割线
 */
interface ISearchItemNoDivider
