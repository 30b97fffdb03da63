/*
 * Each toast overload hands its text to WToastUtil.show and ignores its receiver; lambda overloads
 * evaluate the lambda at once.
 */
package com.norvavio.koa.multiscreen.ext

import android.content.Context
import androidx.fragment.app.Fragment
import com.norvavio.woa.lib.utils.WToastUtil

/**
 * toast 弹簧窗
 */
fun Context.toast(value: String) {
    WToastUtil.show(value)
}

fun Fragment.toast(value: String) {
    WToastUtil.show(value)
}

fun Context.toast(value: () -> String) {
    WToastUtil.show(value())
}

fun Fragment.toast(value: () -> String) {
    WToastUtil.show(value())
}
