/*
 * Answers "api.check". Given params such as {"apis":["sayHi","helloWorld"]}, it reports, for each
 * name, whether the bridge has a handler registered with that methodName, and returns the map in
 * result. Bad or empty input returns IllegalArgument with an err naming the check that failed.
 */
package com.norvavio.woa.sdk.login.jsbridge.base

import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog

import java.util.HashMap

import org.json.JSONObject

/**
 * JS执行接口可用性检查
 */
class KIMLoginJsSdkCheckApi : KIMLoginBaseJsSdkMethod {

    override val methodName: String
        get() = "api.check"

    override fun onMethodInvoke(request: KIMLoginBaseJsSdkRequest, sdk: KIMLoginBaseJsSdk): KIMLoginBaseJsSdkResponse {
        // params is turned into text with toString and then parsed as a JSON object below.
        val paramsStr = request.params?.toString()

        if (paramsStr.isNullOrEmpty()) {
            return KIMLoginBaseJsSdkResponse.IllegalArgument.copy(result = "paramsStr isNullOrEmpty")
        }

        val apiList = sdk.getApiList()

        var apis: HashMap<String, Boolean>? = null
        try {
            // optString returns an empty string when the key is missing, so the empty check also
            // covers a missing "apis" key. For an array value it returns the array's JSON text,
            // which Gson then reads as a list.
            var keyApis = JSONObject(paramsStr).optString(KEY_APIS)
            if (keyApis.isNullOrEmpty()) {
                return KIMLoginBaseJsSdkResponse.IllegalArgument.copy(err = "apis is empty")
            }

            // GSON类型擦除
            val tape = object : TypeToken<List<String>>() {}.type
            // The TypeToken keeps the List<String> element type, which would otherwise be erased
            // at runtime.
            val items: List<String> = WJsonUtil.fromJson(keyApis, tape)

            // "apis":["sayHi", "helloWorld"]
            if (items.isEmpty()) {
                return KIMLoginBaseJsSdkResponse.IllegalArgument.copy(err = "apis list is empty")
            }

            // Example: with api.check and loginChangeAccount registered, ["api.check","foo"] gives
            // {"api.check":true,"foo":false}. Repeated names collapse into a single key.
            apis = HashMap<String, Boolean>()

            // 多重循环
            items.forEach { api ->
                // 本地注册的方法是否包含该名字
                val item: KIMLoginBaseJsSdkMethod? = apiList.firstOrNull { apiItem ->
                    api == apiItem.methodName
                }
                // 验证结果
                apis!![api] = !(item == null)
            }
        } catch (err: Exception) {
            // Any JSON or Gson parse failure ends here and is reported to the page as "params
            // parse failed".
            WLog.log(KIMLoginBaseJsSdk.LOGIN_JS_TAG, err.message)
            return KIMLoginBaseJsSdkResponse.IllegalArgument.copy(err = "params parse failed")
        }

        return KIMLoginBaseJsSdkResponse.success().copy(result = apis)
    }

    companion object {
        const val KEY_APIS = "apis"
    }
}
