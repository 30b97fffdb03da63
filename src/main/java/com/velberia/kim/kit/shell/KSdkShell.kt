/*
 * Provides an open Meat base with three overridable hooks that do nothing by default: one takes an
 * SdkOrder, one takes a KIMSdkApplication and returns false, one takes nothing.
 */
package com.velberia.kim.kit.shell

import com.norvavio.woa.lib.meatframe.KIMSdkApplication
import com.norvavio.woa.lib.meatframe.Meat

/**
 * 空实现，需要的方法直接复写就行了
 */
open class KSdkShell : Meat {
    open fun beforeAllKIMSdkApplicationInit(order: SdkOrder) {
        //利用order进行排序，可以不是空实现
    }

    open fun eachKIMSdkApplicationInit(application: KIMSdkApplication): Boolean {
        //每个application初始化之间调用
        return false
    }

    open fun afterAllKIMSdkApplicationInit() {
        //初始化完成后的时间，单次回调
    }
}
