/*
 * Central setup point for the login module. When registering for a result it returns either an
 * NTLS launcher or a regular activity-result launcher. It hands the operation callback to
 * LoginOptions.init and sets the event reporter on LoginOptions. It also keeps the tenant function
 * config.
 */
package com.norvavio.woa.sdk.login

import androidx.appcompat.app.AppCompatActivity
import com.norvavio.woa.sdk.login.internal.LaunchHelper
import com.norvavio.woa.sdk.login.internal.LoginOptions
import com.norvavio.woa.sdk.login.internal.ntls.NtlsLauncherHelper
import com.norvavio.woa.sdk.login.internal.ntls.NtlsProxy
import com.norvavio.woa.sdk.login.service.EventReportService

object LoginEntrance {
    /**
     * Null until initLoginFuncConfig runs; each later call replaces it.
     */
    private var mKIMLoginFuncConfig: KIMLoginFuncConfig? = null

    @JvmStatic
    fun registerForLaunch(
        activity: AppCompatActivity?,
        callback: ILoginResultCallback?
    ): ILoginLauncher {
        // The NTLS check comes first, so when it is enabled the regular activity-result launcher
        // is never registered.
        if (NtlsProxy.ntlsEnable()) {
            return NtlsLauncherHelper.registerNtslResult(activity, callback)
        }
        return LaunchHelper.registerForActivityResult(activity, callback)
    }

    @JvmStatic
    fun registerOperationCallback(operationCallback: LoginOperationCallback){
        LoginOptions.init(operationCallback)
    }

    @JvmStatic
    fun registerEventReportService(eventReportImpl: EventReportService?) {
        LoginOptions.eventReportService = eventReportImpl
    }

    @JvmStatic
    fun loginFuncConfig(): KIMLoginFuncConfig{
        // Before initLoginFuncConfig, each call builds a new anonymous object that only has the
        // interface defaults.
        return mKIMLoginFuncConfig?:object : KIMLoginFuncConfig{

        }
    }

    @JvmStatic
    fun initLoginFuncConfig(loginFuncConfig: KIMLoginFuncConfig){
        mKIMLoginFuncConfig = loginFuncConfig
    }
}
