package com.norvavio.woa.sdk.upgrade;

/**
 * Data-binding variable ids of the upgrade layouts (normally generated), in step with
 * DataBinderMapperImpl's InnerBrLookup.
 */
public class BR {
    public static final int _all = 0;
    public static final int isDownloadFailed = 1;
    public static final int isDownloading = 2;
    public static final int progress = 3;
    public static final int progressDesc = 4;
    public static final int upgradeBtnText = 5;
    public static final int versionChangeInfo = 6;
    public static final int versionName = 7;
}
