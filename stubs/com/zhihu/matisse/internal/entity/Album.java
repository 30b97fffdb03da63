// Replacement for Matisse's Album (com.zhihu.android:matisse is served by no registry here): a media bucket; ALBUM_ID_ALL means every image and video.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Album {
    public static final String ALBUM_ID_ALL = String.valueOf(-1);

    private final String mId;
    private final Uri mCoverUri;
    private final String mDisplayName;
    private final long mCount;

    public Album(String id, Uri coverUri, String albumName, long count) {
        mId = id;
        mCoverUri = coverUri;
        mDisplayName = albumName;
        mCount = count;
    }

    public String getId() {
        return mId;
    }

    public Uri getCoverUri() {
        return mCoverUri;
    }

    public long getCount() {
        return mCount;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mId);
    }
}
