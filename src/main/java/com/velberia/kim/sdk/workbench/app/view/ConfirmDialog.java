/*
 * Shows a confirmation dialog with a title, a message, an optional checkbox and up to two buttons,
 * filled in by setter calls after construction. The constructor sets the layout and finds each
 * view once, and every setter then writes straight to one of those views. The message area holds
 * either a scrollable text view or a view the caller supplies, and setMessage and setMessageLayout
 * switch between the two. A click on either button first calls the registered OnSelectedListener,
 * if there is one, and then dismisses the dialog.
 */
package com.velberia.kim.sdk.workbench.app.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatDialog;

import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;

public class ConfirmDialog extends AppCompatDialog{

    private final static String TAG = "ConfirmDialog";

    private TextView mTitleTv;
    private TextView mMessageTv;
    private ViewGroup mMessageLayout;
    private CheckBox mCheck;
    private TextView mNegativeTv;
    private TextView mPositiveTv;

    /**
     * Callback for button clicks. It stays null until setOnSelectedListener is called, and in that
     * case a click only dismisses the dialog.
     */
    private OnSelectedListener mListener;

    public ConfirmDialog(Context context) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_upgrade_dialog);
        setContentView(R.layout.wb_dialog_confirm);
        setCanceledOnTouchOutside(false);
        // initView must follow setContentView, because findViewById finds nothing before the
        // layout is set. initEvent must follow initView, because it registers click listeners on
        // the button fields that initView fills.
        initView();
        initEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = getWindow();
        // Acts only when the window gains focus; losing focus or having a null window leaves the
        // layout alone.
        if (hasFocus && window != null) {
            View view = window.getDecorView();
            // The decor view may come out with zero size; force a new layout pass
            if (view.getHeight() == 0 || view.getWidth() == 0) {
                view.requestLayout();
                WLog.log(TAG, "布局异常，重新布局");
            }
        }
    }

    private void initView() {
        mTitleTv = findViewById(R.id.tv_title);
        mMessageTv = findViewById(R.id.tv_message);
        mMessageLayout = findViewById(R.id.layout_message);
        mCheck = findViewById(R.id.check);
        mNegativeTv = findViewById(R.id.tv_negative);
        mPositiveTv = findViewById(R.id.tv_positive);
        // Lets a message longer than the visible lines scroll inside the text view;
        // setMessageMovementMethod replaces this behaviour.
        mMessageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initEvent() {
        // The listener is notified before dismiss, so it runs while the dialog is still showing;
        // with no listener the click still dismisses.
        mNegativeTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onNegative();
            }
            dismiss();
        });
        mPositiveTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onPositive();
            }
            dismiss();
        });
    }

    /**
     * Overridden so the title goes to the layout's own title view instead of the window title.
     */
    @Override
    public void setTitle(int titleId) {
        mTitleTv.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleTv.setText(title);
    }

    public void setDialogTitle(String title) {
        mTitleTv.setText(title);
    }

    /**
     * Sets only the text, and leaves the visibility of the text view and the custom layout as
     * earlier calls set it.
     */
    public void setMessage(int messageId) {
        mMessageTv.setText(messageId);
    }

    public void setMessage(CharSequence message) {
        mMessageTv.setText(message);
        mMessageTv.setVisibility(View.VISIBLE);
        // The text message and the custom layout are exclusive, so showing one hides the other.
        mMessageLayout.setVisibility(View.GONE);
    }

    public void setMessageLayout(View view) {
        // Appends to the layout, so repeated calls stack views; a view that already has a parent
        // makes addView throw IllegalStateException.
        mMessageLayout.addView(view);
        mMessageTv.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.VISIBLE);
    }

    public void setMessageMovementMethod(MovementMethod member) {
        mMessageTv.setMovementMethod(member);
    }

    public void setMessageIcon(Drawable start, Drawable top, Drawable end, Drawable bottom, int padding) {
        // A null drawable leaves that side empty; padding is the gap in pixels between the
        // drawables and the text.
        mMessageTv.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
        mMessageTv.setCompoundDrawablePadding(padding);
    }

    public void setMessageColor(@ColorRes int messageColorId) {
        UiModeHelper.setTextColor(mMessageTv, messageColorId);
    }

    public void setMessageTextSize(float size) {
        mMessageTv.setTextSize(size);
    }

    public void setPositiveText(int textId) {
        mPositiveTv.setText(textId);
    }

    public void setPositiveText(String text) {
        mPositiveTv.setText(text);
    }

    public void setNegativeText(int textId) {
        mNegativeTv.setText(textId);
    }

    public void setNegativeText(CharSequence text) {
        mNegativeTv.setText(text);
    }

    public void setPositiveColor(int colorId) {
        UiModeHelper.setTextColor(mPositiveTv, colorId);
    }

    public void setCheckText(int textId) {
        // The checkbox becomes visible only through this call; isChecked reads its current state,
        // for example inside onPositive.
        mCheck.setVisibility(View.VISIBLE);
        mCheck.setText(textId);
    }

    public void setMaxLines(int maxLines) {
        mMessageTv.setMaxLines(maxLines);
    }

    public boolean isChecked() {
        return mCheck.isChecked();
    }

    public void setSingleButton(boolean isSingle) {
        if (isSingle) {
            // INVISIBLE keeps the divider's space in the layout, unlike GONE on the negative
            // button.
            findViewById(R.id.v_divider).setVisibility(View.INVISIBLE);
            mNegativeTv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
            mNegativeTv.setVisibility(View.VISIBLE);
        }
    }

    public void hidePositive() {
        findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        mPositiveTv.setVisibility(View.GONE);
    }

    public void hideNegative() {
        findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
        mNegativeTv.setVisibility(View.GONE);
    }

    public void hideTitle() {
        mTitleTv.setVisibility(View.GONE);
    }

    public void setTitleCenter(boolean isCenterHorizon) {
        if (isCenterHorizon) {
            mTitleTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            mTitleTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
    }

    public void setMessageCenter(boolean isCenterHorizon) {
        if (isCenterHorizon) {
            mMessageTv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        } else {
            mMessageTv.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public interface OnSelectedListener {

        void onPositive();

        /**
         * The default no-op leaves onPositive as the only abstract method, so a lambda can serve
         * as the listener when the negative click needs no handling.
         */
        default void onNegative() {}

    }

}
