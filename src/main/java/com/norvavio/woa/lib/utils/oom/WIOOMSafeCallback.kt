/*
 * Exposes an outer object held weakly; outer reads null after collection.
 */
package com.norvavio.woa.lib.utils.oom

import java.lang.ref.WeakReference

internal interface WIOOMSafeCallback<PAR> {

    var outerRef: WeakReference<PAR?>

    val outer: PAR?
        get() = outerRef.get()

}
