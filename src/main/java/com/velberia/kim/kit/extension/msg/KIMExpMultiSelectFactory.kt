package com.velberia.kim.kit.extension.msg

import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpMultiSelectFactory : Meat {
    /**
     * May return null as well as an empty list; callers must handle both.
     */
    abstract fun newMultiSelectFun(chatId: String): List<KIMExpMultiSelectFun>?
}
