/*
 * Bottom sheet menu for a web app with four parts: a header with the app's icon, name and partner
 * label, a horizontal row of built-in KMenuItem actions, a vertical list of bridge-supplied custom
 * items, and a cancel button. The constructor inflates the layout and wires every view, so the
 * setters work any time after construction. A built-in item click goes to the OnItemClickListener
 * and then closes the dialog. Custom items, the header, cancel and the container area each close
 * it too.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.KMenuItem;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.woa.sdk.browser.openplatform.jsbridge.interf.Bridgeable;
import com.norvavio.woa.sdk.browser.widget.dialog.BottomDialog;
import com.norvavio.woa.sdk.imagecore.WImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MoreMenuDialog extends BottomDialog {

    private RelativeLayout mHeaderRl;
    private ImageView mIconIv;
    private TextView mNameTv;
    private View mLabelPartnerAppView;
    private RecyclerView mRvFunc;
    private RecyclerView mRvCustomMenu;
    private TextView mCancelTv;

    private MoreAdapter mMoreAdapter;
    private CustomMenuAdapter mCustomMenuAdapter;

    private OnItemClickListener mOnItemClickListener;

    public MoreMenuDialog(@NonNull Context context) {
        super(context);

        setContentView(R.layout.kim_ui_dialog_webapp_more);
        // Must follow setContentView, because initView looks up its views in that layout.
        initView();
    }

    private void initView() {
        mHeaderRl = findViewById(R.id.rl_header);
        mIconIv = findViewById(R.id.iv_icon);
        mNameTv = findViewById(R.id.tv_name);
        mLabelPartnerAppView = findViewById(R.id.label_partner_app);
        mRvFunc = findViewById(R.id.rv_func);
        mRvFunc.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mMoreAdapter = new MoreAdapter() {
            @Override
            public void onItemClicked(KMenuItem KMenuItem) {
                // The listener is optional; the dialog still closes when none is set.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(KMenuItem);
                }

                if (isShowing()) {
                    dismiss();
                }
            }
        };
        mRvFunc.setAdapter(mMoreAdapter);

        mRvCustomMenu = findViewById(R.id.rv_custom_menu);
        mRvCustomMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mCustomMenuAdapter = new CustomMenuAdapter();
        mRvCustomMenu.setAdapter(mCustomMenuAdapter);
        // Here the dialog is dismissed before the item's own callback runs, the reverse of the
        // built-in row's order.
        mCustomMenuAdapter.setItemCLickListener(item -> {
            dismiss();
            item.getClickCallback().onClick();
        });

        mCancelTv = findViewById(R.id.tv_cancel);
        mCancelTv.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }
        });

        // Tapping bare container area closes the dialog; taps on child views that have their own
        // click listeners, such as rows or cancel, are consumed there.
        findViewById(R.id.container).setOnClickListener(v -> dismiss());

        // Caps the container at 80 percent of the screen height; for example, a 2400 pixel display
        // gives a maximum of 1920. The params are set back on the view so that the new cap is
        // applied.
        int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        View container = findViewById(R.id.container);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        layoutParams.matchConstraintMaxHeight = maxHeight;
        container.setLayoutParams(layoutParams);
    }

    /**
     * Copies only items whose visible flag is true into a fresh list, so later changes to the
     * caller's list don't reach the adapter; for example, Share, a hidden Refresh and Restart give
     * two rows. The argument must not be null.
     */
    public void setMenuList(List<KMenuItem> KMenuItemList) {
        List<KMenuItem> list = new ArrayList<>();

        for (KMenuItem item : KMenuItemList) {
            if (!item.visible) continue;
            list.add(item);
        }

        mMoreAdapter.setFuncList(list);
        mMoreAdapter.notifyDataSetChanged();
    }

    public void setCustomMenuList(List<Bridgeable.MenuItem> menuList) {
        mCustomMenuAdapter.setMenuList(menuList);
        // A null or empty list hides the custom section, so it takes no space.
        if (menuList != null && menuList.size() > 0) {
            mRvCustomMenu.setVisibility(View.VISIBLE);
        } else {
            mRvCustomMenu.setVisibility(View.GONE);
        }
    }

    public void setOnHeaderClickListener(View.OnClickListener l) {
        // Closes first, then passes the header view to l; a null l only closes.
        mHeaderRl.setOnClickListener(v -> {
            if (isShowing()) {
                dismiss();
            }

            if (l != null) {
                l.onClick(mHeaderRl);
            }
        });
    }

    public void setAppInfo(String name, String iconUrl) {
        WImageLoader.loadImage(mIconIv.getContext(), iconUrl, R.drawable.ic_app_default, mIconIv);
        mNameTv.setText(name);
    }

    public void setPartnerAppLabel(boolean isPartnerApp) {
        mLabelPartnerAppView.setVisibility(isPartnerApp ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClicked(KMenuItem KMenuItem);
    }
}
