package com.velberia.kim.kit.utils

import android.os.Bundle

/**
 * 跳转的结果监听
 * <p>兼容多Activity，分屏在Dialog下和去除分屏两种模式</>
 *
 * @param resultCode 结果码，分屏model不需要回调这个结果码，只需要回调 data
 * @param dataKey 跳转的Intent key
 * @param data 回跳Intent 数据体
 */
data class DispatchResult(val resultCode: Int, val dataKey: String, val data: Bundle?)
