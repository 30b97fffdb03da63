package com.velberia.kim.kit.media.preview.image

import android.content.Context
import android.util.AttributeSet

/**
 * Zoomable image of the media preview; pinch and double-tap zoom come from the photoview library.
 */
class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : com.github.chrisbanes.photoview.PhotoView(context, attrs, defStyle)
