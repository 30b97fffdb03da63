/*
 * Abstract Meat with one overridable hook, configureTitleBar, which does nothing unless
 * overridden.
 */
package com.velberia.kim.sdk.webapp.extension.config

import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.wui.widget.CommonTitleBar

abstract class KIMExpPageAppAbout : Meat {
    open fun configureTitleBar(titleBar: CommonTitleBar) { }
}
