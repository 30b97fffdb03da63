package cn.norvavio.sdklib.commonutils.util

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Gson 相关工具类，解析失败抛出 Gson 的异常，空串解析为 null
 */
object KDGsonUtils {

    private val gson: Gson by lazy { Gson() }

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String?, type: Class<T>): T = gson.fromJson(json, type)

    fun <T> fromJson(json: String?, type: Type): T = gson.fromJson(json, type)

    fun getType(rawType: Type, vararg typeArguments: Type): Type =
        if (typeArguments.isEmpty()) rawType else TypeToken.getParameterized(rawType, *typeArguments).type

    fun getListType(type: Type): Type = TypeToken.getParameterized(List::class.java, type).type
}
