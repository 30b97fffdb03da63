/*
 * Holds the scan request fields that Gson reads from a web page call, and maps the requested scan
 * types to format names. isNeedResult reads needResult, and getFormats walks scanType through the
 * private key and format constants below.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.business.param.invoke

import com.google.gson.annotations.SerializedName

/**
 * 扫一扫参数
 */
class ScanInvParam {

    /**
     * Keys match exactly and case-sensitively, so "QRCode" falls to the ignored else branch.
     */
    companion object {

        const val NEED_RESULT = 1

        private const val SCAN_TYPE_QRCODE = "qrCode"
        private const val SCAN_TYPE_MAXICODE = "maxiCode"
        private const val SCAN_TYPE_DATA_MATRIX = "datamatrix"
        private const val SCAN_TYPE_DATA_PDF417 = "pdf417"
        private const val SCAN_TYPE_BARCODE = "barCode"

        private const val FORMAT_QRCODE = "QR_CODE"
        private const val FORMAT_MAXICODE = "MAXICODE"
        private const val FORMAT_DATA_MATRIX = "DATA_MATRIX"
        private const val FORMAT_PDF_417 = "PDF_417"
    }

    @SerializedName("needResult")
    var needResult = 0

    @SerializedName("scanType")
    var scanType: Array<String>? =null

    @SerializedName("barCodeInput")
    var barCodeInput = false

    @SerializedName("onlyFromCamera")
    var onlyFromCamera = false

    /**
     * Expanded in full for every barCode entry, giving thirteen names each time.
     */
    private val barcodeFormats: Array<String>
        get() {
            return arrayOf(
                "AZTEC",
                "CODABAR",
                "CODE_39",
                "CODE_93",
                "CODE_128",
                "EAN_8",
                "EAN_13",
                "ITF",
                "RSS_14",
                "RSS_EXPANDED",
                "UPC_A",
                "UPC_E",
                "UPC_EAN_EXTENSION"
            )
        }

    /**
     * Only 1 counts, so 0, 2 or -1 all give false.
     */
    fun isNeedResult() = needResult == 1

    /**
     * 根据条件解析返回一个format
     */
    fun getFormats(): Array<String>? {
        // A null or empty scanType returns null, not an empty array.
        scanType?.takeIf {
            it.isNotEmpty()
        }?.let {
            val resultFormats: MutableList<String> = ArrayList()
            for (s in it) {
                // Entries are not de-duplicated: ["barCode","pdf417"] gives the 13 barcode names
                // then PDF_417, 14 in all, and ["qrCode","qrCode"] gives QR_CODE twice.
                when (s) {
                    SCAN_TYPE_DATA_PDF417 -> resultFormats.add(FORMAT_PDF_417)
                    SCAN_TYPE_QRCODE -> resultFormats.add(FORMAT_QRCODE)
                    SCAN_TYPE_BARCODE -> resultFormats.addAll(barcodeFormats)
                    SCAN_TYPE_MAXICODE -> resultFormats.add(FORMAT_MAXICODE)
                    SCAN_TYPE_DATA_MATRIX -> resultFormats.add(FORMAT_DATA_MATRIX)
                    else -> {

                    }
                }
            }
            // Input with only unknown keys, such as ["foo"], returns an empty array.
            return resultFormats.toTypedArray()
        }
        return null
    }
}
