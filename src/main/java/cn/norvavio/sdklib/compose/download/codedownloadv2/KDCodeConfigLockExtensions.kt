/*
 * Adds process lock helpers to a config, each keyed by its identification(), so configs that share
 * an identification share one lock.
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.basicability.storage.KDProcessLock
import cn.norvavio.sdklib.multiservice.KDMultiSendChannel

fun IKDCodePkgConfigV2.lock() {
    KDProcessLock
        .accessLock(identification())
        .forceLock()
}

fun IKDCodePkgConfigV2.unlock() {
    KDProcessLock
        .accessLock(identification())
        .unlock()
}

fun IKDCodePkgConfigV2.tryLock(): Boolean {
    return KDProcessLock
        .accessLock(identification())
        .tryLock()
}

/**
 * This asks KDMultiSendChannel for local state, not the process lock.
 */
fun IKDCodePkgConfigV2.checkLock(): Boolean = KDMultiSendChannel()
    .checkLocalState(identification())
