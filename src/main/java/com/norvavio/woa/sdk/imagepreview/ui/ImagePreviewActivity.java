/*
 * Shows a swipeable full-screen gallery of preview items. Callers launch it through preview
 * (string paths plus a type) or previewByItems (parcelable items), and both put the start page
 * into the intent. onCreate then rebuilds a PreviewMediaItem list from the extras and clamps the
 * start index. It next builds a ViewPager with one fragment per item. Whenever the visible page
 * changes, the top controller view supplied by that page's fragment is moved into fl_controller.
 */
package com.norvavio.woa.sdk.imagepreview.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.norvavio.koa.SingleFrameActivity;
import com.norvavio.woa.sdk.imagepicker.R;
import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem;
import com.norvavio.woa.sdk.imagepreview.PreviewSpec;
import com.zhihu.matisse.internal.utils.SystemUiHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * 图片预览界面
 */
public class ImagePreviewActivity extends SingleFrameActivity {

    /**
     * These intent extra keys are written by preview and previewByItems and read back in initData,
     * so both sides must keep the same names.
     */
    private static final String KEY_PREVIEW_PARAMS = "preview_params";
    private static final String KEY_SOURCE_TYPE = "source_type";
    private static final String KEY_IMAGE_SOURCE = "image_source";
    private static final String KEY_IMAGE_ITEMS = "image_item";
    private static final String KEY_CURRENT_INDEX = "current_index";

    /**
     * This source type carries a list of parcelable items, while types 1 and 2 carry plain
     * strings.
     */
    public static final int SOURCE_TYPE_ITEM = 0;
    public static final String KEY_WATERMARK_GROUP_TYPE = "watermark_group_type";
    private ViewPager mViewPager;
    private ImagePreviewPagerAdapter mImagePreviewAdapter;
    private FrameLayout mFlController;

    /**
     * 图片预览
     *
     * @param source  来源
     * @param type    sources的图片路径类型
     * @param sources 图片路径集合
     */
    public static void preview(Context source, int type, ArrayList<String> sources) {
        if (source == null) {
            return;
        }

        Intent intent = new Intent(source, ImagePreviewActivity.class);
        intent.putExtra(KEY_SOURCE_TYPE, type);
        intent.putStringArrayListExtra(KEY_IMAGE_SOURCE, sources);
        // The start page is read from the shared PreviewSpec singleton at launch time, so
        // mCurrentIndex must be set before calling.
        intent.putExtra(KEY_CURRENT_INDEX, PreviewSpec.getInstance().mCurrentIndex);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(source instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        source.startActivity(intent);
    }

    /**
     * 图片预览
     *
     * @param source 来源
     * @param items  图片集合
     */
    public static void previewByItems(Context source, ArrayList<PreviewMediaItem> items) {
        if (source == null) {
            return;
        }

        Intent intent = new Intent(source, ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra(KEY_IMAGE_ITEMS, items);
        intent.putExtra(KEY_SOURCE_TYPE, SOURCE_TYPE_ITEM);
        intent.putExtra(KEY_CURRENT_INDEX, PreviewSpec.getInstance().mCurrentIndex);
        if (!(source instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        source.startActivity(intent);
    }

    private List<PreviewMediaItem> mPreviewItems;
    private int mStartIndex;
    /**
     * This starts at -1 so the first scroll callback always counts as a page change.
     */
    private int mLastPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity_image_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemUiHelper.showSystemUI(getWindow());
        // initData must run first, because initView builds the adapter from mPreviewItems and
        // jumps to mStartIndex.
        initData();
        initView();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive full screen is applied again each time the window regains focus, after
        // onCreate first showed the system UI.
        if (hasFocus) {
            SystemUiHelper.immersiveFullScreen(getWindow());
        }
    }

    @Nullable
    @Override
    protected Pair<Boolean, Integer> onOrientationConfig() {
        return new Pair<>(true, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    @Override
    public boolean enableCreatePage() {
        // The parent's result is ignored, and this screen always answers false.
        super.enableCreatePage();
        return false;
    }

    private void initView() {
        mFlController = findViewById(R.id.fl_controller);
        mViewPager = findViewById(R.id.view_pager);
        mImagePreviewAdapter = new ImagePreviewPagerAdapter(getSupportFragmentManager(), mPreviewItems);
        mViewPager.setAdapter(mImagePreviewAdapter);
        mViewPager.setCurrentItem(mStartIndex);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Page changes are detected from scroll callbacks, where i is the first visible
                // page. onPageChanged runs once per new value.
                if (mLastPage != i) {
                    mLastPage = i;
                    onPageChanged(i);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void onPageChanged(int position) {
        if (position >= 0 && mImagePreviewAdapter != null) {
            // instantiateItem returns the fragment the adapter already holds for this position or
            // creates one, so the controller comes from that page's own fragment.
            Object fragment = mImagePreviewAdapter.instantiateItem(mViewPager, position);
            if (fragment instanceof IImagePreviewPager) {
                // The swap is posted to the UI queue and clears the old controller first, so at
                // most one is shown. A fragment that does not implement IImagePreviewPager leaves
                // the previous controller in place.
                mFlController.post(() -> {
                    mFlController.removeAllViews();
                    View view = ((IImagePreviewPager) fragment).getControllerView();
                    if (view != null) {
                        mFlController.addView(view, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                });
            }
        }
    }

    private void initData() {

        // A missing source type defaults to the parcelable item list.
        int sourceType = getIntent().getIntExtra(KEY_SOURCE_TYPE, SOURCE_TYPE_ITEM);
        switch (sourceType) {
            case SOURCE_TYPE_ITEM: {
                mPreviewItems = getIntent().getParcelableArrayListExtra(KEY_IMAGE_ITEMS);
                if (mPreviewItems == null) {
                    mPreviewItems = new ArrayList<>();
                }
                break;
            }
            case 1: {
                List<String> sources = getIntent().getStringArrayListExtra(KEY_IMAGE_SOURCE);
                if (sources == null) {
                    sources = new ArrayList<>();
                }
                mPreviewItems = new ArrayList<>(sources.size());
                for (String source : sources) {
                    mPreviewItems.add(new PreviewMediaItem(source, 1));
                }
                break;
            }
            case 2: {
                List<String> sources = getIntent().getStringArrayListExtra(KEY_IMAGE_SOURCE);
                if (sources == null) {
                    sources = new ArrayList<>();
                }
                mPreviewItems = new ArrayList<>(sources.size());
                for (String source : sources) {
                    mPreviewItems.add(new PreviewMediaItem(source, 2));
                }
                break;
            }
            default: {
                // Unknown types close the screen, but onCreate still goes on to initView. The
                // empty list gives the adapter something to work with instead of null.
                mPreviewItems = new ArrayList<>();
                finish();
                break;
            }
        }
        // The index is clamped into the list: 5 with 3 items becomes 2, and a negative index
        // becomes 0. With an empty list the upper-bound branch runs first and leaves -1.
        mStartIndex = getIntent().getIntExtra(KEY_CURRENT_INDEX, 0);
        if (mStartIndex >= mPreviewItems.size()) {
            mStartIndex = mPreviewItems.size() - 1;
        } else if (mStartIndex < 0) {
            mStartIndex = 0;
        }

    }

    @Override
    public String watermarkGroup() {
        Intent intent = getIntent();
        // A null intent yields an empty group, while a missing extra returns null.
        if (intent == null) {
            return "";
        }
        return intent.getStringExtra(KEY_WATERMARK_GROUP_TYPE);
    }
}
