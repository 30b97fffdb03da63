/*
 * Owns one shared ReactInstanceManager that runs a base JS bundle and then loads split bundles
 * into the same JS context. preloadBaseJS builds the instance with the SDK's packages and starts
 * context creation in the background. A listener sets hasLoadBaseJS once the context is ready, and
 * loadSplitJS waits on that flag before it loads a file. Destroying the watched activity, or
 * calling clear, tears the instance down and resets the flag, so a later preload starts over. A
 * map keeps per-bundle loaded flags that callers set and query; only clear empties it.
 */
package com.norvavio.woa.sdk.rncore.split

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.facebook.react.bridge.ReactContext
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.network.OkHttpClientProvider
import com.facebook.react.modules.network.ReactCookieJarContainer
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.horcrux.svg.SvgPackage
import com.swmansion.gesturehandler.RNGestureHandlerPackage
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.net.WWebServiceManager
import com.norvavio.woa.sdk.rncore.bridge.RCTBridgePackage

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.delay

/**
 * @description 控制多JS Bundle加载器
 */
object JSBundleLoader {
    private const val TAG = "sdkRNCore-JSBundleLoader"

    /**
     * 已加载过的 js文件
     */
    private val loadedJSBundleMap = ConcurrentHashMap<String, Boolean>()

    /**
     * 基础的js文件
     */
    private var baseJSBundlePath:String = "assets://base.js"

    /**
     * 第一次只能加载base.js bundle文件
     */
    @Volatile
    private var hasLoadBaseJS = false

    /**
     * SoLoader must be set up before React Native loads its native libraries; this runs once, on
     * the first access to the object.
     */
    init {
        SoLoader.init(WAppRuntime.getApplication(), false)
    }

    /**
     * RN上下文初始化的回调，
     */
    private val reactEventListener = object : ReactInstanceEventListener {
        override fun onReactContextInitialized(context: ReactContext) {
            // Releases any loadSplitJS callers that are polling this flag.
            hasLoadBaseJS = true
            // The listener removes itself, so it reacts only to the first context of the instance
            // it was added to.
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
        WLog.log("JSBundleLoader  preloadBaseJS ${sharedReactInstance == null}")
        // While an instance exists, a second preload returns at once and its baseJSPath and
        // activity are not used.
        if (sharedReactInstance != null) return
        // 监听生命周期
        if (currentActivity is LifecycleOwner) {
            currentActivity.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    // ON_DESTROY targets DESTROYED, the lowest state, so only the destroy event
                    // passes this check.
                    if (event.targetState <= Lifecycle.State.DESTROYED) {
                        WLog.log("sdkRNCore-WComponentView","onStateChanged: $source has been destroyed!")
                        source.lifecycle.removeObserver(this)
                        // Unlike clear, this path leaves loadedJSBundleMap untouched, so bundles
                        // stay marked as loaded for the next instance.
                        sharedReactInstance?.destroy()
                        sharedReactInstance = null
                        hasLoadBaseJS = false
                    }
                }
            })
        }
        val packages = ArrayList<ReactPackage>()
        packages.add(MainReactPackage())
        packages.add(RCTBridgePackage())
        packages.add(SvgPackage())
        packages.add(RNGestureHandlerPackage())
        // React Native's client factory is process-global, so every later RN network request
        // copies the SDK client's settings but uses React's cookie jar.
        OkHttpClientProvider.setOkHttpClientFactory {
            WWebServiceManager.getClient().newBuilder()
                .cookieJar(ReactCookieJarContainer())
                .build()

        }
        baseJSBundlePath = baseJSPath
        val builder = com.facebook.react.ReactInstanceManager.builder()
        // The instance uses Hermes and starts in RESUMED. Native-module exceptions go to the
        // handler from setNativeExceptionHandler and are ignored when none is set.
        builder.setApplication(currentActivity?.application).setCurrentActivity(currentActivity).setJsEngineAsHermes(true)
            .setNativeModuleCallExceptionHandler { e: Exception ->
                mNativeExceptionHandler?.handleException(e)
            }.setJSBundleFile(baseJSPath).setJSMainModulePath("index").addPackages(packages)
            .setUseDeveloperSupport(useDeveloperSupport).setInitialLifecycleState(LifecycleState.RESUMED)
        sharedReactInstance = builder.build()
        sharedReactInstance?.let {
            // The listener is attached before background creation starts, so the initialization
            // callback cannot fire before it is registered.
            it.addReactInstanceEventListener(reactEventListener)
            it.createReactContextInBackground()
        }
    }

    /**
     * 清理原先的容器
     */
    fun clear() {
        WLog.log("JSBundleLoader  clear ")
        sharedReactInstance?.destroy()
        sharedReactInstance = null
        loadedJSBundleMap.clear()
        hasLoadBaseJS = false
    }


    /**
     * 动态加载js文件。
     * @param jsBundlePath String
     */
    suspend fun loadSplitJS(jsBundlePath: String) {
        // Polls every 20 ms with no limit; the loop ends only when the flag turns true or the
        // coroutine is cancelled at delay.
        while (!hasLoadBaseJS) {
            delay(20)
        }
        WLog.debugLog(TAG, "loadSplitJS : $jsBundlePath")
        // The flag is checked again because clear or activity destruction can reset it after the
        // loop ends; an empty path is skipped.
        if (hasLoadBaseJS && jsBundlePath.isNotEmpty()) {
            // The path also serves as the source URL; if the instance or context is gone, the ?.
            // chain skips the load.
            sharedReactInstance?.currentReactContext?.catalystInstance?.loadSplitBundleFromFile(jsBundlePath, jsBundlePath)
        }
    }

    fun setBundleLoadedStatus(bundleName: String, loaded: Boolean) {
        loadedJSBundleMap[bundleName] = loaded
    }

    fun getBundleLoadedStatus(bundleName: String): Boolean {
        // Names that were never set read as false.
        return loadedJSBundleMap[bundleName] ?: false
    }

    /**
     * js的执行异常回调
     */
    private var mNativeExceptionHandler: NativeModuleCallExceptionHandler? = null

    /**
     * The builder's lambda reads this field each time an exception occurs, so a handler set after
     * preload still receives exceptions.
     */
    fun setNativeExceptionHandler(handler: NativeModuleCallExceptionHandler) {
        mNativeExceptionHandler = handler
    }
}
