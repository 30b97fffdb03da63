/*
 * Debug loader with its own shared ReactInstanceManager and readiness flag, built with the same
 * packages and HTTP client factory as the release loader. preloadBaseJS loads a bundle file and
 * points the packager host at localhost:8081. preloadBaseJSFromUrl sets no bundle file, points the
 * packager host at the given address and passes useDeveloperSupport through. Either call is
 * ignored while an instance exists. Native-module exceptions are only logged.
 */
package com.norvavio.woa.sdk.rncore.split

import android.app.Activity

import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ReactCookieJarContainer
import com.facebook.react.packagerconnection.PackagerConnectionSettings
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.horcrux.svg.SvgPackage
import com.swmansion.gesturehandler.RNGestureHandlerPackage
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.rncore.bridge.RCTBridgePackage

/**
 * @description 控制多JS Bundle加载器
 */
object JSDebugBundleLoader {

    /**
     * 第一次只能加载base.js bundle文件
     */
    @Volatile
    private var hasLoadBaseJS = false

    /**
     * Sets up SoLoader once, on the first access to this object, before any React Native native
     * code loads.
     */
    init {
        SoLoader.init(WAppRuntime.getApplication(), false)
    }

    /**
     * RN上下文初始化的回调，
     */
    private val reactEventListener = object : ReactInstanceEventListener {
        override fun onReactContextInitialized(context: ReactContext) {
            hasLoadBaseJS = true
            // Removing itself keeps the listener to one callback per instance.
            sharedReactInstance?.removeReactInstanceEventListener(this)
        }
    }

    /**
     * react instance
     */
    var sharedReactInstance: com.facebook.react.ReactInstanceManager? = null

    /**
     * 预加载base.js
     */
    fun preloadBaseJS(baseJSPath: String, currentActivity: Activity?, useDeveloperSupport: Boolean) {
        // A repeat call returns without applying its new path or activity.
        if (sharedReactInstance != null) return
        val packages = ArrayList<ReactPackage>()
        packages.add(MainReactPackage())
        packages.add(RCTBridgePackage())
        packages.add(SvgPackage())
        packages.add(RNGestureHandlerPackage())
        // This replaces the process-global factory, so it also changes the client used by the
        // release loader's instance.
        OkHttpClientProvider.setOkHttpClientFactory {
            WWebServiceManager.getClient().newBuilder()
                .cookieJar(ReactCookieJarContainer())
                .build()
        }
        // The host is written even though this method loads from a file path.
        setDebugURL("localhost:8081")
        val builder = com.facebook.react.ReactInstanceManager.builder()
        builder.setApplication(currentActivity?.application).setCurrentActivity(currentActivity).setJsEngineAsHermes(true)
            .setNativeModuleCallExceptionHandler { error ->
                WLog.log("sdkRNCore-WComponentView", error.stackTraceToString())
                WLog.log("JSDebugBundleLoader js load error !!!")
            }.setJSBundleFile(baseJSPath).setJSMainModulePath("index").addPackages(packages)
            .setUseDeveloperSupport(false).setInitialLifecycleState(LifecycleState.RESUMED)
        sharedReactInstance = builder.build()
        sharedReactInstance?.let {
            it.addReactInstanceEventListener(reactEventListener)
            it.createReactContextInBackground()
        }
    }

    private fun setDebugURL(baseJSURL: String) {
        val packagerConnectionSettings = PackagerConnectionSettings(WAppRuntime.getApplication())
        // Sets the host:port, such as localhost:8081, that React Native's dev support uses to
        // reach the packager.
        packagerConnectionSettings.debugServerHost = baseJSURL
    }

    /**
     * No bundle file is set, so the JS must come from the packager at baseJSURL, through dev
     * support with main module index.
     */
    fun preloadBaseJSFromUrl(baseJSURL: String, currentActivity: Activity?, useDeveloperSupport: Boolean) {
        if (sharedReactInstance != null) return
        val packages = ArrayList<ReactPackage>()
        packages.add(MainReactPackage())
        packages.add(RCTBridgePackage())
        packages.add(SvgPackage())
        packages.add(RNGestureHandlerPackage())
        OkHttpClientProvider.setOkHttpClientFactory {
            WWebServiceManager.getClient().newBuilder()
                .cookieJar(ReactCookieJarContainer())
                .build()
        }
        // The host must be written before the instance is built, because context creation starts
        // right after.
        setDebugURL(baseJSURL)
        val builder = com.facebook.react.ReactInstanceManager.builder()
        builder.setApplication(currentActivity?.application).setCurrentActivity(currentActivity)
            .setJsEngineAsHermes(true).setNativeModuleCallExceptionHandler { error ->
                WLog.log("sdkRNCore-WComponentView", error.stackTraceToString())
                WLog.log("JSDebugBundleLoader js load error !!!")
            }.setJSMainModulePath("index").addPackages(packages).setUseDeveloperSupport(useDeveloperSupport)
            .setInitialLifecycleState(LifecycleState.RESUMED)
        sharedReactInstance = builder.build()
        sharedReactInstance?.let {
            it.addReactInstanceEventListener(reactEventListener)
            it.createReactContextInBackground()
        }
    }
}
