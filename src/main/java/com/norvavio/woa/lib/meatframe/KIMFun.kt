/*
 * Feature configs are kept in insertion order, and replacing a config under an existing key keeps
 * the key's first position, because LinkedHashMap does not reorder on re-insertion.
 */
package com.norvavio.woa.lib.meatframe

/**
 * 功能配置表：键是直接继承 KIMFunConfig 的类（抽象配置类的匿名实现也按抽象类登记），
 * 同一个键后加入的覆盖先加入的
 */
class KIMFun {

    val configMaps: MutableMap<Class<out KIMFunConfig>, KIMFunConfig> = LinkedHashMap()

    fun addKFun(configs: List<KIMFunConfig>) {
        configs.forEach { config ->
            configMaps[configKey(config.javaClass)] = config
        }
    }

    private fun configKey(clazz: Class<out KIMFunConfig>): Class<out KIMFunConfig> {
        var key: Class<*> = clazz
        // Climbs the class chain until the next superclass is KIMFunConfig, so an instance of C,
        // where C extends B and B extends KIMFunConfig, is stored under B.
        while (key.superclass != null && key.superclass != KIMFunConfig::class.java) {
            key = key.superclass
        }
        @Suppress("UNCHECKED_CAST")
        return if (key.superclass == KIMFunConfig::class.java) key as Class<out KIMFunConfig> else clazz
    }
}
