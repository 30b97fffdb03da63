/*
 * Lazily created singleton holding one nullable TrustManager, null until set; the overloaded
 * trustManager methods read it or replace it.
 */
package com.norvavio.woa.lib.websocket

import javax.net.ssl.TrustManager

class GlobalConfig private constructor() {

    private var mTrustManager: TrustManager? = null

    fun trustManager(): TrustManager? {
        return mTrustManager
    }

    fun trustManager(trustManager: TrustManager?) {
        mTrustManager = trustManager
    }

    companion object {
        @JvmStatic
        val instance: GlobalConfig by lazy {
            GlobalConfig()
        }
    }
}
