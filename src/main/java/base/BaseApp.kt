/*
 * Application base class that publishes itself as instance in onCreate and supplies Coil's
 * ImageLoader with SVG support. It also registers a process lifecycle observer whose start and
 * stop callbacks are empty.
 */
package base

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder

open class BaseApp : Application(), ImageLoaderFactory {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: BaseApp
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this

        // 应用生命周期
        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationLifecycleObserver())
    }

    /**
     * Coil asks the Application for its loader because the class implements ImageLoaderFactory;
     * SvgDecoder.Factory adds SVG decoding.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .components {
                add(SvgDecoder.Factory())
            }
            .build()
    }

    private inner class ApplicationLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
        }

        override fun onStop(owner: LifecycleOwner) {
        }
    }
}
