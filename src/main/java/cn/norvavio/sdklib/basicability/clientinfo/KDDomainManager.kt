package cn.norvavio.sdklib.basicability.clientinfo

/**
 * 域名管理
 */
class KDDomainManager {

    companion object {

        /**
         * Built-in hosts for a channel that gives none: settings, pointing at this machine until
         * the host app sets its servers.
         */
        @JvmStatic
        var defaultKdocsHost: String = "http://127.0.0.1"

        @JvmStatic
        var defaultDriveHost: String = "http://127.0.0.1"

        /**
         * 文档域名, 形式为 https://www.kdocs.cn
         */
        fun kdocs(): String {
            val client = KDClient.instance
            val host = client.channel?.domainHost()?.kdocsHost()
            // A missing channel, a null host or an empty host all fall back to the built-in
            // host setting.
            return if(host.isNullOrEmpty()) {
                defaultKdocsHost
            } else {
                host
            }
        }

        /**
         * 获取磁盘域名
         */
        fun drive() :String {
            val client = KDClient.instance
            val host = client.channel?.domainHost()?.driveHost()
            // The same fallback rule applies as in kdocs().
            return if(host.isNullOrEmpty()) {
                defaultDriveHost
            } else {
                host
            }
        }

    }

}
