/*
 * Top-level helpers that forward logging and image loading to the logger and image loader held by
 * the KDConfigManager singleton. Each call looks the singleton up again, and quietly does nothing
 * while that component is null.
 */
package cn.norvavio.sdklib.config

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * debug 调试日志
 */
fun logD(
    tag: String,
    message: String
) {
    val log = KDConfigManager.getInstance().log
    // The model tag is prefixed to the caller's tag, so a model tag KD and tag Net give KD_Net.
    val realTag = "${log?.getMODEL_TAG()}_$tag"
    log?.d(realTag, message)
}

/**
 * info 关键流程日志
 */
fun logI(
    tag: String,
    message: String
) {
    val log = KDConfigManager.getInstance().log
    val realTag = "${log?.getMODEL_TAG()}_$tag"
    log?.i(realTag, message)
}

/**
 * warn 不能轻易处理或修复问题的警告信息记录
 */
fun logW(
    tag: String,
    message: String
) {
    val log = KDConfigManager.getInstance().log
    val realTag = "${log?.getMODEL_TAG()}_$tag"
    log?.w(realTag, message)
}

/**
 * error 错误日志
 */
fun logE(
    tag: String,
    message: String
) {
    val log = KDConfigManager.getInstance().log
    val realTag = "${log?.getMODEL_TAG()}_$tag"
    log?.e(realTag, message)
}

/**
 * 加载图片
 */
fun loadImg(
    url: String,
    image: ImageView,
    corners: Int?
) {
    // Corners passes through unchanged, including null; how it is applied is up to the registered
    // loader.
    KDConfigManager.getInstance().img?.loadImg(url, image, corners)
}

/**
 * 加载图片
 */
fun loadImg(
    bitmap: Bitmap,
    image: ImageView,
    corners: Int?
) {
    KDConfigManager.getInstance().img?.loadBitmap(bitmap, image, corners)
}
