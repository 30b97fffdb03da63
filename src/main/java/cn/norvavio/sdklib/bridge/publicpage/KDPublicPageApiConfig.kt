/*
 * Holds the network and navigation services and the cache flag shared by the public-page commands,
 * and routes posted page events to listeners whose key matches.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.basicability.navigation.KDNavigationService
import cn.norvavio.sdklib.basicability.network.KDKdocsNetworkService
import org.json.JSONObject

class KDPublicPageApiConfig(
    val networkService: KDKdocsNetworkService = KDKdocsNetworkService(),
    val navigationService: KDNavigationService = KDNavigationService(),
    val jsPostEvents: List<IKDJsEventPost>?,
) {

    var canUseNetCache: Boolean = false

    /**
     * Built lazily as a copy of jsPostEvents; a null list gives no listeners.
     */
    val jsPostEventOpts by lazy {
        ArrayList<IKDJsEventPost>().apply {
            addAll(jsPostEvents ?: ArrayList())
        }
    }

    /**
     * Every listener with an equal key gets the event in list order; with no match nothing
     * happens.
     */
    fun webPastEvent(eventKey: String, event: JSONObject?) {
        jsPostEventOpts.filter {
            it.eventKey == eventKey
        }.forEach {
            it.onPostEvent(event)
        }
    }
}
