/*
 * Holds an object weakly and runs the block in its constructor, where outer may be null.
 */
package com.norvavio.woa.lib.utils.oom

import java.lang.ref.WeakReference

class WOOMSafeWrapper<PAR>(
    other: PAR?,
    block: WOOMSafeWrapper<PAR>.() -> Unit
) {

    private val outerRef: WeakReference<PAR?> = WeakReference(other)

    val outer: PAR?
        get() = outerRef.get()

    init {
        this.block()
    }
}
