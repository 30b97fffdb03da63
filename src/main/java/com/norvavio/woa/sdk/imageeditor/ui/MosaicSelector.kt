/*
 * Forwards taps on the two mosaic buttons to onType as MosaicType.Pixel or MosaicType.Blur; no
 * state is kept here, so every tap reports again.
 */
package com.norvavio.woa.sdk.imageeditor.ui

import com.norvavio.woa.sdk.imageeditor.model.MosaicType
import com.norvavio.woa.sdk.imagepicker.databinding.ImageditorViewMosaicSelectorBinding

class MosaicSelector(val binding: ImageditorViewMosaicSelectorBinding, onType: (MosaicType) -> Unit) {
    init {
        binding.mosaicPixel.setOnClickListener {
            onType.invoke(MosaicType.Pixel)
        }

        binding.mosaicBlur.setOnClickListener {
            onType.invoke(MosaicType.Blur)
        }
    }
}
