/*
 * Decodes APNG resources into ApngDrawable objects and caches them in an ApngDrawableStore, keyed
 * by resource id and requested size. A single instance built from the application context is
 * shared through getInstance. getApngDrawable checks the cache first and otherwise decodes, starts
 * and caches the drawable. Resources that are not APNG, an id of -1 and decode failures give null.
 */
package com.norvavio.woa.sdk.sticker.ui.apng

import android.content.Context
import com.linecorp.apng.ApngDrawable

/*
本类不是线程安全的，需要单线程调用
 */
class ApngDrawableManager private constructor(private val mContext: Context) {
    private val mApngDrawableStore: ApngDrawableStore = ApngDrawableStore()

    fun getApngDrawable(resId: Int, targetWidth: Int, targetHeight: Int): ApngDrawable? {
        var apngDrawable: ApngDrawable? = null
        // An id of -1 means no resource, so null is returned before any cache lookup or decode.
        if (resId == -1) {
            return null
        }

        /*
        图片相同，大小不同缓存到不同的key,如果用resId作为唯一key就不合适了，因为大图更会把小图给存储了
         */
        val key = getKey(resId, targetWidth, targetHeight)

        apngDrawable = mApngDrawableStore.get(key)
        // A hit returns the shared cached object; it is restarted when stopped, so a reused
        // sticker animates again.
        if (apngDrawable != null) {
            if (!apngDrawable.isRunning) {
                apngDrawable.start()
            }
            return apngDrawable
        }

        try {
            if (isApng(mContext, resId)) {
                // The image is scaled only when both sizes are positive; otherwise it keeps its
                // own size. For example, 0x120 decodes at full size but is still cached under
                // "id_0_120".
                if (targetWidth > 0 && targetHeight > 0) {
                    apngDrawable = ApngDrawable.decode(mContext.resources, resId, targetWidth, targetHeight)
                } else {
                    apngDrawable = ApngDrawable.decode(mContext.resources, resId, null, null)
                }
                apngDrawable.start()
                mApngDrawableStore.put(key, apngDrawable)
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return apngDrawable
    }

    private fun getKey(resId: Int, targetWidth: Int, targetHeight: Int): String {
        // Example: resId 7 at 96x96 gives the key "7_96_96".
        return "" + resId + "_" + targetWidth + "_" + targetHeight
    }

    companion object {
        private var instance: ApngDrawableManager? = null

        fun getInstance(context: Context): ApngDrawableManager {
            if (instance == null) {
                // The application context is kept so the long-lived instance holds no Activity.
                instance = ApngDrawableManager(context.applicationContext)
            }
            return instance!!
        }

        fun isApng(context: Context, resId: Int): Boolean {
            return ApngDrawable.isApng(context.resources, resId)
        }
    }


}
