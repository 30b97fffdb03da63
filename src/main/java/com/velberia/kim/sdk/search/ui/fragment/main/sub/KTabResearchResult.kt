/*
 * Pairs a tab's info with that tab's search state for one emission.
 */
package com.velberia.kim.sdk.search.ui.fragment.main.sub

import com.velberia.kim.sdk.search.model.KSearchTabInfo

class KTabResearchResult(val tabInfo: KSearchTabInfo, val state: KSearchState)
