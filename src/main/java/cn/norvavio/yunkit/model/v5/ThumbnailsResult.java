/*
 * Empty reply model for file thumbnails, adding no fields to YunData.
 */
package cn.norvavio.yunkit.model.v5;

import cn.norvavio.yunkit.model.YunData;

/**
 * Thumbnails of files.
 */
public class ThumbnailsResult extends YunData {
    private static final long serialVersionUID = 1L;

    public ThumbnailsResult() {
    }
}
