/*
 * The rect and matrix are vals that are changed in place, so references to them held elsewhere
 * stay valid. Parceling writes the four rect values and then the nine matrix values.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable

/**
 * 裁剪数据：clipRect 是图片坐标下的展示区域（空表示整张图），matrix 是图片到视图的目标矩阵
 */
class CropModel() : Parcelable {
    val clipRect = RectF()
    val matrix = Matrix()

    /**
     * Fills the existing rect and matrix in place, reading the rect first, then the matrix, in the
     * same order as writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        clipRect.readFromParcel(parcel)
        ParcelUtil.read(parcel, matrix)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        clipRect.writeToParcel(dest, flags)
        ParcelUtil.write(dest, matrix)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CropModel> {
        override fun createFromParcel(parcel: Parcel): CropModel {
            return CropModel(parcel)
        }

        override fun newArray(size: Int): Array<CropModel?> {
            return arrayOfNulls(size)
        }
    }
}
