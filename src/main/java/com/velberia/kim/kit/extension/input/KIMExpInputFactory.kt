/*
 * Abstract Meat subclass that creates a list of input panel extensions.
 */
package com.velberia.kim.kit.extension.input

import com.norvavio.woa.lib.meatframe.Meat

abstract class KIMExpInputFactory : Meat {

    /**
     * 创建扩展
     */
    abstract fun newExtensions(): List<KIMExpInputPanelExtension>

}
