package cn.norvavio.sdklib.basicability.clientinfo

/**
 * 域名管理
 */
class KDDomainManager {

    companion object {


        /**
         * 文档域名, 形式为 https://www.kdocs.cn
         */
        fun kdocs(): String {
            val client = KDClient.instance
            val host = client.channel?.domainHost()?.kdocsHost()
            // A missing channel, a null host or an empty host all fall back to the built-in
            // domain.
            return if(host.isNullOrEmpty()) {
                "https://www.kdocs.cn"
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
                "https://drive.kdocs.cn"
            } else {
                host
            }
        }

    }

}
