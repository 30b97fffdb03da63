/*
 * Gives Glide's DiskLruCache a directory that is worked out when Glide asks for it. When a biz uid
 * is set, the cache goes in a folder named after that uid, placed next to the external cache dir.
 * Otherwise it goes under the internal cache dir. The two shorter constructors pass the name
 * "image_manager_disk_cache" to the three-argument one.
 */
package com.norvavio.woa.sdk.imageglide4wrap.custom;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.norvavio.woa.lib.utils.WBizUidUtil;

import java.io.File;

public final class CacheDiskCacheFactory extends DiskLruCacheFactory {
    public CacheDiskCacheFactory(final Context context) {
        // Default size is 250 * 1024 * 1024 = 262,144,000 bytes. The product fits in an int, so
        // the cast to long after multiplying loses nothing.
        this(context, "image_manager_disk_cache", (long)(250 * 1024 * 1024));
    }

    public CacheDiskCacheFactory(Context context, long diskCacheSize) {
        this(context, "image_manager_disk_cache", diskCacheSize);
    }

    public CacheDiskCacheFactory(final Context context, final String diskCacheName, final long diskCacheSize) {
        // The uid is read inside getCacheDirectory, not in the constructor, so the value used is
        // the one current when the directory is requested.
        super(new CacheDirectoryGetter() {
            public File getCacheDirectory() {
                String bizUid = WBizUidUtil.getBizUid();
                File internalCacheDirectory;
                if (bizUid != null && !bizUid.isEmpty()) {
                    internalCacheDirectory = context.getExternalCacheDir();
                    if (internalCacheDirectory == null) {
                        return null;
                    }
                    String parent = internalCacheDirectory.getPath();
                    // Example: an external cache dir of /a/b/cache with uid "u1" gives grandParent
                    // /a/b, then /a/b/u1, and finally /a/b/u1/image_manager_disk_cache.
                    String grandParent = parent.substring(0, parent.lastIndexOf(File.separator));
                    String newParent = grandParent + File.separator + WBizUidUtil.getBizUid();
                    // A null name returns the external cache dir itself, not the uid folder.
                    return diskCacheName != null ? new File(newParent, diskCacheName) : internalCacheDirectory;
                } else {
                    internalCacheDirectory = this.getInternalCacheDirectory();
                    if (internalCacheDirectory == null) {
                        return null;
                    } else {
                        return diskCacheName != null ? new File(internalCacheDirectory, diskCacheName) : internalCacheDirectory;
                    }
                }
            }

            private File getInternalCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                return cacheDirectory == null ? null : cacheDirectory;
            }
        }, diskCacheSize);
    }
}
