package cn.norvavio.sdklib.config

/**
 * 存储
 */
interface IKDStorageConfig : KDConfigManager.IBasicConfig {

    /**
     * 查询
     */
    fun getValue(nameSpace: String, key: String, defaultValue: String): String

    /**
     * 存储
     */
    fun put(nameSpace: String, key: String, value: String)

    /**
     * 删除
     */
    fun delete(nameSpace: String, key: String)

    /**
     * 清除
     */
    fun clear(nameSpace: String)

}
