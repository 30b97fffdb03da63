/*
 * Handles client.route: when a compress route handler is supplied, the command goes to it first;
 * otherwise the navigation service opens the route from the params using the page's Android
 * context.
 */
package cn.norvavio.sdklib.bridge.publicpage

import cn.norvavio.sdklib.basicability.navigation.KDNavigationService
import cn.norvavio.sdklib.bridge.IKDBridgeV3Command
import cn.norvavio.sdklib.bridge.compress.KDCompressRouteApiOld
import cn.norvavio.sdklib.data.KDJsSdkInit
import cn.norvavio.sdklib.data.KDJsSdkRequest
import cn.norvavio.sdklib.data.KDJsSdkResponse

class KDPublicClientRouteApi(
    private val navigationService: KDNavigationService,
    private val compressRouteApi: KDCompressRouteApiOld? = null
) : IKDBridgeV3Command {

    override val cmdName: String get() = "client.route"

    override suspend fun receiveCmd(request: KDJsSdkRequest, init: KDJsSdkInit): KDJsSdkResponse? {
        return try {
            // If the delegate returns null, the plain navigation path also runs, so both can act
            // on one call.
            compressRouteApi?.receiveCmd(request, init) ?: run {
                navigationService.navigation(init.context.context, request.paramsObject)
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
