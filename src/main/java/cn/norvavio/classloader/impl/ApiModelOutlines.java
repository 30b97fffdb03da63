/*
 * Static wrappers that construct or call platform and AndroidX APIs tied to particular Android API
 * levels, so the factories in this package reach those APIs through this one class. Each method
 * forwards its arguments unchanged, and callers check Build.VERSION.SDK_INT before calling, as the
 * factories here do.
 */
package cn.norvavio.classloader.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.util.AttributeSet;
import android.webkit.TracingConfig;

import androidx.viewpager2.widget.ViewPager2;

import dalvik.system.DelegateLastClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.nio.ByteBuffer;

public final class ApiModelOutlines {

    public static TracingConfig.Builder newTracingConfigBuilder() {
        return new TracingConfig.Builder();
    }

    public static DelegateLastClassLoader newDelegateLastClassLoader(String dexPath, String librarySearchPath, ClassLoader parent) {
        return new DelegateLastClassLoader(dexPath, librarySearchPath, parent);
    }

    /**
     * InMemoryDexClassLoader needs API 26, and this overload takes no native library search path.
     */
    public static InMemoryDexClassLoader newInMemoryDexClassLoader(ByteBuffer buffers[], ClassLoader parent) {
        return new InMemoryDexClassLoader(buffers, parent);
    }

    /**
     * The overload that takes a library search path exists only from API 29, which matches the SDK
     * check in InMemoryClassLoaderFactory.
     */
    public static InMemoryDexClassLoader newInMemoryDexClassLoader(ByteBuffer buffers[], String librarySearchPath, ClassLoader parent) {
        return new InMemoryDexClassLoader(buffers, librarySearchPath, parent);
    }

    public static void warmUp() {
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static void saveAttributeData(ViewPager2 viewPager2, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr, int defStyleRes) {
        viewPager2.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, defStyleRes);
    }
}
