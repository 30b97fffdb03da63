@file:JvmName("KIMTaskManagerKt")

package com.velberia.kim.kit.async

import androidx.lifecycle.LifecycleOwner

/**
 * LifecycleOwner 的扩展方法
 * 直接调用请检查是不是忘了引入这个包：com.velberia.kim.kit.async
 *
 */
fun <D> LifecycleOwner.launchTask(task: KIMAsyncTask<D>) =
    KIMTaskManager.launchTask(this, task)
