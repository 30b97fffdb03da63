/*
 * Holds the archive size limit and a helper that resolves a nullable Context to an
 * AppCompatActivity, returning null for null, non-activity contexts or exceptions.
 */
@file:JvmName("KDCompressPreviewFunctionKt")

package cn.norvavio.sdklib.function.compress

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import cn.norvavio.sdklib.commonutils.util.KDActivityUtils

/**
 * 400MB limit.
 */
const val KD_COMPRESS_MAX_SIZE = 1024 * 1024 * 400

internal fun Context?.activity(): AppCompatActivity? {
    if (this == null) return null
    return try {
        return KDActivityUtils.getActivityByContext(this) as? AppCompatActivity
    } catch (e: Exception) {
        null
    }
}
