/*
 * Runs a block once on a wrapper holding the receiver weakly.
 */
package com.norvavio.woa.lib.utils.oom

// 包装器在构造时会执行一次block
fun <PAR> PAR.oomSafe(block: WOOMSafeWrapper<PAR>.() -> Unit) {
    WOOMSafeWrapper(this, block)
}
