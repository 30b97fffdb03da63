// Replacement for Matisse's MediaGrid (com.zhihu.android:matisse is served by no registry here): one square cell of the picker grid: the thumbnail, a check mark, and a video's length.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Locale;

/**
 * Builds the cell in code and loads thumbnails straight with Glide; unlike Matisse's MediaGrid it
 * sets no click listener and marks GIFs with no badge.
 */
public class MediaGrid extends SquareFrameLayout {

    private final ImageView mThumbnail;
    private final CheckView mCheckView;
    private final TextView mVideoDuration;
    private Item mMedia;

    public MediaGrid(Context context) {
        this(context, null);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbnail = new ImageView(context);
        mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumbnail.setBackgroundColor(0xFFDDDDDD);
        addView(mThumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCheckView = new CheckView(context);
        int margin = (int) (4 * context.getResources().getDisplayMetrics().density);
        LayoutParams checkParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        checkParams.setMargins(margin, margin, margin, margin);
        addView(mCheckView, checkParams);
        mVideoDuration = new TextView(context);
        mVideoDuration.setTextColor(Color.WHITE);
        mVideoDuration.setPadding(margin, margin, margin, margin);
        addView(mVideoDuration, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    /** Shows this item, its thumbnail loaded at resize pixels. */
    public void bindMedia(Item item, boolean countable, int resize) {
        mMedia = item;
        mCheckView.setCountable(countable);
        if (item.isCapture()) {
            mThumbnail.setImageDrawable(null);
            mCheckView.setVisibility(GONE);
            mVideoDuration.setVisibility(VISIBLE);
            mVideoDuration.setText("拍照");
            return;
        }
        mCheckView.setVisibility(VISIBLE);
        Glide.with(mThumbnail).load(item.uri).override(resize, resize).centerCrop().into(mThumbnail);
        if (item.isVideo()) {
            long seconds = item.duration / 1000;
            // Hours are not split out: 3,725,000 ms is 3725 s and shows 62:05, where Matisse,
            // using DateUtils.formatElapsedTime, shows 1:02:05.
            mVideoDuration.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60));
            mVideoDuration.setVisibility(VISIBLE);
        } else {
            mVideoDuration.setVisibility(GONE);
        }
    }

    public Item getMedia() {
        return mMedia;
    }

    public CheckView getCheckView() {
        return mCheckView;
    }
}
