package com.norvavio.woa.lib.wui.widget.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的适配器：数据前后各多一页（最后一页的副本在最前，第一页的副本在最后），
 * 由 CarouselLayout 在滑到副本时无感跳回对应的真实页
 */
public class CarouselPagerAdapter<T> extends PagerAdapter {

    private final Context mContext;
    private final ViewCreator<T> mViewCreator;
    private final List<T> mPages;
    private OnPageClickListener<T> mOnPageClickListener;

    public CarouselPagerAdapter(Context context, ViewCreator<T> viewCreator, List<T> pages) {
        mContext = context;
        mViewCreator = viewCreator;
        mPages = pages == null ? new ArrayList<>() : pages;
    }

    public void setOnPageClickListener(OnPageClickListener<T> listener) {
        mOnPageClickListener = listener;
    }

    @Override
    public int getCount() {
        return mPages.isEmpty() ? 0 : mPages.size() + 2;
    }

    /**
     * 页位置对应的数据下标：3 页时 0→2、4→0、1..3→0..2
     */
    private int realPosition(int position) {
        int size = mPages.size();
        return ((position - 1) % size + size) % size;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int real = realPosition(position);
        final T t = mPages.get(real);
        View view = mViewCreator.createView(mContext, real);
        mViewCreator.updateUI(mContext, view, real, t);
        view.setOnClickListener(v -> {
            if (mOnPageClickListener != null) {
                mOnPageClickListener.onPageClick(real, t);
            }
        });
        view.setOnLongClickListener(v -> mOnPageClickListener != null && mOnPageClickListener.onPageLongClick(real, t));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
