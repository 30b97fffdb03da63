/*
 * Runs both downloads synchronously inside start, passing the gateway config into the router
 * download. The callback fires once per start call.
 */
package com.norvavio.woa.sdk.entry

import android.content.Context

/**
 * 下载私有化入口配置：先取网关配置，再取服务路由，合成 Entries 回调；任一步失败时回调 null
 */
internal class DownloadMan(
    private val context: Context,
    private val callback: (Entries?) -> Unit
) {
    fun start() {
        val config = downloadGatewayConfig(context)
        val router = config?.let { downloadGatewayRouter(it) }
        callback(if (config == null || router == null) null else Entries(config, router))
    }
}
