/*
 * Registers the SDK's native modules with React Native and supplies no view managers.
 */
package com.norvavio.woa.sdk.rncore.bridge

import android.view.View

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

import java.util.Collections

class RCTBridgePackage : ReactPackage {
    override fun createNativeModules(context: ReactApplicationContext): MutableList<NativeModule> {
        // A new list and new module instances are built on each call, so every
        // ReactApplicationContext gets its own pair bound to that context.
        return arrayListOf<NativeModule>(RCTBridgeModule(context), RCTCustomEventModule(context))

    }

    override fun createViewManagers(context: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        // The returned empty list cannot be modified.
        return Collections.emptyList()
    }

}
