/*
 * Registers the device's Huawei push token with the backend and unregisters it on logout. A
 * non-blank token from init or from PushMsgService reaches registerToken. Both backend calls run
 * in GlobalScope coroutines, so callers never wait for them.
 */
package cn.edu.elvevel.taskcenter.push

import android.content.Context
import android.os.Build
import cn.edu.elvevel.taskcenter.net.ApiRepository
import cn.edu.elvevel.taskcenter.util.AppDataStore
import cn.edu.elvevel.taskcenter.util.Global
import com.huawei.hms.aaid.HmsInstanceId
import com.lxj.xpopup.util.FuckRomUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object PushManager {
    fun init(context: Context){
        try {
            // Exceptions from getToken are only printed, so no token gets registered.
            HmsInstanceId.getInstance(context).getToken("YOUR_HMS_APP_ID", "HCM")?.let {
                if(it.isNotBlank()){
                    registerToken(it)
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun registerToken(token: String) {
        // The token is saved locally before the upload starts, so it is kept even if the upload
        // fails.
        AppDataStore.putData("PUSH_TOKEN", token)
        GlobalScope.launch {
            val r = ApiRepository()
            r.updatePushInfo(
                Global.getAccessToken(),
                Global.getUserAccount(),
                token,
                "Y",
                "Y",
                FuckRomUtils.getRomInfo().name,
                Build.BRAND + "_" + Build.MODEL + "," + Build.VERSION.SDK_INT + "_" + Build.VERSION.RELEASE + "," + Build.DISPLAY,
                Global.getVersion()
            )
        }
    }

    fun logoutPush(callback: (()->Unit)?){
        GlobalScope.launch {
            val r = ApiRepository()
            r.logoutPush(
                Global.getAccessToken(),
                Global.getUserAccount(),
            )
            // Invoked on the coroutine's background thread once the logout call returns.
            callback?.invoke()
        }
    }
}
