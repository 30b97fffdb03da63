/*
 * Builds a bottom sheet of buttons from a list of menu items, each a label with an icon loaded
 * above it. Buttons are made in code, added to the root ConstraintLayout and registered with a
 * Flow helper that arranges them in rows. Rebuilding first removes every button the Flow
 * references, so the list can be set again. Tapping a button reports its item to the optional
 * listener and then dismisses the sheet.
 */
package com.norvavio.woa.sdk.browser.widget.dialog.menu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.widget.dialog.BottomDialog;
import com.norvavio.woa.sdk.imagecore.WCustomTarget;
import com.norvavio.woa.sdk.imagecore.WImageLoader;
import com.norvavio.woa.sdk.imagecore.listener.RequestListener;

import java.util.List;

/**
 * <p>
 * 更多菜单底部弹窗
 */
public class MoreMenuDialog extends BottomDialog {

    private ItemClickListener mItemClickListener;

    public MoreMenuDialog(Context context) {
        super(context);
        // The content view must be set before setCancelClick, because its lookup of the cancel
        // view searches this layout.
        setContentView(R.layout.kim_ui_dialog_browser_more);
        setCancelClick();
    }

    /**
     * 设置BottomSheet内容
     */
    public void setMenuList(List<KMenuItem> itemList) {
        removeAllItems();
        // A null or empty list leaves the sheet with no buttons once the clear above has run.
        if (itemList == null || itemList.size() == 0) {
            return;
        }
        ViewGroup rootView = findViewById(R.id.root_dialog_view);
        final Flow flow = findViewById(R.id.flow);
        final int BTN_COUNT = itemList.size();
        // With fewer than three items the row wraps at the item count, so two items give two per
        // row; otherwise the layout's own wrap setting stays.
        if (itemList.size() < 3) {
            flow.setMaxElementsWrap(itemList.size());
        }
        for (int index = 0; index < BTN_COUNT; index++) {
            KMenuItem kMenuItem = itemList.get(index);
            final TextView textView = new TextView(getContext());
            // Flow tracks its members by id, so each new view needs a unique one.
            textView.setId(View.generateViewId());
            textView.setText(kMenuItem.labelResId());
            textView.setCompoundDrawablePadding(WDisplayUtil.dip2px(8));
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textView.setTextSize(12);
            textView.setTextColor(Color.BLACK);
            WCustomTarget target = new WCustomTarget(textView);
            // The icon arrives asynchronously, and the failure and progress callbacks do nothing,
            // so a failed load leaves the label without an icon.
            target.listener(new RequestListener<Drawable>() {
                @Override
                public void onLoadStarted(View view, Drawable placeholder) {
                }

                @Override
                public void onLoadProgress(boolean isFromMemory, int current) {
                }

                @Override
                public void onLoadFailed(View view, Drawable errorDrawable) {

                }

                @Override
                public void onLoadCancel(View view, Drawable errorDrawable) {

                }

                @Override
                public void onLoadFailed(View view, Exception e) {
                }

                @Override
                public void onResourceReady(View view, Drawable drawable) {
                    // Compound drawables need explicit bounds; the drawable's minimum size is
                    // used, and it is placed above the text.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawables(null, drawable, null, null);
                }

            });
            WImageLoader.loadImage(textView.getContext(), kMenuItem.iconResId(), target);
            textView.setOnClickListener(view -> onItemClick(kMenuItem));
            // A width of 0 lets the Flow's constraints decide the button width.
            ConstraintLayout.LayoutParams layoutParams =
                    new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view must be a child of the ConstraintLayout before the Flow can position it,
            // hence both adds.
            rootView.addView(textView, layoutParams);

            flow.addView(textView);
        }
    }

    private void removeAllItems() {
        final Flow flow = findViewById(R.id.flow);
        // These ids are the buttons that setMenuList registered, so they are what gets removed.
        int[] referencedIds = flow.getReferencedIds();
        if (referencedIds == null || referencedIds.length == 0) {
            return;
        }
        ViewGroup rootView = findViewById(R.id.root_dialog_view);
        for (int referencedId : referencedIds) {
            View view = findViewById(referencedId);
            rootView.removeView(view);
            // Removing the view from both the parent and the Flow keeps the Flow from pointing at
            // views that are gone.
            flow.removeView(view);
        }
    }

    // 点击的回调
    private void onItemClick(final KMenuItem menuItem) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(menuItem);
        }
        // Dismissal follows the callback, so the listener runs while the sheet is still showing.
        dismiss();
    }

    private void setCancelClick() {
        View cancelView = findViewById(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(v -> dismiss());
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public MoreMenuDialog setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
        return this;
    }


    public interface ItemClickListener {
        void onItemClick(KMenuItem menuItem);
    }
}
