/*
 * Declares a service contract extending Meat that pairs an error carrying a code and message with
 * result callbacks whose success method takes zero to three typed values.
 */
package com.norvavio.woa.lib.meatframe.linkup

import com.norvavio.woa.lib.meatframe.Meat

interface KIMISdkLinkupService : Meat {
    class Error(val code: String, val msg: String)

    /**
     * Every callback variant inherits onFailed, so failure is reported the same way whatever the
     * success arity.
     */
    interface ResultCallback {
        fun onFailed(error: Error)
    }

    interface ResultCallback0 : ResultCallback {
        fun onSuccess()
    }

    interface ResultCallback1<T> : ResultCallback {
        fun onSuccess(data: T)
    }

    interface ResultCallback2<T1, T2> : ResultCallback {
        fun onSuccess(data1: T1, data2: T2)
    }

    interface ResultCallback3<T1, T2, T3> : ResultCallback {
        fun onSuccess(data1: T1, data2: T2, data3: T3)
    }
}
