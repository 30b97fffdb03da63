/*
 * Hosts a React Native component inside a FrameLayout. It is configured by chained setters and
 * then started with startReact or startDebugReact. Both start methods preload a shared base JS
 * instance through their loader when none exists and a bundle path is set. They then launch a
 * coroutine on the host's lifecycleScope that adds environment flags to the initial properties,
 * starts the root view with the loader's sharedReactInstance and adds it as a child. startReact
 * may first download and evaluate a split bundle on the IO dispatcher, and it skips mounting if
 * that step fails.
 */
package com.norvavio.woa.sdk.rncore.widgets

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModuleCallExceptionHandler
import com.norvavio.woa.lib.wlog.WLog
import com.norvavio.woa.sdk.rncore.WRNCore
import com.norvavio.woa.sdk.rncore.bridge.RCTCustomEventModule
import com.norvavio.woa.sdk.rncore.split.JSBundleLoader
import com.norvavio.woa.sdk.rncore.split.JSDebugBundleLoader
import com.norvavio.woa.sdk.rncore.split.PackageManager
import com.norvavio.woa.sdk.rncore.split.WBundlePackage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("unused")
class WComponentView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * Created with this view's context, but added as a child only when a start method's coroutine
     * runs, so until then this view shows nothing.
     */
    private val mReactRootView = XZReactRootView(context)

    private var mjsMainModulePath: String = "index"
    /**
     * These fields are read only by the start methods and their coroutines, so the setters below
     * must be called before startReact or startDebugReact.
     */
    private var mCurrentActivity: Activity? = null
    private var mInitialProperties: Bundle? = null
    private var mModuleName: String? = null
    /**
     * Split bundle that startReact fetches and evaluates; when this is null or its type is empty,
     * only the base bundle is used.
     */
    private var mSplitBundleInfo: WBundlePackage? = null
    private var mUseDeveloperSupport: Boolean = false
    private var mJsBundlePath: String? = null

    fun unmountReactApplication() {
        mReactRootView.unmountReactApplication()
    }

    /**
     * Stores the caller's Bundle itself, so the start methods write isPrivatization, isV7 and lang
     * into that same object.
     */
    fun addProperties(properties: Bundle): WComponentView {
        this.mInitialProperties = properties
        return this
    }

    fun setSplitBundleInfo(bundleInfo: WBundlePackage): WComponentView {
        this.mSplitBundleInfo = bundleInfo
        return this
    }

    fun setModuleName(moduleName: String): WComponentView {
        this.mModuleName = moduleName
        return this
    }

    fun setCurrentActivity(currentActivity: Activity): WComponentView {
        this.mCurrentActivity = currentActivity
        return this
    }

    fun setJSMainModulePath(jsMainModulePath: String): WComponentView {
        this.mjsMainModulePath = jsMainModulePath
        return this
    }

    fun setUseDeveloperSupport(useDeveloperSupport: Boolean): WComponentView {
        this.mUseDeveloperSupport = useDeveloperSupport
        return this
    }

    fun setJsBundlePath(jsBundlePath: String): WComponentView {
        this.mJsBundlePath = jsBundlePath
        return this
    }

    /**
     * Reads and writes go straight to the root view, unlike addProperties, which only takes effect
     * when a start method runs.
     */
    var appProperties: Bundle?
        get() = mReactRootView.appProperties
        set(value) {
            mReactRootView.appProperties = value
        }

    private val mReactPackages: MutableList<ReactPackage> = ArrayList()

    /**
     * Appends without removing duplicates, so repeated calls accumulate packages.
     */
    fun addPackages(reactPackages: List<ReactPackage>) = apply {
        mReactPackages.addAll(reactPackages)
    }

    /**
     * Debug counterpart of startReact: it uses JSDebugBundleLoader's shared instance and loads no
     * split bundle.
     */
    fun startDebugReact(): WComponentView {
        // Preload happens only when no shared instance exists yet and a path was set; otherwise
        // the current instance, which may be null, is passed on as is.
        if (JSDebugBundleLoader.sharedReactInstance == null && !mJsBundlePath.isNullOrEmpty()) {
            // 预加载 RN 工程
            JSDebugBundleLoader.preloadBaseJS(
                mJsBundlePath!!,
                mCurrentActivity,
                mUseDeveloperSupport
            )
        }

        (context as LifecycleOwner).lifecycleScope.launch {
            // The cast above requires the view's context to be a LifecycleOwner; when no
            // properties were set, a fresh Bundle is used here.
            val appProperties = mInitialProperties ?: Bundle()
            appProperties.putBoolean(
                "isPrivatization",
                WRNCore.environmentConfig.isPrivatization
            )
            appProperties.putBoolean(
                "isV7",
                WRNCore.environmentConfig.isV7
            )
            appProperties.putString("lang", WRNCore.environmentConfig.lang)

            mReactRootView.startReactApplication(
                JSDebugBundleLoader.sharedReactInstance,
                mModuleName,
                appProperties,
            )

            addView(mReactRootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        return this
    }

    fun startReact(): WComponentView {
        // For example, "true false" means there is no instance yet and a path is set, so
        // preloadBaseJS runs below.
        WLog.log("WComponentView  startReact ${JSBundleLoader.sharedReactInstance == null} ${mJsBundlePath.isNullOrEmpty()}")
        if (JSBundleLoader.sharedReactInstance == null && !mJsBundlePath.isNullOrEmpty()) {
            // 预加载 RN 工程
            JSBundleLoader.preloadBaseJS(
                mJsBundlePath!!,
                mCurrentActivity,
                mUseDeveloperSupport
            )
        }

        (context as LifecycleOwner).lifecycleScope.launch {
            // With no split info, or a type of "", takeIf yields null and the elvis gives true, so
            // mounting proceeds without any download; otherwise the IO block's result decides.
            val loadSuccess: Boolean = mSplitBundleInfo?.takeIf { it.type.isNotEmpty() }?.let { bundle ->
                // 在 IO 线程中按需下载并加载分包 JS Bundle
                withContext(Dispatchers.IO) {
                    var success = true
                    try {
                        // Downloads only when PackageManager reports the bundle as needing an
                        // update; an exception here skips the load below and is handled by the
                        // catch.
                        if (PackageManager.needUpdate(bundle)) {
                            PackageManager.downloadBundle(bundle)
                        }
                        // The per-pkgName loaded flag keeps a split that was already evaluated
                        // into the shared instance from being loaded again by another view.
                        if (!JSBundleLoader.getBundleLoadedStatus(bundle.pkgName)) {
                            val jsFile: String = PackageManager.getLocalBundle(bundle)
                            // An empty path from getLocalBundle counts as failure and leaves the
                            // flag unset, so a later start can try again.
                            if (jsFile.length > 0) {
                                JSBundleLoader.loadSplitJS(jsFile)
                                // Set only after loadSplitJS returns, so an exception during
                                // loading leaves the bundle marked as not loaded.
                                JSBundleLoader.setBundleLoadedStatus(bundle.pkgName, true)
                            } else {
                                WLog.logError(
                                    TAG,
                                    "loadSplitJS: " + bundle.pkgName + " error!"
                                )
                                success = false
                            }
                        } else {
                            WLog.debugLog(TAG, "hasLoaded : " + bundle.pkgName)
                        }
                    } catch (e: Exception) {
                        WLog.log(TAG, "startReact error: ${e.stackTraceToString()}")
                        // Any exception from the download or the load becomes a false result
                        // instead of escaping the coroutine.
                        success = false
                    }
                    success
                }
            } ?: true

            // On failure the root view is neither started nor added, so the component stays empty.
            if (loadSuccess) {
                val appProperties = mInitialProperties ?: Bundle()
                appProperties.putBoolean(
                    "isPrivatization",
                    WRNCore.environmentConfig.isPrivatization
                )
                appProperties.putBoolean(
                    "isV7",
                    WRNCore.environmentConfig.isV7
                )
                appProperties.putString("lang", WRNCore.environmentConfig.lang)

                mReactRootView.startReactApplication(
                    JSBundleLoader.sharedReactInstance,
                    mModuleName,
                    appProperties,
                )
                addView(
                    mReactRootView,
                    LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT
                    )
                )
            } else {
                WLog.logError(TAG, "add ReactRootView error!");
            }
        }
        return this
    }

    /**
     * Gives the same value as getModuleName; both return an empty string when no module name was
     * set.
     */
    fun getJsModuleName(): String {
        return mModuleName ?: ""
    }

    fun getModuleName(): String {
        return mModuleName ?: ""
    }

    companion object {
        const val TAG = "sdkRNCore-WComponentView"
        const val DEFAULT_JS_BUNDLE_PATH = "assets://base.js"

        @JvmStatic
        fun sendEvent(eventName: String, params: String?) {
            // Uses only JSBundleLoader's instance, not the debug loader's. It does nothing when
            // the instance, its current React context or the RCTCustomEventModule is missing, so
            // events sent before startup are dropped.
            JSBundleLoader.sharedReactInstance
                ?.currentReactContext
                ?.getNativeModule(RCTCustomEventModule::class.java)
                ?.sendEvent(eventName, params)
        }

        /**
         * 预加载 RN 工程
         */
        fun preloadBaseJS(baseJSPath: String, currentActivity: Activity?, useDeveloperSupport: Boolean) {
            JSBundleLoader.preloadBaseJS(baseJSPath, currentActivity, useDeveloperSupport)
        }

        /**
         * 设置 Native 异常全局处理
         */
        fun setNativeExceptionHandler(handler: NativeModuleCallExceptionHandler) {
            JSBundleLoader.setNativeExceptionHandler(handler)
        }

        fun resetJSBundleLoader(baseJSPath: String, currentActivity: Activity?, useDeveloperSupport: Boolean) {
            // Clearing comes first so that the preload that follows starts from an emptied loader.
            JSBundleLoader.clear()
            preloadBaseJS(baseJSPath, currentActivity, useDeveloperSupport)
        }

        /**
         * 清空释放JSBundleLoader的实际单例
         */
        fun clearJSBundleLoader() {
            JSBundleLoader.clear()
        }
    }

}
