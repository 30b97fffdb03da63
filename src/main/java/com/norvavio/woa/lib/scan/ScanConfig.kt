/*
 * Holds one mutable choice of scanning backend, which defaults to the scan-kit type until init
 * replaces it.
 */
package com.norvavio.woa.lib.scan

/**
 * 对于OCR扫码的配置，包括是Zxing还是扫码库
 *
 */
object ScanConfig {

    const val OCR_UNKNOWN_TYPE = -1

    const val OCR_ZXING_TYPE = 0

    const val OCR_SCAN_KIT_TYPE = 1

    //支持动态设置
    private var ocrType = OCR_SCAN_KIT_TYPE

    fun init(ocrType: Int) {
        this.ocrType = ocrType
    }

    /**
     * Any other value, such as OCR_UNKNOWN_TYPE, makes both this check and isUseZxing false.
     */
    internal fun isUseScanKit() = ocrType == OCR_SCAN_KIT_TYPE

    internal fun isUseZxing() = ocrType == OCR_ZXING_TYPE
}
