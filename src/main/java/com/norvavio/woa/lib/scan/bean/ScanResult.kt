package com.norvavio.woa.lib.scan.bean

import android.graphics.PointF
import com.norvavio.woa.lib.scan.core.ConstantValue

/**
 *
 * 描述: 扫码结果
 */
data class ScanResult(

    var text: String = "",

    @ConstantValue.CodeFormat
    var format: String = "UNKNOW",
    /**
     * 图像宽度
     */
    var width: Int = 0,
    /**
     * 图像高度
     */
    var height: Int = 0,
    /**
     * 二维码坐标点
     */
    var points: List<PointF> = emptyList(),


    /**
     * 二维码中心的点
     */
    var centerPoint: PointF? = null,

    /**
     * 缩放比例
     */
    var zoomRatio: Double = 1.0,
)
