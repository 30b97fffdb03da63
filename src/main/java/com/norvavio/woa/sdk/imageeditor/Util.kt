/*
 * Turns an image Uri into a file path, decodes that file into a Bitmap and rotates it by the
 * degree WBitmapUtil reports, and also saves a Bitmap as JPEG or copies it into another config.
 * loadBitmap resolves the path through getRealPathFromUri first. When the decode would take too
 * much memory it decodes at a reduced size. Failures are logged or shown as a toast and come back
 * as null or false, so callers never see the exception.
 */
package com.norvavio.woa.sdk.imageeditor

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore

import com.norvavio.woa.lib.utils.WBitmapUtil
import com.norvavio.woa.lib.utils.WExceptionUtils
import com.norvavio.woa.lib.utils.WToastUtil
import com.norvavio.woa.lib.wlog.WLog

import java.io.File
import java.io.FileOutputStream

private const val TAG = "ImagePicker-imageeditor-Util"

/**
 * 转换到实际路径
 */
internal fun getRealPathFromUri(context: Context, uri: Uri): String? {
    // A "file" Uri already holds the path, so no content query is made.
    if ("file" == uri.scheme) return uri.path
    val filePathColumn =
        arrayOf(MediaStore.Images.Media.DATA)
    val cr: ContentResolver = context.contentResolver
    // A null cursor from the resolver gives null, and use closes the cursor once it has been read.
    val cursor: Cursor = cr.query(uri, filePathColumn, null, null, null) ?: return null
    return cursor.use {
        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        // A missing column and an empty result both give null, and only the first row is read.
        if (columnIndex < 0 || !cursor.moveToFirst()) null else cursor.getString(columnIndex)
    }
}

internal fun saveBitmap(bmp: Bitmap, file: File): Boolean {
    return try {
        // The result is whatever compress returns, at the highest JPEG quality. use closes the
        // stream even when compress throws, and any throwable becomes false.
        FileOutputStream(file).use { out ->
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out)
        }
    } catch (e: Throwable) {
        WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
        false
    }
}

internal fun loadBitmap(context: Context, uri: Uri): Bitmap? {
    val path = getRealPathFromUri(context, uri)
    // A null path or a missing file shows a toast and returns null before any decode is tried.
    if (path == null || !File(path).exists()) {
        WToastUtil.show("${path ?: "image uri"} not exist")
        return null
    }

    return try {

        val options = BitmapFactory.Options()
        // This first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        // Estimated at four bytes per pixel, so 4000 x 3000 gives 48,000,000.
        val memorySize = options.outWidth * options.outHeight * 4
        val bitmap: Bitmap = if (memorySize > `const`.maxBitmapBytes) {
            // 采样
            var i = 2
            // Smallest power-of-two factor from 2 up whose area reduction fits the limit. For example,
            // 48,000,000 against a 10,000,000 limit stops at i = 4, since 48,000,000 / 4 / 4 =
            // 3,000,000.
            while (memorySize / i / i > `const`.maxBitmapBytes) {
                i *= 2
            }
            options.inJustDecodeBounds = false
            // A sample size of i decodes at 1/i of the width and height, so the pixel count drops
            // by i squared.
            options.inSampleSize = i
            // The !! turns a null decode into an exception, which the catch below reports.
            BitmapFactory.decodeFile(path, options)!!
        } else {
            BitmapFactory.decodeFile(path)!!
        }

        val degree: Int = WBitmapUtil.getBitmapDegree(path)
        return if (degree == 0)
            bitmap
        else {
            val matrix = Matrix()
            matrix.postRotate(degree.toFloat())
            val rotatedBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                false
            )
            // The unrotated source is recycled once the rotated copy exists, so only the copy is
            // returned.
            bitmap.recycle()
            rotatedBitmap
        }
    } catch (e: Throwable) {
        WLog.debugErrorLog(TAG, WExceptionUtils.getStackTrace(e))
        WToastUtil.show("$path bitmap decode failed")
        null
    }
}

internal fun convertBitmapConfig(bitmap: Bitmap, config: Bitmap.Config): Bitmap {
    // The source is drawn at the origin onto a new bitmap in the requested config. The source
    // stays untouched and the caller owns both bitmaps.
    return Bitmap.createBitmap(bitmap.width, bitmap.height, config).apply {
        Canvas(this).drawBitmap(bitmap, 0f, 0f, null)
    }
}
