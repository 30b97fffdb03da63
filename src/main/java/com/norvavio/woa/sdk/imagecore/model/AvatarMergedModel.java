/*
 * Cache key for an avatar built from several image urls. Only the first 0, 1, 2, 3, 4 or 9 urls
 * are used, depending on how many there are. Equality and hashing use the lazily built merge key.
 */
package com.norvavio.woa.sdk.imagecore.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 不足9个头像时最多合并4个到一张图片，9个及以上时合并前9个
 */
public class AvatarMergedModel implements IModelKey {

    private String mCacheKey;
    private final List<String> urls;

    public AvatarMergedModel(List<String> urls) {
        this.urls = urls;
    }


    @Override
    public String getKey() {
        return getCacheKey();
    }

    public List<String> getUrls() {
        int finalPicCount = getFinalPicCount();
        List<String> res = new ArrayList<>(finalPicCount);
        for (int i = 0; i < finalPicCount; i++) {
            res.add(urls.get(i));
        }
        return res;
    }

    /**
     * 根据头像数量选择图片数量
     *
     * @return int
     */
    private int getFinalPicCount() {
        // Up to 4 urls are all kept, 5 to 8 are cut to 4, and 9 or more are cut to 9. For example,
        // 3 urls give 3, 7 give 4, and 12 give 9.
        if (urls.size() <= 4) {
            return urls.size();
        }
        if (urls.size() < 9) {
            return 4;
        }
        return 9;
    }

    /**
     * Built on first use and then reused, so equals, hashCode and getKey all read the same string.
     */
    private String getCacheKey() {
        if (mCacheKey == null) {
            mCacheKey = mergeUrl(getFinalPicCount());
        }

        return mCacheKey;
    }

    /**
     * Concatenates the chosen urls in order with no separator and adds the "merge:" prefix; for
     * example, urls "a" and "b" give "merge:ab".
     */
    private String mergeUrl(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(urls.get(i));
        }
        return "merge:" + sb;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AvatarMergedModel that = (AvatarMergedModel) o;
        return getCacheKey().equals(that.getCacheKey());

    }

    @Override
    public int hashCode() {
        return getCacheKey().hashCode();
    }

}
