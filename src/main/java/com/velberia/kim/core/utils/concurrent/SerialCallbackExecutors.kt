/*
 * Key-grouped serial executor singleton that hands each task to the disk callback pool, or runs
 * nothing when that pool is null.
 */
package com.velberia.kim.core.utils.concurrent

import com.velberia.kim.core.utils.KIMThreadManager
import java.util.concurrent.Executor

object SerialCallbackExecutors : SerialExecutors(Executor {
    KIMThreadManager.getInstance().ensureDiskCallbackPool()
        ?.executeTagged("SerialCallbackExecutors", it)
}) {
    override var tag = "SerialCallbackExecutors"
}
