package com.norvavio.woa.sdk.rncore.split

import com.facebook.react.ReactInstanceManagerBuilder
import com.facebook.react.bridge.NativeModuleCallExceptionHandler

/**
 * The two builder calls the loaders make, in the terms of the served react-android.
 *
 * Its builder picks the JS engine itself when built (the engine whose native library is
 * present), so the Hermes choice needs no setting here.
 */
@Suppress("UNUSED_PARAMETER")
fun ReactInstanceManagerBuilder.setJsEngineAsHermes(hermes: Boolean): ReactInstanceManagerBuilder = this

/**
 * Exceptions from native module calls go to the builder's JS exception handler.
 */
fun ReactInstanceManagerBuilder.setNativeModuleCallExceptionHandler(
    handler: NativeModuleCallExceptionHandler
): ReactInstanceManagerBuilder = setJSExceptionHandler(handler)
