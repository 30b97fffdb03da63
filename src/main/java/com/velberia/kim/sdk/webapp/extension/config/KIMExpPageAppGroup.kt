/*
 * Abstract Meat whose two overridable hooks receive the root View and the CommonTitleBar, both
 * doing nothing by default.
 */
package com.velberia.kim.sdk.webapp.extension.config

import android.view.View
import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

abstract class KIMExpPageAppGroup : Meat {
    open fun configureRootView(root: View) {}
    open fun configureTitleBar(titleBar: CommonTitleBar) {}
}
