/*
 * Turns a loosely typed JSON request description into a KdcosReq and runs it under one of four
 * cache policies, each returning a Deferred started in kdAppScope. request registers that Deferred
 * in reqAsysnTask under reqHash plus the policy name so cancelReq can find it, awaits it and then
 * unregisters it. Responses are cached in per-user light storage keyed by the hash, and are
 * written only when they carry a true "hashResult" flag.
 */
package cn.norvavio.sdklib.basicability.network

import cn.norvavio.sdklib.basicability.clientinfo.KDAccount
import cn.norvavio.sdklib.basicability.storage.KDLightStorageHelper
import cn.norvavio.sdklib.config.IKDHttpConfig.KDRequestType
import cn.norvavio.sdklib.utils.kdAppScope
import cn.norvavio.sdklib.utils.optStringOrNull
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject

class KDKdocsNetworkService {

    /**
     * A second request with the same hash and policy replaces the earlier entry, so only the
     * newest one can be cancelled here.
     */
    private val reqAsysnTask by lazy {
        ConcurrentHashMap<String, Deferred<JSONObject?>>()
    }

    /**
     * Returns null when kdocsReq is null; the map entry is dropped only after a normal completion
     * of await.
     */
    suspend fun request(kdocsReq: JSONObject?, canUseCache: Boolean): JSONObject? {
        return createKdocsReq(kdocsReq, canUseCache)?.let { req ->
            req.reqOpt.req(req)?.also { deferredObj ->
                reqAsysnTask[req.reqId()] = deferredObj
            }?.let {
                it.await().also { _ ->
                    reqAsysnTask.remove(req.reqId())
                }
            }
        }
    }

    /**
     * Matches by substring, so one hash cancels every policy variant, e.g. "abc" hits both
     * "abcnone" and "abcuntilcache"; an empty string matches every tracked entry.
     */
    fun cancelReq(kdocsReqHask: String?) {
        kdocsReqHask ?: return
        reqAsysnTask.keys.mapNotNull {
            if (it.contains(kdocsReqHask)) {
                it
            } else {
                null
            }
        }.forEach {
            reqAsysnTask.remove(it)?.cancel()
        }
    }

    private fun createKdocsReq(reqJson: JSONObject?, canUseCache: Boolean): KdcosReq? {
        reqJson ?: return null

        // A missing timeout and an explicit 0 both become 20000 ms.
        val tm: Long = reqJson.optInt("timeout", 20000).takeIf { it != 0 }?.toLong() ?: 20000L

        val urlObj: String = reqJson.optStringOrNull("url") ?: ""

        val method =
            when(reqJson.optStringOrNull("method")?.lowercase() ?: "get") {
                "post" -> KDRequestType.post
                "put" -> KDRequestType.put
                "delete" -> KDRequestType.delete
                "patch" -> KDRequestType.patch
                else -> KDRequestType.get
            }

        // A malformed headers string makes the JSONObject constructor throw, and that exception
        // propagates out of request.
        val headerData = reqJson.optStringOrNull("headers")?.let { headerStr ->
            JSONObject(headerStr).let { headerObj ->
                val keys = headerObj.keys()
                val headersMap = HashMap<String, String>()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = headerObj.optString(key)
                    headersMap[key] = value
                }
                // __native holds client-side options rather than a real header, so it is stripped
                // here and parsed separately below.
                headersMap.remove("__native") // remove __native
                headersMap
            }
        } ?: HashMap()

        val cookieData = reqJson.optStringOrNull("cookie")?.let { cookieStr ->
            JSONObject(cookieStr).let { cookieObj ->
                val sb = StringBuilder()
                // Each pair gets a leading separator, e.g. {"a":"1","b":"2"} gives ";a=1;b=2", and
                // the first ";" is dropped afterwards; the csrf value is a fixed literal, not the
                // input.
                cookieObj.keys().forEach { key ->
                    sb.append(";").append(key).append("=")
                    if (key == "csrf") {
                        sb.append("123456")
                    } else {
                        sb.append(cookieObj.optString(key))
                    }
                }
                if (sb.isNullOrEmpty().not()) {
                    sb.deleteCharAt(0)
                }
                sb.toString()
            }
        }

        val nativeObj = reqJson.optStringOrNull("headers")?.let { hStr ->
            JSONObject(hStr).optStringOrNull("__native")?.let { nStr ->
                JSONObject(nStr)
            }
        }

