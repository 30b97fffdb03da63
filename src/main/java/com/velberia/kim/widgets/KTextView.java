/*
 * Text view that passes its text through an emoji helper so emoji can be drawn at a chosen size.
 * It also reports the exact text a user copies from its context menu to an optional listener. An
 * empty scrollTo keeps it from scrolling.
 */
package com.velberia.kim.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.norvavio.woa.lib.wui.widget.textview.QMUILinkTextView;
import com.norvavio.woa.sdk.sticker.ui.emoji.WoaEmojiTextViewHelper;

public class KTextView extends QMUILinkTextView {

    private OnCopyActionListener mOnCopyActionListener;

    private WoaEmojiTextViewHelper mWoaEmojiTextViewHelper;

    public KTextView(Context context) {
        this(context, null);
    }

    public KTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        // Delegates with -1 as the emoji size and leaves that value to the helper.
        setText(text, -1);
    }

    public void setText(CharSequence text, final int emojiTargetSize) {
        // The helper is created lazily on the first call, so only views that set text through
        // these overloads ever hold one.
        if (mWoaEmojiTextViewHelper == null) {
            mWoaEmojiTextViewHelper = new WoaEmojiTextViewHelper(this);
        }
        mWoaEmojiTextViewHelper.setText(text, emojiTargetSize);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The selection is read before the super call because running the menu action can change
        // or collapse it.
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        boolean ret = super.onTextContextMenuItem(id);
        if (id == android.R.id.copy) {
            handleInnerCopy(selectionStart, selectionEnd);
        }
        return ret;
    }

    private void handleInnerCopy(int selectionStart, int selectionEnd) {
        if (mOnCopyActionListener == null) {
            return;
        }

        // Orders and clamps the bounds, since a backward selection has start greater than end and
        // no selection gives -1. For example, (8, 3) becomes 3..8.
        int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        int end = Math.max(0, Math.max(selectionStart, selectionEnd));

        // Copies from the displayed text after any transformation, such as password masking, so
        // the listener gets what was on screen.
        CharSequence textContent = getTransformationMethod() == null ?
                getText() : getTransformationMethod().getTransformation(getText(), this);

        // Nothing is reported for an empty text, an empty selection or a range past the end of the
        // text.
        if (!TextUtils.isEmpty(textContent) && start < end && end <= textContent.length()) {
            mOnCopyActionListener.onCopy(textContent.subSequence(start, end));
        }
    }

    /**
     * The empty body keeps the content from ever scrolling, including when the cursor or selection
     * moves.
     */
    @Override
    public void scrollTo(int x, int y) {
    }

    /**
     * Link colour for both the platform's links and the detected ones (QMUILinkTextView).
     */
    public void setLinkColor(ColorStateList colors) {
        setLinkTextColor(colors);
        setLinkColor(colors.getDefaultColor());
    }

    public void setOnCopyActionListener(OnCopyActionListener listener) {
        mOnCopyActionListener = listener;
    }

    public interface OnCopyActionListener {
        void onCopy(CharSequence selectedText);
    }
}
