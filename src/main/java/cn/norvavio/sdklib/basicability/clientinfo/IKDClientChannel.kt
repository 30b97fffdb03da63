/*
 * Contract a host app implements to give the SDK its hosts, process info, common headers and app
 * id. Its defaults give a "mobile" client type, a "kdstorage" folder under the internal files and
 * cache paths, a storage cap, and null for the optional services.
 */
package cn.norvavio.sdklib.basicability.clientinfo

import cn.norvavio.sdklib.commonutils.util.KDPathUtils
import java.io.File

interface IKDClientChannel {

    fun domainHost(): IKDDomainHost

    fun process(): IKDProcess

    fun getCommentHeader(): KDCommonHeaders

    fun getClientType(): String {
        return "mobile"
    }

    fun fileStorageSpace(): String {
        return  KDPathUtils.getInternalAppFilesPath() + File.separatorChar + "kdstorage"
    }

    fun yunAppId(): String

    fun fileCacheStorageSpace(): String =  KDPathUtils.getInternalAppCachePath() + File.separatorChar + "kdstorage"

    /**
     * 200 * 1024 * 1024 = 209,715,200 bytes, which is 200 MiB.
     */
    fun maxStorageBytes(): Long = 200L * 1024 * 1024

    fun getProtectService(): IKDProtectServiceConfig? = null

    fun navigation(): IKdcosNavigation? = null

    fun getKdcosPublishApiImpl(): IKdcosPublicApi? = null
}
