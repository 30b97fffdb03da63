/*
 * Creates an empty copy-on-write list of weak listener references, so it can be iterated while it
 * changes and listeners aren't kept alive.
 */
package com.norvavio.woa.lib.wui.font

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal object FontSizeChangeListenerListInitializer :
    () -> CopyOnWriteArrayList<WeakReference<KIMSdkDisplayUtils.AppFontSizeChange>> {
    override fun invoke(): CopyOnWriteArrayList<WeakReference<KIMSdkDisplayUtils.AppFontSizeChange>> {
        return CopyOnWriteArrayList()
    }
}
