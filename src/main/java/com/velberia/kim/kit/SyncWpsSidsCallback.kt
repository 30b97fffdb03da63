/*
 * Handles the response to a wps sids fetch. On success the returned sids are stored through
 * LoginDataCache.setSids. On failure the error is only logged and the cache is not touched.
 */
package com.velberia.kim.kit

import com.velberia.kim.kit.api.GetWpsSidsResult
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.net.WCommonError
import com.norvavio.woa.sdk.net.WResult

class SyncWpsSidsCallback : WResult.Callback<GetWpsSidsResult> {
    override fun onFailure(error: WCommonError) {
        WLog.log("[KIM], getWpsSids onError, error = $error")
    }

    override fun onSuccess(result: GetWpsSidsResult) {
        WLog.log("[KIM], getWpsSids, result = $result")
        LoginDataCache.setSids(result.wpsSids)
    }
}
