/*
 * Writes a Modal holding an input element and a textarea element to a Parcel, then reads it back
 * through Modal.CREATOR. Both the element tags and the whole modal must survive the round trip.
 */
package com.norvavio.woa.sdk.msgtransform.model.templatecard.modal

import android.app.Application
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextModalElementTest {

    @Test
    fun aModalReadBackFromAParcelKeepsItsInputAndTextareaElements() {
        val modal = Modal("modal", "title", listOf(InputModalElement(), TextAreaModalElement()))
        val parcel = Parcel.obtain()
        modal.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts where writing began; without this, createFromParcel
        // would read from the end.
        parcel.setDataPosition(0)

        val restored = Modal.CREATOR.createFromParcel(parcel)
        parcel.recycle()

        assertEquals(listOf("input", "textarea"), restored.body!!.map { it.tag() })
        assertEquals(modal, restored)
    }
}
