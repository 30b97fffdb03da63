/*
 * Answers the bridge command that reports whether the SDK service knows each API name a page asks
 * about. The parameters are re-parsed as JSON, and their "apis" string is decoded with Gson as a
 * list of names. Each name then maps to whether getAllApi contains it.
 */
package cn.norvavio.sdklib.bridge.apidefault.api

import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.KDJsSdkV3Service
import cn.norvavio.sdklib.commonutils.util.KDGsonUtils
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse
import org.json.JSONObject

class KDJsSdkCheckCommand(
    val sdkService: KDJsSdkV3Service
) : IKDBridgeV3Command {

    override val cmdName: String
        get() = "api.check"

    override suspend fun receiveCmd(
        request: KDJsSdkRequest,
        init: KDJsSdkInit
    ): KDJsSdkResponse {
        val paramsString = request.paramsObject?.toString()
        if (paramsString.isNullOrEmpty()) {
            return KDJsSdkResponse.success().copy(result = emptyMap<String, Boolean>())
        }
        sdkService.registerCmdList
        val registerApiList = sdkService.getAllApi()

        var resultList: HashMap<String, Boolean>? = HashMap<String, Boolean>()
        try {
            val queryJson = JSONObject(paramsString)
            val apis = queryJson.optString("apis")
            // An absent or empty apis field, and likewise an empty decoded list, returns success
            // with only an extra note and no result.
            if (apis.isNullOrEmpty()) {
                return KDJsSdkResponse.success().copy(extra = "apis is empty")
            }

            val queryApiList: List<String> = KDGsonUtils.fromJson<List<String>>(
                apis,
                KDGsonUtils.getListType(String::class.java)
            )
            if (queryApiList.isEmpty()) {
                return KDJsSdkResponse.success().copy(extra = "apis is empty")
            }

            // Duplicate names collapse into one map entry; querying ["a","a","b"] with only "a"
            // registered gives {a=true, b=false}.
            for (name in queryApiList) {
                resultList!![name] = registerApiList.contains(name)
            }
        } catch (e: Exception) {
            // A parsing or decoding failure still returns success, but with a null result.
            resultList = null
        }

        return KDJsSdkResponse.success().copy(result = resultList)
    }
}
