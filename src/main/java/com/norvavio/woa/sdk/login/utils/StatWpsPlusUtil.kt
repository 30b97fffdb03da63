/*
 * Builds small string maps and passes them with an event name to LoginOptions.eventReportService.
 * Because of the safe call, nothing is reported while that service is null. wpsPlusActivateShow is
 * the only method that calls activateShow; the others call activateClick with their own event
 * names and keys.
 */
package com.norvavio.woa.sdk.login.utils

import android.util.ArrayMap
import com.norvavio.woa.sdk.login.internal.LoginDataCache
import com.norvavio.woa.sdk.login.internal.LoginOptions

object StatWpsPlusUtil {

    @JvmStatic
    fun wpsPlusActivateShow(path:String){
        val map = ArrayMap<String, String>()
        map["pagename"] = "join_wps_plus"
        // The caller's path gets a fixed prefix: "x" becomes "join_wps_plus_x".
        map["path"] = "join_wps_plus_$path"
        LoginOptions.eventReportService?.activateShow("login_show",map)
    }

    @JvmStatic
    fun wpsPlusActivateClick(path:String){
        val map = ArrayMap<String, String>()
        map["pagename"] = "join_wps_plus"
        map["path"] = "join_wps_plus_$path"
        LoginOptions.eventReportService?.activateClick("login_click",map)
    }

    @JvmStatic
    fun wpsPlusActivateError(result:String){
        val map = HashMap<String, String>()
        map["pagename"] = "join_wps_plus"
        map["popup"] = "join_wps_plus_$result"
        LoginOptions.eventReportService?.activateClick("login_activate_show",map)
    }

    @JvmStatic
    fun gotoWpsPlusActivate(sid:String){
        val map = HashMap<String, String>()
        map["operate"] = "join_wps_plus"
        map["wpssid"] = sid
        LoginOptions.eventReportService?.activateClick("login_activate_click",map)
    }

    @JvmStatic
    fun wpsPlusActivateResult(result:String){
        val map = HashMap<String, String>()
        map["pagename"] = "join_wps_plus"
        map["result"] = result
        LoginOptions.eventReportService?.activateClick("login",map)
    }

    @JvmStatic
    fun statLoginAccountCount() {
        //上报账号数量 account的数值 如果只有一个账号或者0个账号都报1
        try {
            val sids = LoginDataCache.getSids()
            // split on "," returns at least one element, so an empty sids string counts as 1.
            // "a,b" counts as 2.
            val count = sids.split(",").size.let {
                if (it == 0) {
                    1
                } else {
                    it
                }
            }
            val map = HashMap<String, String>()
            map["account"] = count.toString()
            // Any exception from reading the sids or from reporting is caught, and no count is
            // sent for that call.
            LoginOptions.eventReportService?.activateClick("login_click", map)
        } catch (e: Exception) {

        }
    }
}
