/*
 * Glide's RequestManagerRetriever calls build whenever it needs a new RequestManager for a scope;
 * returning GlideRequests makes every manager it hands out that subclass.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.norvavio.woa.sdk.imageglide4wrap.GlideRequests;

/**
 * Creates the app's RequestManagers as {@link GlideRequests} (what Glide's annotation processor
 * writes beside GeneratedAppGlideModuleImpl).
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // The lifecycle and tree node are passed on unchanged, tying the manager to the scope it
        // was built for.
        return new GlideRequests(glide, lifecycle, treeNode, context);
    }
}
