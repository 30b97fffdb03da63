package cn.norvavio.sdklib.data

import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * 调用 JS SDK 传递过来的数据
 * [method]: 调用的方法
 * [params]: 调用 JS SDK 传递过来的入参
 * [jsVersion]: JS SDK 版本
 * [callback]: 处理完成后的执行脚本
 */
data class KDJsSdkRequest(
    @SerializedName("method")
    val method: String?,
    @SerializedName("params")
    val paramsObject: JSONObject?,
    @SerializedName("jsVersion")
    val jsVersion: String?,
    @SerializedName("callback")
    val callback: String?
) {

    /**
     * getParamsModel parses paramsObject.toString(); when paramsObject is null, Kotlin turns that
     * into the text "null".
     */
    val params: JSONObject?
        get() = paramsObject

    /**
     * 将 [params] 转化成预期结构的泛型对象
     */
    inline fun <reified T> getParamsModel(): T? = KDGsonUtils.fromJson(paramsObject.toString(), T::class.java)

}
