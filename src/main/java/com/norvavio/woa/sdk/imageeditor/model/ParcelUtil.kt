/*
 * Saves a Matrix as its nine float values. read overwrites every value of a Matrix the caller
 * passes in.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.graphics.Matrix
import android.os.Parcel

object ParcelUtil {
    fun write(parcel: Parcel, matrix: Matrix) {
        val values = FloatArray(9)
        matrix.getValues(values)
        parcel.writeFloatArray(values)
    }

    fun read(parcel: Parcel, matrix: Matrix) {
        val values = FloatArray(9)
        // readFloatArray expects the array length that writeFloatArray stored, which is always 9
        // here.
        parcel.readFloatArray(values)
        matrix.setValues(values)
    }
}
