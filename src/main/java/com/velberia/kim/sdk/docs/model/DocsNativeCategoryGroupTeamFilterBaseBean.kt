/*
 * Common parent for the team filter rows, holding a mutable spanSize that starts at 1.
 */
package com.velberia.kim.sdk.docs.model

import com.velberia.kim.sdk.docs.util.DiffUtilItem

abstract class DocsNativeCategoryGroupTeamFilterBaseBean : DiffUtilItem {
    var spanSize: Int = 1
}
