/*
 * EditText whose input connection turns a one-character backspace, reported by the keyboard as
 * deleteSurroundingText(1, 0), into DEL key down and up events, so code that watches key events
 * for KEYCODE_DEL sees it.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class FixDelKeyEditText extends androidx.appcompat.widget.AppCompatEditText {

    public FixDelKeyEditText(Context context) {
        super(context);
    }

    public FixDelKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixDelKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing true for mutable lets the wrapped target be swapped later with setTarget.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private static class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Other lengths, such as (2, 0) or (1, 1), go through the normal deletion. The key up
            // is sent only if the key down succeeded, and true is returned only when both were
            // accepted.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                        sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }
}
