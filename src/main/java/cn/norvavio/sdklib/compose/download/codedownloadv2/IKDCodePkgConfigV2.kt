/*
 * Describes one code package config: its source URL and checks (sha1, length), its on-disk code
 * path, availability and activation flags, an initial time and a forced-upgrade flag. By default,
 * code exists when a file is found at applyCodePath().
 */
package cn.norvavio.sdklib.compose.download.codedownloadv2

import cn.norvavio.sdklib.commonutils.util.KDFileUtils

interface IKDCodePkgConfigV2 {

    /**
     * 该配置对应的服务请求URL
     */
    fun serviceUrl(): String?

    /**
     * 该配置对应的文件长度
     */
    fun serviceFileLength(): Long?

    /**
     * 当前的配置对应的sha1值
     */
    fun sha1(): String?

    /**
     * 获取代码路径
     */
    fun applyCodePath(): String

    /**
     * 配置状态是否可用
     */
    var isAvailable: Boolean

    /**
     * 当前的配置是否可以进行运行
     */
    var isActivate: Boolean

    /**
     * 配置的唯一标识符
     */
    fun identification(): String

    /**
     * 配置的标识
     */
    val kind: KDDownloadV2Kind

    /**
     * 当前的服务端版本
     */
    val version: String?

    /**
     * 代码是否存在
     */
    fun codeIsExist(): Boolean = KDFileUtils.isFileExists(
        applyCodePath()
    )

    /**
     * 代码是否能够正常运行
     */
    fun codeIsValid(): Boolean

    /**
     * 初始化时间
     */
    val initialTime: Long

    /**
     * 更新初始化的时间
     */
    fun updateInitialTime(time: Long)

    /**
     * 是否需要校验初始化时间
     */
    val isVerifyInitialTime: Boolean
        get() {
            // Initial-time checking stays off unless an implementation overrides this getter.
            return false
        }

    /**
     * 是否需要强制更新
     */
    val isMustUpgrade: Boolean
}
