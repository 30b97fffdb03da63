/*
 * Bundle extensions that return a bundle to KBundlePool, even after exceptions.
 */
package com.velberia.kim.kit.remote.event

import android.os.Bundle

fun Bundle.recycle() {
    KBundlePool.recycle(this)
}

inline fun Bundle.use(operation: (Bundle) -> Unit) {
    try {
        operation(this)
    } finally {
        recycle()
    }
}
