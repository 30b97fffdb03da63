/*
 * Answers the JS SDK call "api.check" by reporting, for each method name the page sends, whether
 * the SDK has a registered method with that name. The params are parsed as JSON, the "apis" field
 * is read as a JSON array of strings, and each name is matched against sdk.getApiList(). Empty or
 * malformed input yields an IllegalArgument response with a reason in err.
 */
package com.norvavio.woa.sdk.browser.docs.js.jssdk.method.api

import com.google.gson.reflect.TypeToken
import com.norvavio.woa.lib.utils.WJsonUtil
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdk
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiRequest
import com.norvavio.woa.sdk.browser.docs.js.jssdk.KBaseJsSdkApiResponse
import com.norvavio.woa.sdk.browser.docs.js.jssdk.method.KBaseJsSdkMethod
import org.json.JSONObject

class JsSdkCheckApi : KBaseJsSdkMethod {
    override fun getMethodName(): String =
        "api.check"

    override fun onMethodInvoke(
        request: KBaseJsSdkApiRequest,
        sdk: KBaseJsSdk
    ): KBaseJsSdkApiResponse {
        val paramsStr = request.params?.toString()
        if (paramsStr.isNullOrEmpty()) {
            return KBaseJsSdkApiResponse.IllegalArgument.copy(
                err = "paramsStr isNullOrEmpty"
            )
        }

        val apis = sdk.getApiList()
        // Any parse failure is logged and returns an argument error.
        val result = try {
            val jo = JSONObject(paramsStr)
            // optString gives an empty string when the key is missing, so a missing key and an
            // empty value both fail the check below.
            val list = jo.optString("apis")
            if (list.isNullOrEmpty()) {
                return KBaseJsSdkApiResponse.IllegalArgument.copy(
                    err = "apis is empty"
                )
            }
            val apiList: List<String> = WJsonUtil.fromJson(
                list, object : TypeToken<List<String>>() {}.type
            )
            if (apiList.isEmpty()) {
                return KBaseJsSdkApiResponse.IllegalArgument.copy(
                    err = "apis list is empty"
                )
            }

            // Duplicate names collapse into one key. For example, apis ["x.y","api.list"] with
            // only api.list registered gives {x.y=false, api.list=true}.
            val map = HashMap<String, Boolean>()
            apiList.forEach {
                map[it] = apis.any { api ->
                    api.getMethodName() == it
                }
            }
            map
        } catch (e: Exception) {
            WLog.log("KBaseJsSdk", e.message)
            return KBaseJsSdkApiResponse.IllegalArgument.copy(
                err = "params parse failed"
            )
        }

        return KBaseJsSdkApiResponse.success().copy(
            result = result
        )
    }
}
