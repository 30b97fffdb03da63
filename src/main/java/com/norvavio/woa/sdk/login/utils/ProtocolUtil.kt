/*
 * Keeps the ids of the latest versions of the agreements listed in CURRENT_PROTOCOL and later
 * reports them for a user session. latestAgreement fetches the ids on a pool thread and stores
 * them on the main thread through onPostExecute; userAgreement then sends the stored ids with the
 * given sid in the background. userAgreement sends nothing until a fetch has stored a non-empty
 * list.
 */
package com.norvavio.woa.sdk.login.utils

import android.os.AsyncTask
import android.text.TextUtils
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.internal.api.YunApi
import java.util.ArrayList

object ProtocolUtil {
    private val CURRENT_PROTOCOL = arrayOf(
        "wps_online_service",
        "wps_privacy_protection",
        "youyi_privacy_protection"
    )

    private var mAgreementsIds: List<String>? = null

    @JvmStatic
    fun userAgreement(wpsSid: String?) {
        // Skips silently when the sid is null or empty or no ids are stored, including while a
        // refresh is running.
        if (!TextUtils.isEmpty(wpsSid) && (mAgreementsIds != null && !mAgreementsIds!!.isEmpty())) {
            object:AsyncTask<Any?,Void,Void>(){
                @Suppress("UNCHECKED_CAST")
                override fun doInBackground(vararg params: Any?): Void? {
                    // params carries the sid and the ids array in the order passed to
                    // executeOnExecutor.
                    YunApi.getInstance().userAgreement(params[0] as String, params[1] as Array<String>)
                    return null
                }
            }.
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, wpsSid, mAgreementsIds!!.toTypedArray())
        }
    }

    @JvmStatic
    fun latestAgreement() {
        // Cleared first, so a failed or empty fetch leaves no ids from an earlier call behind.
        mAgreementsIds = null
            object : AsyncTask<Void?, Void?, List<String>?>() {
                protected override fun doInBackground(vararg params: Void?): List<String>? {
                    try {
                        val result = YunApi.getInstance().latestAgreement(
                            CURRENT_PROTOCOL
                        )
                        if (!result.isSuccess) {
                            return null
                        }
                        var agreements = result.result
                        if (agreements.isEmpty()) {
                            return null
                        }
                        // Null entries are removed before ids are read; for entries a, null, b
                        // only the ids of a and b are kept.
                        val iterator = agreements.iterator()
                        while (iterator.hasNext()) {
                            val next = iterator.next()
                            if (next == null) {
                                iterator.remove()
                            }
                        }
                        val ids: MutableList<String> = ArrayList()
                        for (agreement in agreements) {
                            //noinspection ConstantConditions
                            ids.add(agreement.id.toString())
                        }
                        return ids
                    } catch (e: Exception) {
                        WLog.debugErrorLog("login-ProtocolUtil", WExceptionUtils.getStackTrace(e))
                    }
                    return null
                }

                override fun onPostExecute(ids: List<String>?) {
                    if (ids != null && !ids.isEmpty()) {
                        mAgreementsIds = ids
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    }
}
