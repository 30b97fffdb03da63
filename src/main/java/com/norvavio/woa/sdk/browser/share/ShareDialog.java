/*
 * Bottom sheet that lays out one tappable tile per ShareAppBean, each a quarter of the padded
 * screen width. setData rebuilds the tiles and tags each view with its bean. The shared click
 * listener dismisses the dialog, then hands the tagged bean to ShareUtil: the 'more' tile goes to
 * the system chooser and any other tile to a direct send.
 */
package com.norvavio.woa.sdk.browser.share;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.sdk.browser.R;
import com.norvavio.woa.sdk.browser.widget.dialog.BottomDialog;

import java.util.List;

/**
 * 分享对话框
 */
public class ShareDialog extends BottomDialog {
    private ViewGroup mContainer;
    private Activity mActivity;
    private int mItemWidth;

    public ShareDialog(Activity context) {
        super(context);
        mActivity = context;
        setContentView(R.layout.share_dialog);
        mContainer = findViewById(R.id.container);

        int screenWidth = WDisplayUtil.getScreenWidth();
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.share_dialog_padding);
        // Four tiles fit the width: e.g. a 1080 px screen with 24 px padding gives (1080 - 48) / 4
        // = 258 px per tile, with integer division dropping any remainder.
        mItemWidth = (screenWidth - padding * 2) / 4;
    }

    public ShareDialog setData(List<ShareAppBean> list) {
        // A null list leaves the current tiles as they are, while an empty list clears them all.
        if (list == null) {
            return this;
        }
        // Clearing first keeps repeated calls from stacking duplicate tiles.
        mContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ShareAppBean appInfo : list) {
            // Inflated against the container but not attached, so the item gets layout params that
            // can be overridden before addView.
            View view = inflater.inflate(R.layout.share_dialog_item, mContainer, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = mItemWidth;
            view.setLayoutParams(params);
            ImageView icon = view.findViewById(R.id.icon);
            icon.setImageResource(appInfo.iconId);
            TextView name = view.findViewById(R.id.name);
            name.setText(appInfo.nameId);
            view.setTag(appInfo);
            view.setOnClickListener(mItemClick);
            mContainer.addView(view);
        }
        return this;
    }

    private View.OnClickListener mItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs before the tag check, so even a tile without a bean closes the dialog.
            dismiss();
            ShareAppBean shareAppInfo = (ShareAppBean) v.getTag();
            if (shareAppInfo == null) {
                return;
            }
            // Only the bean from ShareUtil.createMore carries public_more; any other bean must
            // have packageName and launcherName set for the explicit send.
            if (shareAppInfo.nameId == R.string.public_more) {
                ShareUtil.shareMore(shareAppInfo.shareUrlText, mActivity);
            } else {
                ShareUtil.shareOther(shareAppInfo, mActivity);
            }
        }
    };

}
