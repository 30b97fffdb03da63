// Replacement for Longan's system bar helpers (com.dylanc:longan is served by no registry here).
@file:JvmName("SystemBarKt")

package com.dylanc.longan

import android.annotation.SuppressLint
import android.content.res.Resources

/** The status bar height in pixels, as the framework's dimen gives it (0 where it has none). */
val statusBarHeight: Int
  @SuppressLint("DiscouragedApi", "InternalInsetResource")
  get() = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android")
    .let { if (it > 0) Resources.getSystem().getDimensionPixelSize(it) else 0 }
