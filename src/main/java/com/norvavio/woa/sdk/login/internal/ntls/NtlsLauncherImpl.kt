/*
 * Implements the login launcher by handing launch to the NTLS result launcher. In prepare it
 * checks the existing session's connection before letting the caller proceed.
 */
package com.norvavio.woa.sdk.login.internal.ntls

import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.login.ILoginLauncher
import com.norvavio.woa.sdk.login.ILoginLauncher.ILoginCallback
import com.norvavio.woa.sdk.login.LoginDataProvider
import com.norvavio.woa.sdk.login.internal.LoginDataCache

class NtlsLauncherImpl(private val mLauncher: ActivityResultLauncher<Int>?) : ILoginLauncher {
    override fun prepare(callback: ILoginCallback?) {
        // With stored cookies, NtlsProxy.connect runs on a new thread and the callback then fires
        // on that thread; without cookies it fires at once on the caller's thread.
        if (!TextUtils.isEmpty(LoginDataProvider.getCookies())) {
            Thread {
                try {
                    if (!NtlsProxy.connect()) {
                        WLog.log(
                            "ntls",
                            "connect failed,logout"
                        )
                        // A failed connect drops the cached login data; an exception is only
                        // logged and leaves the cache intact.
                        LoginDataCache.clear()
                    }
                } catch (e: Exception) {
                    WLog.log("ntls", e.message)
                } finally {
                    // The finally block makes onProceed run even after an exception.
                    callback?.onProceed()
                }
            }.start()
        } else {
            callback?.onProceed()
        }
    }

    override fun launch() {
        // Does nothing when built without an activity; the 0 is ignored by the contract.
        mLauncher?.launch(0)
    }

}
