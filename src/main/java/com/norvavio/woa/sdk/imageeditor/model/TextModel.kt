/*
 * Holds every text sticker plus the one on top, parceling the list and then that sticker.
 */
package com.norvavio.woa.sdk.imageeditor.model

import android.os.Parcel
import android.os.Parcelable

class TextModel (
  val texts: MutableList<Text> = ArrayList(),
  var currentTopText: Text? = null,
): Parcelable {
  constructor(parcel: Parcel) : this(
			mutableListOf<Text>().apply {
				parcel.readList(this, Text::class.java.classLoader)
			},
			parcel.readParcelable(Text::class.java.classLoader)
  ) {
  }


	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeList(this.texts)
		// Written apart from the list, so after restoring it is a new Text equal to its list entry
		// but not the same instance.
		parcel.writeParcelable(this.currentTopText, flags)
	}

	override fun describeContents(): Int {
		return 0;
	}

	companion object CREATOR : Parcelable.Creator<TextModel> {
		override fun createFromParcel(parcel: Parcel): TextModel {
			return TextModel(parcel)
		}

		override fun newArray(size: Int): Array<TextModel?> {
			return arrayOfNulls(size)
		}
	}
}
