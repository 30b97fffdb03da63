/*
 * Returns a new AtomicBoolean that starts false and can be switched atomically.
 */
package com.norvavio.woa.lib.wui.font

import java.util.concurrent.atomic.AtomicBoolean

internal object RegisterCallbacksInitializer : () -> AtomicBoolean {
    override fun invoke(): AtomicBoolean {
        return AtomicBoolean(false)
    }
}
