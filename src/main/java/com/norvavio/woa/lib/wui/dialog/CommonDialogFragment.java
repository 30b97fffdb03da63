/*
 * Options are collected in a Builder, which create hands to the fragment; the fragment reads them
 * only when its view is built. onCreateView picks the custom or default layout. onViewCreated
 * shows or hides the title, content, buttons and dividers from those options, and each button
 * click optionally dismisses before calling the listener. The options are not saved to arguments,
 * so an instance made through the no-arg constructor, as the fragment framework does on restore,
 * starts from a default Builder.
 */
package com.norvavio.woa.lib.wui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.norvavio.woa.lib.wui.databinding.WuiLayoutCommonDialogfragmentBinding;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;

/**
 * 居中的通用对话框：标题、内容、确定/取消按钮
 * <pre>
 * {@code
 *     new CommonDialogFragment.Builder()
 *             .setTitle("标题")
 *             .setContent("内容")
 *             .setPositiveButton("确定", -1, (dialog, which) -> {})
 *             .setNegativeButton("取消", -1, null)
 *             .create()
 *             .show(getSupportFragmentManager(), "tag");
 * }
 * </pre>
 * 颜色为 -1 时使用布局里的颜色；点击按钮时先关闭对话框再回调（isAutoDismiss(false) 可关闭）。
 */
public class CommonDialogFragment extends DialogFragment implements DialogInterface {

    /**
     * Read in onViewCreated and in button clicks, so Builder changes made before the view exists
     * still apply; the exception is isCancelable, which the constructor applies once.
     */
    private final Builder mBuilder;

    /**
     * Set in onCreateView; null before that.
     */
    private WuiLayoutCommonDialogfragmentBinding mBinding;

    /**
     * All Builder defaults apply: no title, content or buttons, cancelable and auto-dismiss.
     */
    public CommonDialogFragment() {
        this(new Builder());
    }

    public CommonDialogFragment(Builder builder) {
        mBuilder = builder;
        // Later setCancelable calls on the Builder do not reach this instance.
        setCancelable(builder.isCancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Transparent window background, so the window's default background is not drawn behind
        // the layout.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 自定义布局（setLayout）须含与默认布局相同的 id
        mBinding = mBuilder.layoutId != 0
                ? WuiLayoutCommonDialogfragmentBinding.bind(inflater.inflate(mBuilder.layoutId, container, false))
                : WuiLayoutCommonDialogfragmentBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiModeHelper.attach(this, view);
        // The layout's close and neutral views are not used by this dialog and are always hidden.
        mBinding.close.setVisibility(View.GONE);
        mBinding.neutral.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mBuilder.title)) {
            mBinding.title.setVisibility(View.GONE);
        } else {
            mBinding.title.setVisibility(View.VISIBLE);
            mBinding.title.setText(mBuilder.title);
            // Only positive values override the layout's max lines; the default of -1 keeps them.
            if (mBuilder.titleMaxLines > 0) {
                mBinding.title.setMaxLines(mBuilder.titleMaxLines);
            }
        }

        if (TextUtils.isEmpty(mBuilder.content)) {
            mBinding.content.setVisibility(View.GONE);
        } else {
            mBinding.content.setVisibility(View.VISIBLE);
            mBinding.content.setText(mBuilder.content);
            // Gravity is set whenever content shows, so isContentCenter(false) gives START.
            mBinding.content.setGravity(mBuilder.isContentCenter ? Gravity.CENTER : Gravity.START);
            // setTextSize(float) takes sp, so setContentSize(14) gives 14sp; zero or negative
            // keeps the layout's size.
            if (mBuilder.contentSizeSP > 0) {
                mBinding.content.setTextSize(mBuilder.contentSizeSP);
            }
            // -1 means keep the layout's color; opaque white is also -1 (0xFFFFFFFF), so passing
            // white keeps the layout color.
            if (mBuilder.contentColor != -1) {
                mBinding.content.setTextColor(mBuilder.contentColor);
            }
        }

