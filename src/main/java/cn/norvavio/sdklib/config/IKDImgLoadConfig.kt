package cn.norvavio.sdklib.config

import android.graphics.Bitmap
import android.widget.ImageView

/**
 * 图片加载
 */
interface IKDImgLoadConfig : KDConfigManager.IBasicConfig {


    /**
     * @param url:  图片地址
     * @param image: 展示的ImageView
     */
    fun loadImg(url: String, image: ImageView, corners: Int?)

    /**
     * @param bitmap:  要展示的图片
     * @param image: 展示的ImageView
     */
    fun loadBitmap(bitmap: Bitmap, image: ImageView, corners: Int?)
}
