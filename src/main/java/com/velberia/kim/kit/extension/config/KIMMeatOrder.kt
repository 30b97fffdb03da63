package com.velberia.kim.kit.extension.config

import com.norvavio.woa.lib.meatframe.Meat
import com.norvavio.woa.lib.meatframe.MeatMgr
import com.norvavio.woa.lib.meatframe.MeatOrderBuilder

/**
 * 通过 MeatMgr 获取 order builder
 */
class KIMMeatOrder internal constructor(private val meatMgr: MeatMgr){
    /**
     * 通过meatClass获取一个builder
     * @param baseMeat Meat 的接口class
     * @return MeatOrderBuilder对象
     */
    fun <T : Meat> orderBuilder(baseMeat: Class<T>): MeatOrderBuilder<T> {
        // Delegates to the MeatMgr given at construction; only code in this module can construct
        // one.
        return meatMgr.orderBuilder(baseMeat)
    }
}
