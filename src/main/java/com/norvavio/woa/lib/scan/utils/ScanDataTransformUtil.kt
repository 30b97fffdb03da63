/*
 * Turns three camera image planes into a rotated Bitmap by packing them into one NV21 byte array,
 * encoding that as a JPEG at quality 75 and decoding it back. proxyToBitmap drives the path. It
 * first copies the luma plane row by row without stride padding. It then builds the interleaved
 * V/U bytes, either by sampling both chroma planes pixel by pixel or by copying the V plane's rows
 * as they are. The two results are laid end to end. The helpers return flipped buffers, so
 * remaining() gives the copied length.
 */
package com.norvavio.woa.lib.scan.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import androidx.camera.core.ImageProxy
import java.io.ByteArrayOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer

object ScanDataTransformUtil {

    private fun getUVBufferWithoutPaddingP(
        uBuffer: ByteBuffer,
        vBuffer: ByteBuffer,
        width: Int,
        height: Int,
        rowStride: Int,
        pixelStride: Int
    ): ByteBuffer {
        // Half of width*height: for a 4x2 image this is 4 bytes, two V/U pairs from one chroma row
        // of two samples.
        val length = width * height / 2
        val tempBuffer = ByteArray(length)
        var vBufferPosition = 0
        var uBufferPosition = 0
        var rowOffset = 0
        // Walks height/2 chroma rows and width/2 samples per row, reading the same offset from
        // both planes, so U and V must share rowStride and pixelStride; V is written before U,
        // which gives NV21's VU order.
        for (i in 0 until height/2) {
            var pos = rowOffset
            for (j in 0 until width/2) {
                tempBuffer[vBufferPosition++] = vBuffer.get(pos)
                tempBuffer[vBufferPosition++] = uBuffer.get(pos)
                pos += pixelStride
            }
            rowOffset += rowStride
        }
        // The flip sets the limit to the bytes written and the position to 0, so the caller can
        // read the whole buffer with remaining() and get().
        val resultBuffer = ByteBuffer.allocate(length)
        resultBuffer.put(tempBuffer)
        (resultBuffer as Buffer).flip()
        return resultBuffer
    }

    /**
     * 去除每行末尾的padding，按行拷贝出有效数据
     */
    private fun getBufferWithoutPadding(
        buffer: ByteBuffer,
        width: Int,
        rowStride: Int,
        times: Int,
        isVBuffer: Boolean
    ): ByteBuffer {
        // With no row padding the original buffer is returned unchanged, with its current position
        // and limit, rather than a copy.
        if (width == rowStride) {
            return buffer
        }
        // 起始
        var pos = buffer.position()
        val limit = buffer.capacity()
        // byte有效数组的下标，每次填充后加上本行长度，下一次可以直接从新位置填充
        var bytePos = 0

        // times is the number of rows to copy; for example, width 640 and times 480 give a
        // 307200-byte result.
        val length = width * times
        val byteArray = ByteArray(length)
        var lineLength = width

        for (i in 0 until times) {
            // V平面的最后一行需要把最后一位除去（-1）
            if (isVBuffer && i == times - 1) {
                // Only for the V plane's last row is one byte fewer read, so the array's final
                // byte stays zero until proxyToBitmap fills it from the U plane.
                lineLength = width - 1
            }
            (buffer as Buffer).position(pos)
            //  限制实际需要填入byte的长度，因为最后一个需要特殊处理
            buffer.get(byteArray, bytePos, lineLength)
            // The source moves ahead by the full stride while the destination moves only by the
            // bytes just copied, which drops the padding at each row's end.
            pos += rowStride
            bytePos += lineLength
        }
        val dstBuffer = ByteBuffer.allocate(length)
        dstBuffer.put(byteArray)
        (dstBuffer as Buffer).flip()
        return dstBuffer
    }

    fun proxyToBitmap(
        yuv420888planes: Array<ImageProxy.PlaneProxy>?,
        rotation: Float,
        width: Int,
        height: Int
    ): Bitmap? {
        // A null array yields no bitmap; otherwise planes 0, 1 and 2 must all be present.
        if (yuv420888planes == null) return null
        val buffer = yuv420888planes[0].buffer
        val yBuffer = getBufferWithoutPadding(buffer, width, yuv420888planes[0].rowStride, height, false)
        // A V pixel stride of 1 means separate planes that must be sampled and interleaved; any
        // other stride copies the V plane's rows directly as the VU part of NV21.
        val uvBuffer = when (yuv420888planes[2].pixelStride) {
            1 -> {
                val uBuffer = yuv420888planes[1].buffer
                val vBuffer = yuv420888planes[2].buffer
                getUVBufferWithoutPaddingP(
                    uBuffer,
                    vBuffer,
                    width,
                    height,
                    yuv420888planes[1].rowStride,
                    yuv420888planes[1].pixelStride
                )
            }
            else -> {
                // V的高度减半
                val vBuffer = yuv420888planes[2].buffer
                getBufferWithoutPadding(vBuffer, width, yuv420888planes[2].rowStride, height / 2, true)
            }
        }

        val yLength = yBuffer.remaining()
        val uvLength = uvBuffer.remaining()
        // Luma takes width*height bytes and VU half that again: 640x480 gives 307200 + 153600 =
        // 460800 bytes.
        val nv21Bytes = ByteArray(width * height * 3 / 2)
        yBuffer.get(nv21Bytes, 0, yLength)
        uvBuffer.get(nv21Bytes, yLength, uvLength)

        // 最后一个字节取U平面缓冲区的最后一个字节
        nv21Bytes[nv21Bytes.size - 1] = yuv420888planes[1].buffer[yuv420888planes[1].buffer.capacity() - 1]
        val yuvImage = YuvImage(nv21Bytes, ImageFormat.NV21, width, height, null)

        val outStream = ByteArrayOutputStream()
        // Compressing the full frame to JPEG is how the NV21 bytes become something BitmapFactory
        // can decode.
        yuvImage.compressToJpeg(Rect(0, 0, width, height), 75, outStream)
        outStream.close()
        val bitmap = BitmapFactory.decodeByteArray(outStream.toByteArray(), 0, outStream.size())
        return rotateBitmap(bitmap, rotation, false, false)
    }


    private fun rotateBitmap(
        bitmap: Bitmap,
        rotationDegrees: Float,
        flipX: Boolean,
        flipY: Boolean
    ): Bitmap {
        val matrix = Matrix()
        // Rotate the camera image to match the current orientation of the device.
        matrix.postRotate(rotationDegrees)
        // 按需做镜像翻转
        val xScale = if (flipX) -1f else 1f
        val yScale = if (flipY) -1f else 1f
        // The scale is applied after the rotation, so any flip acts on the already rotated axes.
        matrix.postScale(xScale, yScale)
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // Recycle the old bitmap if it has changed.
        if (rotatedBitmap != bitmap) {
            // createBitmap can return the source itself when the matrix changes nothing, such as 0
            // degrees with no flip, so the input is recycled only when a new bitmap was made;
            // callers must not use the input afterwards.
            bitmap.recycle()
        }
        return rotatedBitmap
    }
}
