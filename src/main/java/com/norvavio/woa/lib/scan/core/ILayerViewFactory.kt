package com.norvavio.woa.lib.scan.core

import android.view.View
import android.view.ViewGroup

/**
 * 描述: 描述框的创建工厂
 *
 */
interface ILayerViewFactory {
    /**
     * 自定义描述框的布局资源id
     */
    fun getLayerLayoutResId() : Int

    /**
     * 与布局资源id相对应的init
     */
    fun initLayerView(layerView: View, parent: ViewGroup)
}
