package com.velberia.kim.sdk.docs.util

/**
 * 绑定 view 的 LifecycleTransformer：view 与 window 分离（untilEvent）时结束数据流
 */
class LifecycleViewTransformer<T : Any>(observable: LifecycleViewObservable) :
    LifecycleTransformer<T>(observable.filter { observable.checkInActive(it) })
