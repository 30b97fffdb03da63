/*
 * Loads String models through Glide's normal string path after the address has been rewritten.
 * Registering StreamFactory makes each build wrap whatever Uri-to-InputStream loader the registry
 * holds at that moment. buildLoadData hands the rewritten string to the parent StringLoader, which
 * turns it into a Uri and delegates to that wrapped loader.
 */
package com.norvavio.woa.sdk.imageglide4wrap.custom;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.norvavio.woa.sdk.entry.util.WpsUrlUtil;

import java.io.InputStream;

/**
 * 加载前通过 {@link WpsUrlUtil#replacePlaceholder(String)} 替换地址中的占位符
 */
public class PrivatizationStringLoader<Data> extends StringLoader<Data> {

    public PrivatizationStringLoader(ModelLoader<Uri, Data> uriLoader) {
        super(uriLoader);
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        // The parent sees only the rewritten string, so its Uri parsing and any null result it
        // returns apply to the substituted address, not the original model.
        return super.buildLoadData(WpsUrlUtil.replacePlaceholder(model), width, height, options);
    }

    /**
     * The default factory for {@link java.io.InputStream}s.
     */
    public static class StreamFactory
            implements ModelLoaderFactory<String, InputStream> {

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public ModelLoader<String, InputStream> build(
                MultiModelLoaderFactory multiFactory) {
            // Each build asks the MultiModelLoaderFactory for the Uri-to-InputStream chain
            // registered at that moment.
            return new PrivatizationStringLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }
    }
}
