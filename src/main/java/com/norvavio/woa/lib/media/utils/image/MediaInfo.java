package com.norvavio.woa.lib.media.utils.image;

import android.net.Uri;

/**
 * What {@link IMMediaUtil#createMediaInfo} learns about a local media file: where it is, its MIME
 * type and size, and for images and videos the pixel size (videos also the duration in ms).
 */
public class MediaInfo {

    public Uri uri;
    public String path = "";
    public String name = "";
    public String contentType = "";
    public long size;
    public int width;
    public int height;
    public long duration;

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getContentType() {
        return contentType;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "MediaInfo{path='" + path + "', contentType='" + contentType + "', size=" + size
                + ", " + width + "x" + height + ", duration=" + duration + "}";
    }
}