        // An empty hash disables the UntilCache fallback below.
        val hashStr: String = nativeObj.optStringOrNull("hash") ?: ""
        // 接口服务的缓存字段，需要走接口的缓存的请求
        val cacheType = nativeObj.optStringOrNull("cache")
        // An explicit cache value wins; otherwise UntilCache is chosen only when caching is
        // allowed and a hash exists, else None.
        val cacheOpt =
            if (cacheType != null) {
                when (cacheType) {
                    "enable" -> ReqOpt.Enable
                    "untilCache" -> ReqOpt.UntilCache
                    "none" -> ReqOpt.None
                    "only" -> ReqOpt.Only
                    else -> if (canUseCache && hashStr.isNotEmpty()) ReqOpt.UntilCache else ReqOpt.None
                }
            } else {
                if (canUseCache && hashStr.isNotEmpty()) ReqOpt.UntilCache else ReqOpt.None
            }

        // The token is added only when a body is supplied; a missing body yields an empty object.
        val bodyData: JSONObject = reqJson.optStringOrNull("body")?.let { dataStr ->
            val json = JSONObject(dataStr)
            json.put("csrfmiddlewaretoken", "123456")
            json
        } ?: JSONObject()

        return KdcosReq(
            url = urlObj,
            requestType = method,
            headers = headerData,
            cookie = cookieData,
            body = bodyData,
            reqOpt = cacheOpt,
            reqHash = hashStr,
            timeout = tm
        )
    }

    data class KdcosReq(
        val url: String?,
        val requestType: KDRequestType,
        val headers: HashMap<String, String>?,
        val cookie: String?,
        val body: JSONObject?,
        val reqOpt: ReqOpt,
        val reqHash: String,
        val timeout: Long
    ) {
        /**
         * Hash "abc" with UntilCache gives "abcuntilcache", the key cancelReq searches.
         */
        fun reqId(): String {
            return reqHash + reqOpt.name
        }
    }

    sealed class ReqOpt {
        abstract val name: String

        abstract suspend fun req(kdocsReq: KdcosReq): Deferred<JSONObject?>

        object None : ReqOpt() {
            override val name: String = "none"
            override suspend fun req(kdocsReq: KdcosReq): Deferred<JSONObject?> {
                return kdAppScope.run {
                    async {
                        kdocsReq.realReq()
                    }
                }
            }
        }

        object Enable : ReqOpt() {
            override val name: String = "enable"
            override suspend fun req(kdocsReq: KdcosReq): Deferred<JSONObject?> {
                return kdAppScope.run {
                    async {
                        kdocsReq.realReq()?.also {
                            if (it.optBoolean("hashResult")) {
                                storageHelper.put(kdocsReq.reqHash, it.toString())
                            }
                        }
                    }
                }
            }
        }

        /**
         * Never touches the network; completes with null when nothing non-empty is stored.
         */
        object Only : ReqOpt() {
            override val name: String = "only"

            override suspend fun req(kdocsReq: KdcosReq): Deferred<JSONObject?> {
                return kdAppScope.run {
                    async {
                        storageHelper.getValue(kdocsReq.reqHash, "")?.takeIf {
                            it.isNullOrEmpty().not()
                        }?.let {
                            JSONObject(it)
                        }
                    }
                }
            }
        }

        /**
         * The network call starts before the cache lookup and keeps running, refreshing the cache,
         * even when a cached value is returned.
         */
        object UntilCache : ReqOpt() {
            override val name: String = "untilcache"
            override suspend fun req(kdocsReq: KdcosReq): Deferred<JSONObject?> {
                val reqAsync = kdAppScope.async {
                    kdocsReq.realReq()?.also {
                        if (it.optBoolean("hashResult")) {
                            storageHelper.put(kdocsReq.reqHash, it.toString())
                        }
                    }
                }
                return kdAppScope.async {
                    // A stored entry counts only if it carries hashResult true itself; otherwise
                    // the result comes from the network.
                    val cacheObj = storageHelper.getValue(kdocsReq.reqHash, "")?.takeIf {
                        it.isNullOrEmpty().not() && JSONObject(it).optBoolean("hashResult", false)
                    }?.let {
                        JSONObject(it)
                    }
                    if (cacheObj != null) {
                        return@async cacheObj
                    }
                    return@async reqAsync.await()
                }
            }

        }

        /**
         * Built anew on each access with the current userId in its name, so caches are per user;
         * with no userId the suffix is empty.
         */
        val storageHelper: KDLightStorageHelper
            get() {
                return KDLightStorageHelper(
                    "kd_kdocs_net_req_cache_${
                        KDAccount.getInstance().userId ?: ""
                    }"
                )
            }
    }
}
