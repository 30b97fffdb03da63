/*
 * HMS service that forwards each refreshed, non-blank push token to PushManager for storage and
 * upload.
 */
package cn.edu.elvevel.taskcenter.push

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService

class PushMsgService:HmsMessageService() {

    override fun onNewToken(token: String?, bundle: Bundle?) {
        if (!token.isNullOrBlank()) {
            PushManager.registerToken(token)
        }
    }
}
