// Replacement for Matisse's SelectionSpec (com.zhihu.android:matisse is served by no registry here): the picker settings a SelectionCreator writes and the picker screen reads.
package com.zhihu.matisse.internal.entity;

import android.content.pm.ActivityInfo;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * getCleanInstance resets and returns the one instance getInstance gives, so each new
 * SelectionCreator overwrites the last one's settings.
 */
public final class SelectionSpec {

    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int orientation;
    public int spanCount;
    public int gridExpectedSize;
    public float thumbnailScale;
    public boolean originalable;
    public boolean autoHideToolbar;
    public boolean editEnable;
    public String applyText;
    public String watermarkGroupType;
    public OnSelectedListener onSelectedListener;
    public OnCheckedListener onCheckedListener;
    /** Items shown already chosen when the picker opens. */
    public final List<Item> selectedItems = new ArrayList<>();

    private SelectionSpec() {
        reset();
    }

    private static final class Holder {
        static final SelectionSpec INSTANCE = new SelectionSpec();
    }

    public static SelectionSpec getInstance() {
        return Holder.INSTANCE;
    }

    /** Back to the defaults, as before a new choose(). */
    public static SelectionSpec getCleanInstance() {
        SelectionSpec spec = getInstance();
        spec.reset();
        return spec;
    }

    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        countable = false;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        spanCount = 3;
        gridExpectedSize = 0;
        thumbnailScale = 0.5f;
        originalable = false;
        autoHideToolbar = false;
        editEnable = false;
        applyText = null;
        watermarkGroupType = null;
        onSelectedListener = null;
        onCheckedListener = null;
        selectedItems.clear();
    }

    public boolean onlyShowImages() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofImage().containsAll(mimeTypeSet);
    }

    public boolean onlyShowVideos() {
        return showSingleMediaType && mimeTypeSet != null && MimeType.ofVideo().containsAll(mimeTypeSet);
    }

    /**
     * Matisse also treats image and video limits of one each as single mode; with no such limits
     * here, only these two fields decide.
     */
    public boolean singleSelectionModeEnabled() {
        return !countable && maxSelectable == 1;
    }
}
