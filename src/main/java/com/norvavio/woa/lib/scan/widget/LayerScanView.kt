/*
 * A scan view that adds an overlay inflated from a layout the factory supplies, then passes the
 * inflated view and this view back to the factory for setup.
 */
package com.norvavio.woa.lib.scan.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.norvavio.woa.lib.scan.core.ILayerViewFactory
import com.norvavio.woa.lib.scan.utils.ViewUtil

open class LayerScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoreScanView(context, attrs, defStyleAttr) {

    open fun addLayerView(layerViewFactory: ILayerViewFactory) {
        // Inflating against this view without attaching applies this parent's layout params; the
        // view is attached next, so initLayerView receives it already in the hierarchy.
        val layerView = LayoutInflater.from(context)
            .inflate(layerViewFactory.getLayerLayoutResId(), this as ViewGroup, false)
        ViewUtil.addView(this, layerView)
        layerViewFactory.initLayerView(layerView, this)
    }
}
