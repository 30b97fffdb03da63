/*
 * Rotates a one-byte-per-pixel plane by 0, 90, 180 or 270 degrees into a new array. Any other
 * angle, a non-positive size or a length other than width*height returns null. A rotation of 0
 * returns the input array itself.
 */
package com.norvavio.woa.lib.scan.utils

object YUVUtil {

    const val DEGREE_0 = 0
    const val DEGREE_90 = 90
    const val DEGREE_180 = 180
    const val DEGREE_270 = 270

    /**
     * YUV的Y平面  旋转
     */
    @JvmStatic
    fun rotateYPlane(src: ByteArray, width: Int, height: Int, degree: Int): ByteArray? {
        // 宽高校验
        if (width <= 0 || height <= 0) {
            return null
        }

        // 长度校验
        if (src.size != width * height) {
            return null
        }

        if (degree == DEGREE_0) {
            return src
        }

        val byteArray = ByteArray(width * height)

        when (degree) {
            DEGREE_90 -> {
                // Clockwise quarter turn: the output has width rows of height bytes, and source
                // row i becomes output column height-1-i; with width 3 and height 2, pixel (0,0)
                // lands at index 1.
                for (i in 0 until height) {
                    for (j in 0 until width) {
                        val dstIndex = height * j + (height - 1 - i)
                        val srcIndex = width * i + j
                        byteArray[dstIndex] = src[srcIndex]
                    }
                }
                return byteArray
            }
            DEGREE_180 -> {
                // Each source row is written backward into its mirrored row, which reverses the
                // whole array; with width 3 and height 2, row 0 goes to indices 5, 4 and 3.
                for (i in 0 until height) {
                    val base = width * i
                    var dstIndex = width * (height - 1 - i) + width
                    for (j in 0 until width) {
                        --dstIndex
                        byteArray[dstIndex] = src[base + j]
                    }
                }
                return byteArray
            }
            DEGREE_270 -> {
                for (i in 0 until height) {
                    for (j in 0 until width) {
                        // Counter-clockwise: source column j becomes output row width-1-j, and
                        // source row i becomes column i.
                        val dstIndex = height * (width - 1 - j) + i
                        val srcIndex = width * i + j
                        byteArray[dstIndex] = src[srcIndex]
                    }
                }
                return byteArray
            }

            else -> return null
        }
    }
}
