/*
 * Checks Glide4ImageLoaderStrategy with a file load into a WCustomTarget that wraps an ImageView.
 * Calling clearTarget straight after loadImage must report exactly one onLoadCancel to the
 * target's listener.
 */
package com.norvavio.woa.sdk.imageglide4wrap

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.norvavio.woa.sdk.imagecore.WCustomTarget
import com.norvavio.woa.sdk.imagecore.listener.RequestListener
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Glide4ImageLoaderStrategyTest {

    @Test
    fun clearingAFileLoadAimedAtAnImageViewCancelsItsRequest() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var cancels = 0
        // Only onLoadCancel is counted; every other callback does nothing, so the count reflects
        // cancellations alone.
        val target = WCustomTarget(ImageView(activity)).asFile().listener(object : RequestListener<File> {
            override fun onLoadCancel(view: View?, placeholder: Drawable?) { cancels++ }
            override fun onLoadFailed(view: View?, e: Exception?) {}
            override fun onLoadFailed(view: View?, errorDrawable: Drawable?) {}
            override fun onLoadProgress(isComplete: Boolean, percentageValue: Int) {}
            override fun onResourceReady(view: View?, result: File?) {}
            override fun onLoadStarted(view: View?, placeholder: Drawable?) {}
        })
        val strategy = Glide4ImageLoaderStrategy()

        // The file named here is never created. Clearing comes immediately after, and the count
        // must be exactly one rather than zero or two.
        strategy.loadImage(activity, File(activity.cacheDir, "pending.png"), -1, target)
        strategy.clearTarget(activity, target)

        assertEquals(1, cancels)
    }
}
