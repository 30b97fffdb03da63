/*
 * Base Meat with an empty hook for adding views to a fragment's top container; subclasses override
 * it.
 */
package com.velberia.kim.kit.extension.msg

import android.os.Bundle
import android.widget.LinearLayout
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpTopStickViewService() : Meat {

    open fun addTopStickView(fragment: BaseFragment, container: LinearLayout, params: Bundle) {
    }

}
