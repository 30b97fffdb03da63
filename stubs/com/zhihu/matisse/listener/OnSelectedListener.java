// Replacement for Matisse's OnSelectedListener (com.zhihu.android:matisse is served by no registry here).
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    /** The selection changed: the chosen items' Uris and file paths. */
    void onSelected(List<Uri> uriList, List<String> pathList);
}
