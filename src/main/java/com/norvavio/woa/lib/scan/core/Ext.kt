/*
 * Copies the Y (luminance) plane of a CameraX ImageProxy into a packed byte array, covering either
 * the whole frame or only its crop rectangle. Each function allocates the array unless the caller
 * passes one of exactly the needed size. When the row stride has no padding, the plane is read in
 * one bulk get; otherwise it is read row by row, skipping the padding at each row's end.
 */
package com.norvavio.woa.lib.scan.core

import androidx.camera.core.ImageProxy

/***
 * 获取Y通道的数据
 *
 * 不像Android.media.Image那样可能有边界，可能需要计算偏移。ImageProxy参考CameraX
 * ,可以直接从0开始
 *
 * @param outBytes Y通道的图像
 *
 * @return 1. 如果提供了outBytes，则outBytes中存放Y通道收集的结果
 *         2. 如果没有提供，则根据Image的情况计算出Y通道一个合适的大小，收集数据
 *
 */
fun ImageProxy.getYBytes(outBytes: ByteArray? = null): ByteArray {
    val size = width * height
    val rbytes = if (outBytes == null) ByteArray(size) else {
        // A caller array of the wrong size throws; an array of the right size leaves rbytes null,
        // so the copies below write into outBytes instead.
        if (outBytes.size != size) throw RuntimeException("请确保out的大小等于宽和高的乘积") else null
    }
    planes[0].let { yPlane ->
        val buffer = yPlane.buffer
        buffer.rewind()
        val yRowStride = yPlane.rowStride

        if (yRowStride == width) {
            buffer.position(0)
            rbytes?.let {
                buffer.get(it, 0, width * height)
            } ?: buffer.get(outBytes!!, 0, width * height)
        } else {
            var index = 0
            for (row in 0 until height) {
                // Example: with width 640 and stride 704, row 2 starts at byte 1408, and only 640
                // bytes are taken, skipping 64 padding bytes.
                buffer.position(row * yRowStride)
                rbytes?.let {
                    buffer.get(it, index, width)
                } ?: buffer.get(outBytes!!, index, width)
                index += width
            }
        }
    }
    return rbytes ?: outBytes!!
}

/***
 * 获取ImageProxy中Y通道的数据
 *
 * 对于Image，需要先获取到裁剪的大小，按照CropRect去收集Y通道的数据
 *
 * 因此out的大小直接由cropRect.width() *  cropRect.height()决定
 *
 * @param outBytes Y通道的图像
 *
 * @return 1. 如果提供了outBytes，则outBytes中存放Y通道收集的结果
 *         2. 如果没有提供，则根据Image的情况计算出Y通道一个合适的大小，收集数据
 */
fun ImageProxy.getYBytesCrop(outBytes: ByteArray? = null): ByteArray {
    val size = cropRect.width() * cropRect.height()
    val rbytes = if (outBytes == null) ByteArray(size) else {
        if (outBytes.size != size) throw RuntimeException("请确保out的大小等于宽和高的乘积") else null
    }
    planes[0].let { yPlane ->
        val buffer = yPlane.buffer
        buffer.rewind()
        val yRowStride = yPlane.rowStride
        if (yRowStride == cropRect.width()) {
            buffer.position(cropRect.top * yRowStride)
            rbytes?.let {
                buffer.get(it, 0, cropRect.width() * cropRect.height())
            } ?: buffer.get(outBytes!!, 0, cropRect.width() * cropRect.height())
        } else {
            for (row in cropRect.top until cropRect.bottom) {
                // Each crop row is read from its stride offset plus cropRect.left and written at
                // (row - top) * crop width in the output.
                buffer.position(row * yRowStride + cropRect.left)
                rbytes?.let {
                    buffer.get(it, (row - cropRect.top) * cropRect.width(), cropRect.width())
                } ?: buffer.get(outBytes!!, (row - cropRect.top) * cropRect.width(), cropRect.width())
            }
        }
    }
    return rbytes ?: outBytes!!
}
