/*
 * Finds the running Application through reflection on static framework methods, which is why each
 * is invoked with a null receiver. If the first lookup throws, the second is used, and any failure
 * there reaches the caller.
 */
package com.norvavio.woa.lib.wui.font

import android.app.Application

internal object ApplicationInitializer : () -> Application {
    override fun invoke(): Application {
        var application: Application
        // Resolve the application through hidden framework APIs, falling back to ActivityThread
        try {
            // A null result fails the cast to Application and throws, so it also falls through to
            // the ActivityThread lookup.
            application = Class.forName("android.app.AppGlobals")
                .getMethod("getInitialApplication")
                .invoke(null) as Application
        } catch (e: Exception) {
            application = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication")
                .invoke(null) as Application
        }
        return application
    }
}
