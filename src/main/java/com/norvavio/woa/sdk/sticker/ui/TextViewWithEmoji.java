/*
 * An AppCompatTextView that sends its text through WoaEmojiTextViewHelper with a level argument
 * and ignores scroll requests. Only the String and (CharSequence, int) overloads go through the
 * helper, because a CharSequence passed alone resolves to the framework setText.
 */
package com.norvavio.woa.sdk.sticker.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.norvavio.woa.sdk.sticker.ui.emoji.WoaEmojiTextViewHelper;

public class TextViewWithEmoji extends AppCompatTextView {
    private WoaEmojiTextViewHelper mWoaEmojiTextViewHelper;


    public TextViewWithEmoji(Context context) {
        this(context, null);
    }

    /**
     * Creates the helper inside the constructor so it exists before either setText overload can
     * run.
     */
    public TextViewWithEmoji(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mWoaEmojiTextViewHelper = new WoaEmojiTextViewHelper(this);
    }

    /**
     * Uses -1 as the level when no level is given.
     */
    public void setText(String text) {
        setText(text, -1);
    }

    public void setText(CharSequence text, int level) {
        mWoaEmojiTextViewHelper.setText(text, level);
    }

    @Override
    public void scrollTo(int x, int y) {
        // 有意忽略滚动
    }
}
