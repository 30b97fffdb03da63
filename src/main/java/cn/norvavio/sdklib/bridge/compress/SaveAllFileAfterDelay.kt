package cn.norvavio.sdklib.bridge.compress

import androidx.appcompat.app.AppCompatActivity
import java.io.File
import kotlinx.coroutines.delay

// Waits 500 ms, then hands the saved files to the configured listener
internal suspend fun saveAllFileAfterDelay(api: KDCompressRouteApi, activity: AppCompatActivity, outPath: File, pathInfo: String) {
    delay(500)
    // Does nothing when no listener is configured, but the delay still elapses first.
    api.config.listener?.saveAllFile(activity, outPath, pathInfo)
}
