/*
 * Filter group holding its items and the currently selected item, which can be reassigned.
 */
package com.velberia.kim.api.search.ex

class KIMSearchFilterGroup(val items: List<KIMSearchFilterItem>, var selected: KIMSearchFilterItem)
