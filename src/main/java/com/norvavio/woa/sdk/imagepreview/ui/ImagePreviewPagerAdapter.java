/*
 * Feeds the preview ViewPager one fragment per PreviewMediaItem, each built fresh from the item at
 * that position. The page count follows the list the activity passed in, which is held by
 * reference rather than copied.
 */
package com.norvavio.woa.sdk.imagepreview.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.norvavio.woa.sdk.imagepreview.PreviewMediaItem;

import java.util.List;

public class ImagePreviewPagerAdapter extends FragmentStatePagerAdapter {


    private final List<PreviewMediaItem> mPreviewItems;

    public ImagePreviewPagerAdapter(FragmentManager fm, List<PreviewMediaItem> items) {
        super(fm);
        mPreviewItems = items;
    }

    @Override
    public Fragment getItem(int position) {
        return ImagePreviewPagerFragment.newInstance(mPreviewItems.get(position));
    }

    @Override
    public int getCount() {
        return mPreviewItems.size();
    }
}
