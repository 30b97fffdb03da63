package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvavio.woa.sdk.imageglide4wrap.ImageGlide4LibraryModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide looks it up by name at start (what Glide's annotation processor
 * writes for an AppGlideModule): it hands options and components to ImageGlide4LibraryModule and
 * creates every RequestManager as GlideRequests.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ImageGlide4LibraryModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new ImageGlide4LibraryModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    @NonNull
    public Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    @NonNull
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        return new GeneratedRequestManagerFactory();
    }
}
