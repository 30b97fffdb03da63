/*
 * Holds the one WoaMDParams set that all markdown views share, created lazily by instance() and
 * replaced whole by initParam or initParamForMsgCardMsg, so the last reset wins for every reader.
 * It also gives a default image width, a 2:3 height rule (600 gives 400, 0 stays 0) and drawable
 * level markers.
 */
package com.norvavio.woa.lib.wmarkdown.config

import com.norvavio.woa.lib.utils.WDisplayUtil

object WoaMDConfig {
    @JvmField
    val IMAGE_WIDTH_DEF = WDisplayUtil.dip2px(4 * 60f)
    lateinit var mParams: WoaMDParams

    @JvmStatic
    fun getImageHeight(width: Int): Int {
        return if (width == 0) 0 else (width * 2 / 3)
    }

    @JvmStatic
    fun instance(): WoaMDParams {
        if (!this::mParams.isInitialized) {
            mParams = WoaMDParams()
        }
        return mParams
    }

    @JvmStatic
    fun initParamForMsgCardMsg() {
        mParams = WoaMDParams().apply {
            BASE_TEXT_SIZE = 14
            QUOTE_TEXT_SIZE = WDisplayUtil.sp2px(14f)
            CODE_TEXT_SIZE = WDisplayUtil.sp2px(12f)
        }
    }

    @JvmStatic
    fun initParam() {
        mParams = WoaMDParams()
    }

    const val ERROR_IMAGE_LEVEL = 9999
    const val LOADING_IMAGE_LEVEL = 9998
    const val NORMAL_IMAGE_LEVEL = 0

}
