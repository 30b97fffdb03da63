/*
 * Holds the string names that scan results use for barcode formats, plus UNKNOW as a fallback.
 * Each constant's value equals its own name.
 */
package com.norvavio.woa.lib.scan.core

import androidx.annotation.StringDef

/**
 * Barcode format names reported in ScanResult.format; both decoders map their own formats to
 * these names.
 */
object ConstantValue {

    const val QR_CODE = "QR_CODE"
    const val AZTEC = "AZTEC"
    const val DATA_MATRIX = "DATA_MATRIX"
    const val PDF_417 = "PDF_417"
    const val CODE_39 = "CODE_39"
    const val CODE_93 = "CODE_93"
    const val CODE_128 = "CODE_128"
    const val EAN_8 = "EAN_8"
    const val EAN_13 = "EAN_13"
    const val ITF = "ITF"
    const val UPC_A = "UPC_A"
    const val UPC_E = "UPC_E"
    const val CODABAR = "CODABAR"
    const val UNKNOW = "UNKNOW"

    /**
     * A source-retained annotation that lets lint check that only these strings are passed. It
     * does nothing at runtime.
     */
    @StringDef(QR_CODE, AZTEC, DATA_MATRIX, PDF_417, CODE_39, CODE_93, CODE_128, EAN_8, EAN_13, ITF, UPC_A, UPC_E, CODABAR, UNKNOW)
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.PROPERTY)
    annotation class CodeFormat
}
