package com.norvavio.woa.lib.wui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A keyboard-aware root that switches between the soft keyboard and an attached input panel
 * (emoji, extensions, ...) taking the keyboard's place at the keyboard's height.
 */
public class InputAwareLayout extends KeyboardAwareLinearLayout implements KeyboardAwareLinearLayout.OnKeyboardShownListener {

    private InputView current;

    public InputAwareLayout(Context context) {
        this(context, null);
    }

    public InputAwareLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputAwareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnKeyboardShownListener(this);
    }

    @Override
    public void onKeyboardShown() {
        hideAttachedInput(true);
    }

    /** Shows the panel in the keyboard's place; the keyboard is closed first when open. */
    public void show(@NonNull final EditText imeTarget, @NonNull final InputView input) {
        if (isKeyboardOpen()) {
            hideSoftkey(imeTarget, () -> {
                hideAttachedInput(true);
                input.show(getKeyboardHeight(), true);
                current = input;
            });
        } else {
            if (current != null && current != input) {
                current.hide(true);
            }
            input.show(getKeyboardHeight(), current != null);
            current = input;
        }
    }

    public @Nullable InputView getCurrentInput() {
        return current;
    }

    public void hideCurrentInput(EditText imeTarget) {
        if (isKeyboardOpen()) {
            hideSoftkey(imeTarget, null);
        } else {
            hideAttachedInput(false);
        }
    }

    public void hideAttachedInput(boolean instant) {
        if (current != null) {
            current.hide(instant);
        }
        current = null;
    }

    public boolean isInputOpen() {
        return isKeyboardOpen() || (current != null && current.isShowing());
    }

    /** Opens the keyboard for the target; an attached panel goes away once it is up. */
    public void showSoftkey(final EditText inputTarget) {
        postOnKeyboardOpen(() -> hideAttachedInput(true));
        inputTarget.post(() -> {
            inputTarget.requestFocus();
            InputMethodManager imm = (InputMethodManager) inputTarget.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputTarget, 0);
            }
        });
    }

    private void hideSoftkey(final EditText inputTarget, @Nullable Runnable runAfterClose) {
        if (runAfterClose != null) {
            postOnKeyboardClose(runAfterClose);
        }
        InputMethodManager imm = (InputMethodManager) inputTarget.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputTarget.getWindowToken(), 0);
        }
    }

    /** A panel shown in place of the keyboard. */
    public interface InputView {
        void show(int height, boolean immediate);

        void hide(boolean immediate);

        boolean isShowing();
    }
}
