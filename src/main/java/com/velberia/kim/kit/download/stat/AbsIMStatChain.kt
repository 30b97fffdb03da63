package com.velberia.kim.kit.download.stat

abstract class AbsIMStatChain {


    /**
     * Set by AbsIMStatChains.get to the id the chain is stored under.
     */
    var id: Long = 0L

    // 链表调用开始时间戳
    var chainStartTime: Long = 0

    // 链表调用结束时间戳
    var chainEndTime: Long = 0

    // 链表调用结果，true: 成功、false: 失败
    var isSucceed = true

    // 上报前的校验是否生效，true: 拦截、false: 不拦截
    var isCanceled: Boolean = false


    abstract fun onChainEnd()

}
