/*
 * Keeps the full text that callers set. After each layout that produces more lines than maxLines,
 * it replaces the shown text with a prefix ending in an ellipsis. The mFixing flag tells its own
 * setText apart from callers' calls. A size change that widens the view restores the full text, so
 * the next layout can cut it again at the new width.
 */
package com.norvavio.woa.lib.wui.widget.textview;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 单行或限制行数时保证末尾显示省略号（含 span 的文本系统有时不加省略号）
 */
public class TextViewEllipseEndFixed extends AppCompatTextView {

    private CharSequence mFullText;
    private boolean mFixing;
    private boolean mTruncated;

    public TextViewEllipseEndFixed(Context context) {
        this(context, null);
    }

    public TextViewEllipseEndFixed(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewEllipseEndFixed(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The view's own truncating call leaves mFullText and mTruncated untouched.
        if (!mFixing) {
            mFullText = text;
            mTruncated = false;
        }
        super.setText(text, type);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 变宽后先恢复完整文本，再由 onLayout 按新宽度重新截断
        if (w > oldw && mTruncated && mFullText != null) {
            setText(mFullText);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        // A non-positive getMaxLines means the limit is not a line count, so no fix is applied.
        if (layout == null || mFullText == null || maxLines <= 0 || layout.getLineCount() <= maxLines) {
            return;
        }
        // 系统没有截断时，按最后一行可见末尾手动截断并加省略号
        int end = layout.getLineEnd(maxLines - 1);
        if (end <= 1 || end >= mFullText.length()) {
            return;
        }
        mFixing = true;
        setText(TextUtils.concat(mFullText.subSequence(0, end - 1), "…"));
        mFixing = false;
        mTruncated = true;
    }
}
