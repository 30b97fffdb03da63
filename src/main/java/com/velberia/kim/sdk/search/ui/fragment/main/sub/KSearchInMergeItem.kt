/*
 * Pairs a merge group with its tab index, which is -1 when no tab matches, for sorting.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

internal class KSearchInMergeItem(val group: KSearchInMergeGroup, val index: Int)
