/*
 * Logging contract: an implementation supplies getMODEL_TAG and four methods, each taking a tag
 * and a message.
 */
package cn.norvavio.sdklib.config

/**
 * 日志模块实现支持
 */
interface IKDLogConfig : KDConfigManager.IBasicConfig {

    fun getMODEL_TAG(): String

    fun i(tag: String, message: String)

    fun w(tag: String, message: String)

    fun d(tag: String, message: String)

    fun e(tag: String, message: String)
}
