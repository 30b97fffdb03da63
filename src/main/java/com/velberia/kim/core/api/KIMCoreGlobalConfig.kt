/*
 * Holds process-wide client settings in a lazily created singleton: environment flags, the TLS
 * trust manager and hostname verifier, and part-upload support. The trust manager setters push the
 * manager to the websocket GlobalConfig and keep a local copy, which trustManager() returns. The
 * flags isAllowUnsafeHttps, isGrayScaleEnv, isV7 and isClusterAEnv are read-only from outside and
 * change only through their methods.
 */
package com.velberia.kim.core.api

import com.velberia.kim.core.service.http.KIMCoreHttpService
import com.norvavio.woa.lib.websocket.GlobalConfig
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.X509TrustManager

class KIMCoreGlobalConfig private constructor() {

    var productName: String? = null

    var isAllowUnsafeHttps: Boolean = false
        private set

    /**
     * 灰度环境
     */
    var isGrayScaleEnv: Boolean = false
        private set

    var isV7: Boolean = false
        private set

    /**
     * 验证 hostname
     */
    private var mHostnameSSLVerifier: HostnameVerifier? = null

    /**
     * Volatile, so a value set on one thread is seen by readers on other threads.
     */
    @Volatile
    private var supportPartUpload: Boolean = true

    var grayScaleEnvRequestEnv: String = "rc"

    var xRequestSvr: String? = null
        set

    /**
     * 是否是集群A环境
     */
    var isClusterAEnv: Boolean = true
        private set

    private var mTrustManager: X509TrustManager? = null

    /**
     * The websocket GlobalConfig is updated first, then the local copy. Passing null clears both.
     */
    fun trustManager(trustManager: X509TrustManager?) {
        GlobalConfig.instance.trustManager(trustManager)
        mTrustManager = trustManager
    }

    /**
     * https 请求
     *
     * @param bAllowUnsafeHttps 是否明确允许不安全类型的https，默认为false
     */
    fun allowUnsafeHttps(bAllowUnsafeHttps: Boolean) {
        this.isAllowUnsafeHttps = bAllowUnsafeHttps
        // When true, the same DefaultTrustManager instance goes to both GlobalConfig and
        // mTrustManager. When false, both GlobalConfig and mTrustManager are cleared.
        if (bAllowUnsafeHttps) {
            val trustManager = KIMCoreHttpService.DefaultTrustManager()
            GlobalConfig.instance.trustManager(trustManager)
            mTrustManager = trustManager
        } else {
            GlobalConfig.instance.trustManager(null)
            mTrustManager = null
        }
    }

    /**
     * 切换集群环境
     */
    fun switchClusterEnv(bClusterAEnv: Boolean) {
        this.isClusterAEnv = bClusterAEnv
    }

    fun trustManager(): X509TrustManager? {
        return mTrustManager
    }

    /**
     * 切换灰度环境
     */
    fun switchEnv(bGrayScaleEnv: Boolean) {
        this.isGrayScaleEnv = bGrayScaleEnv
    }

    fun v7(bIsV7: Boolean) {
        this.isV7 = bIsV7
    }

    fun isSupportPartUpload(): Boolean {
        return supportPartUpload
    }

    fun setSupportPartUpload(supportPartUpload: Boolean) {
        this.supportPartUpload = supportPartUpload
    }

    fun hostnameSSLVerifier(): HostnameVerifier? {
        return mHostnameSSLVerifier
    }

    fun hostnameSSLVerifier(mHostnameSSLVerifier: HostnameVerifier?) {
        this.mHostnameSSLVerifier = mHostnameSSLVerifier
    }

    companion object {
        /**
         * JvmStatic exposes a static getter to Java. By default, lazy synchronizes the first
         * creation, so only one instance is built.
         */
        @JvmStatic
        val instance: KIMCoreGlobalConfig by lazy { KIMCoreGlobalConfig() }
    }
}
