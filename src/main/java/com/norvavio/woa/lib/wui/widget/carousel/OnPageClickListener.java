package com.norvavio.woa.lib.wui.widget.carousel;

/**
 * 轮播页点击；position 为实际数据下标
 */
public interface OnPageClickListener<T> {

    void onPageClick(int position, T t);

    boolean onPageLongClick(int position, T t);
}
