package com.norvavio.woa.lib.meatframe

/**
 * 扩展点到实现类的登记表；同一扩展点可登记多个实现，按登记顺序保存
 */
class KConf<T : Any>(private val map: Map<Class<out T>, List<Class<out T>>>) {

    /**
     * clazz 没有登记时返回 null
     */
    fun getValues(clazz: Class<out T>): List<Class<out T>>? = map[clazz]
}

fun <T : Any> kConfOf(vararg pairs: Pair<Class<out T>, Class<out T>>): KConf<T> {
    val map = LinkedHashMap<Class<out T>, MutableList<Class<out T>>>()
    pairs.forEach { (bone, meat) ->
        map.getOrPut(bone) { ArrayList() }.add(meat)
    }
    return KConf(map)
}

/**
 * 登记 impl 为扩展点 bone 的一个实现
 */
fun <B : Any> confTo(bone: Class<B>, impl: Class<out B>): Pair<Class<B>, Class<out B>> = bone to impl

/**
 * Infix form of confTo: `bone confTo impl`
 */
@JvmName("confToInfix")
infix fun <B : Any> Class<B>.confTo(impl: Class<out B>): Pair<Class<B>, Class<out B>> = this to impl
