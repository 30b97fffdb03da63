/*
 * Declares fixed string keys for the utility module's components. The separators are inconsistent:
 * some keys put an underscore after the util prefix and others a hyphen. Each value must therefore
 * be copied exactly rather than built from a pattern.
 */
package com.norvavio.woa.lib.utils

/**
 * @description 工具模块对外提供的常量
 */
const val UTIL_WJSONUTIL = "util_WJsonUtil"
const val UTIL_WNETWORKUTIL = "util_WNetWorkUtil"

const val UTIL_WHANDLER = "util-WHandler"
const val UTIL_WOAEXTERNALLIVEDATA = "util_WoaExternalLiveData"
const val UTIL_WSTATUSBARUTIL = "util_WStatusBarUtil"
const val UTIL_WFILE = "util-WFileUtil"
const val UTIL_TOASTCOMPAT = "util_ToastCompat"
const val UTIL_WURLUTIL = "util_WUrlUtil"
const val UTIL_WBITMAPUTIL = "util-WBitmapUtil"
const val UTIL_WMD5UTIL="util_WMD5Util"
const val UTIL_WMULTISCREEN="util-WMultiScreenUtil"
const val UTIL_WLANGUAGEUTIL="util_WLanguageUtil"
const val UTIL_NETWORK = "util-NetworkStateManager"
const val UTIL_WAPPRUNTIME = "util-WAppRuntime"
