/*
 * Key-grouped serial executor singleton that runs tasks on the cached thread executor, or runs
 * nothing when that executor is null.
 */
package com.velberia.kim.core.utils.concurrent

import com.velberia.kim.core.utils.KIMThreadManager
import java.util.concurrent.Executor

/**
 * 按key分组串行的网络IO执行器
 */
object SerialNetIOExecutors : SerialExecutors(Executor {
    KIMThreadManager.getInstance().cachedThreadExecutor?.executeTagged("SerialNetIOExecutors", it)
}) {
    override var tag = "SerialNetIOExecutors"
}
