/*
 * Bundles the five layer models so one Parcelable carries the whole editor state. Each sub-model
 * parcels itself; this class only fixes their order. animateMatrix defaults to a no-op lambda, so
 * calling it before the view assigns one does nothing.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 编辑器的全部数据，随 View 状态保存和恢复。animateMatrix 不保存，恢复后由 View 重新设置
 */
class EditorModel(
    val cropModel: CropModel = CropModel(),
    val mosaicModel: MosaicModel = MosaicModel(),
    val linesModel: LinesModel = LinesModel(),
    val rectsModel: RectsModel = RectsModel(),
    val textModel: TextModel = TextModel()
) : Parcelable {

    /**
     * 让画布动画到 cropModel.matrix
     */
    var animateMatrix: () -> Unit = {}

    /**
     * Reads in the exact order writeToParcel writes. A null read fails at !!, so each sub-model
     * must have been written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(CropModel::class.java.classLoader)!!,
        parcel.readParcelable(MosaicModel::class.java.classLoader)!!,
        parcel.readParcelable(LinesModel::class.java.classLoader)!!,
        parcel.readParcelable(RectsModel::class.java.classLoader)!!,
        parcel.readParcelable(TextModel::class.java.classLoader)!!
    )

    /**
     * writeParcelable stores each class name before its data, which is why the reader passes a
     * class loader.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(cropModel, flags)
        dest.writeParcelable(mosaicModel, flags)
        dest.writeParcelable(linesModel, flags)
        dest.writeParcelable(rectsModel, flags)
        dest.writeParcelable(textModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditorModel> {
        override fun createFromParcel(parcel: Parcel): EditorModel {
            return EditorModel(parcel)
        }

        override fun newArray(size: Int): Array<EditorModel?> {
            return arrayOfNulls(size)
        }
    }
}
