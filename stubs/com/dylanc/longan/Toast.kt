// Replacement for Longan's toast helpers (com.dylanc:longan is served by no registry here).
@file:JvmName("ToastKt")

package com.dylanc.longan

import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

fun toast(text: CharSequence?): Toast = application.toast(text)

fun Context.toast(text: CharSequence?): Toast =
  Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).apply { show() }

fun Fragment.toast(text: CharSequence?): Toast = requireContext().toast(text)
