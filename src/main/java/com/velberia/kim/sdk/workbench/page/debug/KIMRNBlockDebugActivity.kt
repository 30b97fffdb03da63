/*
 * Hosts one React Native block for debugging. It reads the launch extras and preloads the base JS
 * through JSDebugBundleLoader, from a URL if one is given or else from the asset path. After a
 * short delay it mounts a WComponentView into the layout. The extras fill fields that
 * initRNComponentLoad turns into the component's initial properties, and a button sends a named
 * event with text content through WComponentView.sendEvent. On destroy the component is unmounted,
 * and the loader's shared React instance is destroyed and cleared.
 */
package com.velberia.kim.sdk.workbench.page.debug

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import com.facebook.react.bridge.Callback
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.velberia.kim.sdk.workbench.databinding.WorkbenchActivityRnBlockDebugBinding
import com.norvavio.woa.lib.utils.ThreadManager
import com.norvavio.woa.lib.utils.WAppRuntime
import com.norvavio.woa.lib.utils.WLanguageUtil
import com.norvavio.woa.lib.utils.WMultiScreenUtil
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils
import com.norvavio.woa.sdk.entry.WpsServiceEntry
import com.norvavio.woa.sdk.rncore.WRNCore
import com.norvavio.woa.sdk.rncore.config.EnvironmentConfig
import com.norvavio.woa.sdk.rncore.config.IRCTNativeModuleConfig
import com.norvavio.woa.sdk.rncore.split.JSDebugBundleLoader
import com.norvavio.woa.sdk.rncore.widgets.WComponentView

@Suppress("DEPRECATION")
class KIMRNBlockDebugActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    companion object {

