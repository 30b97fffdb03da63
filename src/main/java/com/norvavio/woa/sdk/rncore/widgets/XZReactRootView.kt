package com.norvavio.woa.sdk.rncore.widgets

import android.content.Context
import com.facebook.react.ReactRootView

/**
 * The React root view that a workbench block is mounted in.
 */
class XZReactRootView(context: Context) : ReactRootView(context)
