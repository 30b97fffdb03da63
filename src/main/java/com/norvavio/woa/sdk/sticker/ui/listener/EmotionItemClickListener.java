package com.norvavio.woa.sdk.sticker.ui.listener;

import android.view.View;

/**
 * 表情格子的点击和长按
 */
public interface EmotionItemClickListener<T> {
    void emotionItemClick(T item);

    void emotionItemLongClick(View view, int position, T item);
}