        const val BUNDLE_KEY_JS_URL = "url"
        const val BUNDLE_KEY_MODULE_NAME = "name"
        const val BUNDLE_KEY_BLOCK_ID = "blockId"
        const val BUNDLE_KEY_CONFIG = "config"
        const val BUNDLE_KEY_BLOCK_HEIGHT = "height"
    }

    /**
     * Asset bundle path. It is used for preloading when no URL extra is given, and it is always
     * passed to the component view.
     */
    private var mJsBundlePath = "assets://index.android.bundle"

    private var mJsBundleUrl: String? = ""

    /**
     * Passed to both the preload call and the component view, so both use the same
     * developer-support setting.
     */
    private val useDeveloperSupport = true

    /**
     * Overwritten in checkParamsValid, which falls back to "BlockBasicApp" when the extra is
     * missing.
     */
    private var mModuleName = "BlockTodo"

    private var mComponentView: WComponentView? = null

    private lateinit var mViewBinding: WorkbenchActivityRnBlockDebugBinding

    private var mBlockID: String? = ""

    private var mConfigStr: String? = ""

    /**
     * Zero means no height: only positive values reach the component properties.
     */
    private var mBlockHeight: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = WorkbenchActivityRnBlockDebugBinding.inflate(layoutInflater)

        setContentView(mViewBinding.root)

        // Must run before the preload branch below, because it sets mJsBundleUrl.
        checkParamsValid()

        if (!mJsBundleUrl.isNullOrEmpty()) {
            JSDebugBundleLoader.preloadBaseJSFromUrl(mJsBundleUrl!!, this, useDeveloperSupport)
        } else {
            JSDebugBundleLoader.preloadBaseJS(mJsBundlePath, this, useDeveloperSupport)
        }

        // Listener setup and component mounting run 500 ms later through the root view's post
        // queue, after the preload call has already been made.
        mViewBinding.root.postDelayed({
            initRNListener()
            initRNComponentLoad()
        },500)

    }

    private fun checkParamsValid() {
        val bundle = intent
        mModuleName = bundle?.getStringExtra(BUNDLE_KEY_MODULE_NAME) ?: "BlockBasicApp"
        mJsBundleUrl = bundle?.getStringExtra(BUNDLE_KEY_JS_URL)
        mBlockID = bundle?.getStringExtra(BUNDLE_KEY_BLOCK_ID)
        mConfigStr = bundle?.getStringExtra(BUNDLE_KEY_CONFIG)
        mBlockHeight = bundle?.getIntExtra(BUNDLE_KEY_BLOCK_HEIGHT, 0)
    }

    /**
     * The title and content must both be non-empty; otherwise a toast is shown and nothing is
     * sent.
     */
    private fun initRNListener(){
        mViewBinding.sendEventBtn.setOnClickListener {
            val eventTitle = mViewBinding.eventTitleEditText.text.toString()
            val eventContent = mViewBinding.eventContentEditText.text.toString()
            if (eventTitle.isEmpty() || eventContent.isEmpty()) {
                WToastUtil.show("事件名和事件内容必须非空！")
                return@setOnClickListener
            }
            WComponentView.sendEvent(eventTitle,eventContent)
        }
    }

    /**
     * Builds the component with the module name and bundle path, attaches the initial properties
     * and starts it in debug mode. It then adds the returned view full-width to the content
     * container and keeps it so onDestroy can unmount it.
     */
    private fun initRNComponentLoad() {
        val isTablet = !WMultiScreenUtil.isSmallSize(this)
        val fontScaleLevel = KIMSdkDisplayUtils.acquireGearPosition()
        val componentView = WComponentView(this)
        componentView.setCurrentActivity(this)
        componentView.setModuleName(mModuleName)
        componentView.setJsBundlePath(mJsBundlePath)
        val property = Bundle().apply {
            putString("blockId",mBlockID)
            putString("config",mConfigStr)
            putBoolean("isPadStyle", isTablet)
            putBoolean("showBadge", false)
            putInt("fontScaleLevel", fontScaleLevel)
            // Launch time in milliseconds as a string, taken when the component is built.
            putString("activeTimestr", System.currentTimeMillis().toString())
        }
        // A height of 0 (the default when the extra is absent) adds no "height" key, while 240
        // adds height=240.
        mBlockHeight?.let {
            if (it>0){
                property.putInt("height",it)
            }
        }
        componentView.addProperties(property)
        componentView.setUseDeveloperSupport(useDeveloperSupport)
        val view = componentView.startDebugReact()
        mComponentView = view
        mViewBinding.componentContentRl.addView(
            view, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * True when a privatization config URL is set; the result feeds EnvironmentConfig in
     * initRNCoreLoad.
     */
    private fun isPrivate(): Boolean {
        return !TextUtils.isEmpty(WpsServiceEntry.privatizationConfigUrl)
    }

    /**
     * Initializes WRNCore with a module config that forwards to WRNCore.customNativeModuleConfig,
     * together with the private flag and the current locale as a language tag.
     */
    private fun initRNCoreLoad() {
        val locale = WLanguageUtil.getCurrentLocale(WAppRuntime.getApplication())
        WRNCore.init(
            object : IRCTNativeModuleConfig {
                override fun openDeeplink(currentActivity: Activity, linkUrl: String) {
                    WRNCore.customNativeModuleConfig
                        ?.openDeeplink(currentActivity, linkUrl)
                }

                override fun addSocketListener(
                    lifecycleOwner: LifecycleOwner,
                    subType: String,
                    eventCallback: Callback
                ) {
                    // With no custom config nothing is registered; otherwise registration is
                    // posted to the main thread.
                    WRNCore.customNativeModuleConfig ?: return
                    ThreadManager.getInstance().mainThread().execute {
                        WRNCore.customNativeModuleConfig!!
                            .addSocketListener(lifecycleOwner, subType, eventCallback)
                    }
                }
            },
            EnvironmentConfig(
                isPrivate(), false,
                locale.toLanguageTag()
            )
        )
    }

    /**
     * React Native calls this when JS does not handle the back press, so the activity's default
     * back behavior runs.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        mComponentView?.unmountReactApplication()
        // Clearing the field after destroy leaves the loader holding no reference to the destroyed
        // instance.
        JSDebugBundleLoader.sharedReactInstance?.destroy()
        JSDebugBundleLoader.sharedReactInstance = null
    }
}
