/*
 * Provides a bottom sheet dialog that forces the expanded state every time it starts, plus a
 * helper that builds a simple list menu. The helper inflates one text row per label and listener
 * pair, wires a cancel row that only dismisses, and shows the dialog with the wuiBottomSheetStyle
 * theme.
 */
package com.norvavio.woa.lib.wui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.norvavio.woa.lib.wui.R;

/**
 * 底部弹出对话框，显示时展开
 */
public class WBottomSheetDialog extends KLifecycleBottomSheetDialog {

    public WBottomSheetDialog(@NonNull Context context) {
        super(context);
    }

    public WBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected WBottomSheetDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * The expanded state is set after super.onStart(), once the behavior exists, and again on
     * every start, so the sheet never opens half-collapsed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * 显示底部菜单
     *
     * @param context 上下文 activity
     * @param menus   菜单 String-value, View.onListener 的键值对
     */
    public static void showMenu(Context context, Pair<String, View.OnClickListener>... menus) {
        WBottomSheetDialog bottomSheetDialog = new WBottomSheetDialog(context, R.style.wuiBottomSheetStyle);
        View layout = View.inflate(context, R.layout.wui_layout_bottomsheet_dialog, null);
        LinearLayout menuLayout = layout.findViewById(R.id.ll_bottom_sheet_menu);
        View cancel = layout.findViewById(R.id.tv_bottom_sheet_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        for (Pair<String, View.OnClickListener> item : menus) {
            // The inflated row layout's root must be a TextView, because it is cast directly here.
            TextView itemView = (TextView) View.inflate(context, R.layout.wui_item_bottom_sheet, null);
            itemView.setText(item.first);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheetDialog.isShowing()) {
                        bottomSheetDialog.dismiss();
                    }
                    item.second.onClick(v);
                }
            });
            LinearLayout.LayoutParams itemLayoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            menuLayout.addView(itemView, itemLayoutParam);
        }
        bottomSheetDialog.setContentView(layout);
        bottomSheetDialog.show();
    }
}