        // BUTTON_POSITIVE and BUTTON_NEGATIVE come from DialogInterface and reach the listener as
        // which.
        initButton(mBinding.positive, mBuilder.positiveText, mBuilder.positiveColor,
                mBuilder.positiveListener, BUTTON_POSITIVE, mBuilder.hasPositive);
        initButton(mBinding.negative, mBuilder.negativeText, mBuilder.negativeColor,
                mBuilder.negativeListener, BUTTON_NEGATIVE, mBuilder.hasNegative);
        // 两个按钮之间的分隔线只在都显示时出现
        mBinding.splite2.setVisibility(mBuilder.hasPositive && mBuilder.hasNegative ? View.VISIBLE : View.GONE);
        // splite1 shows when at least one button does; for example, positive only gives splite1
        // visible and splite2 gone.
        mBinding.splite1.setVisibility(mBuilder.hasPositive || mBuilder.hasNegative ? View.VISIBLE : View.GONE);
    }

    /**
     * When show is false, text, color and listener are left unused; null text keeps the layout's
     * text.
     */
    private void initButton(TextView button, CharSequence text, int color, DialogInterface.OnClickListener listener,
                            int which, boolean show) {
        if (!show) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        if (text != null) {
            button.setText(text);
        }
        if (color != -1) {
            button.setTextColor(color);
        }
        // Dismissal is requested before the listener runs; with auto-dismiss off, the listener has
        // to close the dialog itself.
        button.setOnClickListener(v -> {
            if (mBuilder.isAutoDismiss) {
                dismissAllowingStateLoss();
            }
            if (listener != null) {
                listener.onClick(CommonDialogFragment.this, which);
            }
        });
    }

    @Override
    public void cancel() {
        // A listener calling dialog.cancel() gets the same state-loss-tolerant dismiss as a button
        // click.
        dismissAllowingStateLoss();
    }

    /**
     * When state is already saved, the call does nothing and the caller gets no sign that the
     * dialog did not appear.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // 宿主已保存状态时提交会抛异常，这时不再显示
        if (!manager.isStateSaved()) {
            super.show(manager, tag);
        }
    }

    /**
     * Defaults: no title or content, no buttons, cancelable, auto-dismiss and the default layout.
     */
    public static class Builder {

        private CharSequence title;
        private int titleMaxLines = -1;
        private CharSequence content;
        private boolean isContentCenter = true;
        private int contentSizeSP = -1;
        private int contentColor = -1;

        /**
         * A button shows only after its setter is called, even if the text and listener are null.
         */
        private boolean hasPositive = false;
        private CharSequence positiveText;
        private int positiveColor = -1;
        private DialogInterface.OnClickListener positiveListener;

        private boolean hasNegative = false;
        private CharSequence negativeText;
        private int negativeColor = -1;
        private DialogInterface.OnClickListener negativeListener;

        private boolean isCancelable = true;
        private boolean isAutoDismiss = true;
        /**
         * 0 selects the default layout; any other layout must hold the same view ids, or the
         * generated bind throws.
         */
        private int layoutId = 0;

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleMaxLines(int maxLines) {
            this.titleMaxLines = maxLines;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * 内容是否居中，默认居中
         */
        public Builder isContentCenter(boolean center) {
            this.isContentCenter = center;
            return this;
        }

        public Builder setContentSize(int contentSizeSP) {
            this.contentSizeSP = contentSizeSP;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        /**
         * @param text  为 null 时用布局里的文字
         * @param color 为 -1 时用布局里的颜色
         */
        public Builder setPositiveButton(CharSequence text, int color, DialogInterface.OnClickListener listener) {
            this.hasPositive = true;
            this.positiveText = text;
            this.positiveColor = color;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, int color, DialogInterface.OnClickListener listener) {
            this.hasNegative = true;
            this.negativeText = text;
            this.negativeColor = color;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * When false, button clicks only call the listener and leave the dialog open.
         */
        public Builder isAutoDismiss(boolean isAutoDismiss) {
            this.isAutoDismiss = isAutoDismiss;
            return this;
        }

        /**
         * Each call makes a new fragment that shares this Builder.
         */
        public CommonDialogFragment create() {
            return new CommonDialogFragment(this);
        }
    }
}
