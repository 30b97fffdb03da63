/*
 * Base Meat with an empty addView hook that subclasses override to put views into a fragment's
 * container.
 */
package com.velberia.kim.kit.extension.msg

import android.os.Bundle
import android.widget.LinearLayout
import com.norvavio.koa.BaseFragment
import com.norvavio.woa.lib.meatframe.Meat

abstract class KExpBottomCenterHoverViewService() : Meat {

    open fun addView(fragment: BaseFragment, container: LinearLayout, params: Bundle) {
    }
}
