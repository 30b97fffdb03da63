/*
 * Base Meat with empty hooks: addView gets the list, the cell root and a target group, and
 * onRecycled receives a string key.
 */
package com.velberia.kim.kit.extension.msg

import android.os.Bundle
import android.view.ViewGroup
import com.norvavio.woa.lib.meatframe.Meat

abstract class KExpMsgCellBottomViewService() : Meat {

    open fun addView(recyclerView: ViewGroup, rootView: ViewGroup, viewGroup: ViewGroup, params: Bundle) {
    }
    open fun onRecycled(key: String) {
    }
}
