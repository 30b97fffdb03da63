// Replacement for Longan's soft-keyboard helpers (com.dylanc:longan is served by no registry here).
@file:JvmName("KeyboardKt")

package com.dylanc.longan

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

private val View.inputMethodManager: InputMethodManager
  get() = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

/** Focuses the view and opens the soft keyboard for it. */
fun View.showKeyboard() {
  isFocusable = true
  isFocusableInTouchMode = true
  requestFocus()
  inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/** Closes the soft keyboard opened for this view's window and drops the focus. */
fun View.hideKeyboard() {
  inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
  clearFocus()
}
