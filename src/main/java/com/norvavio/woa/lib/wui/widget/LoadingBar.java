/*
 * Shows a text message in a custom layout as a Toast near the bottom center of the screen. Each
 * show call builds a new Toast and keeps only the latest one in mToast, so cancel and dismiss
 * affect just that one.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavio.woa.lib.wui.R;

/**
 * 以 Toast 形式在底部显示的加载提示条
 */
public class LoadingBar {

    /**
     * Most recent Toast, null until the first show.
     */
    private Toast mToast;
    public void showShort(Context context, String content) {
        show(context,content,Toast.LENGTH_SHORT);
    }

    public void showLong(Context context, String content) {
        show(context,content,Toast.LENGTH_LONG);
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /** Same as {@link #cancel()}. */
    public void dismiss() {
        cancel();
    }

    private void show(Context context, String content,int duration) {
        // Inflated without a parent, because the Toast hosts the view.
        View parentView = LayoutInflater.from(context).inflate(R.layout.wui_layout_loadingbar, null);
        TextView tvContent = parentView.findViewById(R.id.tv_content);
        tvContent.setText(content);

        mToast = new Toast(context);
        // Raised 76dp above the bottom edge, converted to pixels for the current display.
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,76,context.getResources().getDisplayMetrics()));
        mToast.setDuration(duration);
        mToast.setView(parentView);
        mToast.show();
    }

    public LoadingBar() {
    }
}
