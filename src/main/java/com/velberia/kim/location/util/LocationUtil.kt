/*
 * Location page helpers. One checks whether a system location provider is on, one opens the system
 * location settings, and one writes a map screenshot as a JPEG into the app cache and returns its
 * path.
 */
package com.velberia.kim.location.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.location.LocationManager
import android.provider.Settings
import com.norvavio.woa.lib.wlog.WLog
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 定位页用到的系统定位开关、设置页跳转与地图截图保存
 */
object LocationUtil {

    private const val TAG = "LocationUtil"

    /**
     * GPS 或网络定位任一打开即可定位
     */
    fun isGpsEnable(context: Context): Boolean {
        // If the context gives no LocationManager, location is reported as off.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun gotoGpsSettings(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 把地图截图存到缓存目录，返回文件路径，失败返回 null
     */
    fun saveMapSreenShot(context: Context, bitmap: Bitmap): String? {
        val dir = File(context.cacheDir, "location")
        // The function gives up with null only when the folder is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return null
        }
        // A timestamp name makes each call write a new file, and earlier screenshots are left in
        // the folder.
        val file = File(dir, "map_shot_${System.currentTimeMillis()}.jpg")
        return try {
            // Writes at JPEG quality 90. use closes the stream even when compress throws.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            file.absolutePath
        } catch (e: IOException) {
            WLog.log(TAG, "saveMapSreenShot failed: $e")
            null
        }
    }
}
