// Replacement for Matisse's SelectionCreator (com.zhihu.android:matisse is served by no registry here): the chain of picker settings, then forResult (pick) or previewForResult (look over given items).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

public final class SelectionCreator {

    private final Matisse mMatisse;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSelectionSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    /** Numbers the chosen items in the order they were chosen. */
    public SelectionCreator countable(boolean countable) {
        mSelectionSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    /** Offers a "take a photo" cell first. */
    public SelectionCreator capture(boolean enable) {
        mSelectionSpec.capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy captureStrategy) {
        mSelectionSpec.captureStrategy = captureStrategy;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        mSelectionSpec.originalable = enable;
        return this;
    }

    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) {
        mSelectionSpec.autoHideToolbar = enable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSelectionSpec.orientation = orientation;
        return this;
    }

    /** Columns chosen so that each cell is about this many pixels wide. */
    public SelectionCreator gridExpectedSize(int size) {
        mSelectionSpec.gridExpectedSize = size;
        return this;
    }

    /** Thumbnails are loaded at this share (0..1] of the cell size. */
    public SelectionCreator thumbnailScale(float scale) {
        if (scale <= 0f || scale > 1f) throw new IllegalArgumentException("Thumbnail scale must be between (0.0, 1.0]");
        mSelectionSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator editEnable(boolean enable) {
        mSelectionSpec.editEnable = enable;
        return this;
    }

    /** The text of the confirm button. */
    public SelectionCreator applybtnText(String text) {
        mSelectionSpec.applyText = text;
        return this;
    }

    public SelectionCreator setWatermarkGroupType(String groupType) {
        mSelectionSpec.watermarkGroupType = groupType;
        return this;
    }

    public SelectionCreator setOnSelectedListener(OnSelectedListener listener) {
        mSelectionSpec.onSelectedListener = listener;
        return this;
    }

    public SelectionCreator setOnCheckedListener(OnCheckedListener listener) {
        mSelectionSpec.onCheckedListener = listener;
        return this;
    }

    /** Items that start out chosen. */
    public SelectionCreator addSelectedMedias(List<Item> items) {
        if (items != null) mSelectionSpec.selectedItems.addAll(items);
        return this;
    }

    /** Opens the picker; its result comes back to onActivityResult with this code. */
    public void forResult(int requestCode) {
        start(new Intent(mMatisse.getActivity(), MatisseActivity.class), requestCode);
    }

    /** Shows only the items added with addSelectedMedias, to confirm or drop them. */
    public void previewForResult(int requestCode) {
        start(new Intent(mMatisse.getActivity(), MatisseActivity.class).putExtra(MatisseActivity.EXTRA_PREVIEW, true), requestCode);
    }

    private void start(Intent intent, int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) return;
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else activity.startActivityForResult(intent, requestCode);
    }
}
