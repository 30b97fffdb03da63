/*
 * Styles an AppCompat dialog as a bottom sheet. The constructor sets title and outside-touch
 * behaviour, and onCreate adjusts the window.
 */
package com.norvavio.woa.sdk.browser.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

/**
 * 从屏幕底部弹出、铺满宽度的对话框，点外部可关闭
 */
public class BottomDialog extends AppCompatDialog {

    public BottomDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before content is set, so it is done in the
        // constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background removes the default dialog frame, so only the
            // content view is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            // Applied after super.onCreate: the window spans the full width, wraps its content
            // height and sits at the bottom.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
