/*
 * One shared client, built on first access through the holder, forwards every getter to a settable
 * channel; without a channel each returns null, except the client type, which returns an empty
 * string.
 */
package cn.norvavio.sdklib.basicability.clientinfo

/**
 * 协作客户端，提供这个客户端的基本信息
 */
class KDClient private constructor() {


    companion object {
        @get:JvmName("instance")
        val instance: KDClient
            get() = Holder.holder

        fun getInstance(): KDClient = instance
    }

    private object Holder {
        val holder = KDClient()
    }

    /**
     * Assigned by the host app; reads go through whichever channel is set at call time.
     */
    var channel: IKDClientChannel? = null

    /**
     * 从协作客户端获取过程的信息
     */
    fun getProcessInfo(): IKDProcess? {
        return channel?.process()
    }

    /**
     * 从 协作客户端获取这个客户端的类型
     * @return 如果 协作客户端 没有设置，则返回空
     */
    fun getClientType(): String {
        val client = channel?.getClientType() ?: ""
        return client
    }

    val kdocsPublishApiImpl: IKdcosPublicApi?
        @JvmName("kdocsPublishApiImpl") get() = channel?.getKdcosPublishApiImpl()

    fun getKdocsPublishApiImpl(): IKdcosPublicApi? = kdocsPublishApiImpl


    /**
     * 获取客户端提供的页面导航
     */
    fun getNavigation(): IKdcosNavigation? {
        return channel?.navigation()
    }
}
