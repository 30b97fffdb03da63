/*
 * Binds WorkSpaceModel apps into workbench grid cells and reports each click to an
 * OnItemClickListener. Every cell layout holds two copies of its views, a small set and a large
 * set, and updateSize switches between them by visibility. The mode is kept in one static flag
 * that all holders share, so it applies to every cell and to getIconRect. Each bind also logs a
 * "worktable_show" stat event with the app id.
 */
package com.velberia.kim.sdk.webapp.ui.workbench;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel;
import com.velberia.kim.sdk.webapp.ui.workbench.swip.ItemTouchViewHolderHelper;
import com.velberia.kim.sdk.workbench.R;
import com.velberia.kim.sdk.workbench.util.AppBadgeUtil;
import com.norvavio.stat.StatManager;
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;
import com.norvavio.woa.lib.wui.widget.WBadgeView;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;
import com.norvavio.woa.sdk.imagecore.WImageLoader;

public class AppGridViewBinder extends ItemViewBinder<WorkSpaceModel, AppGridViewBinder.VH> {
    /**
     * May be null; clicks are then ignored.
     */
    private OnItemClickListener<WorkSpaceModel> mListener;

    /**
     * One listener serves every row. It reads the model from the view tag set in onBindViewHolder,
     * so the tag must be set before a click can report the right item.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mListener!=null){
                mListener.onClick((WorkSpaceModel) v.getTag());
            }
        }
    };

    public AppGridViewBinder(OnItemClickListener<WorkSpaceModel> listener) {
        mListener = listener;
    }

    @Override
    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_app_grid, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, WorkSpaceModel item) {
        // The stat event fires on every bind, so a row that scrolls out and back in logs again.
        holder.setData(item);
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(mClickListener);
        StatManager.instance().event("worktable_show","apptype",item.appBrief.getAppId());
    }

    public static class VH extends RecyclerView.ViewHolder implements ItemTouchViewHolderHelper{

        private final ImageView icon;
        private final ImageView iconMask;
        private final TextView title;
        private final ImageView icon2;
        private final ImageView iconMask2;
        private final TextView title2;
        private final View bg2;
        private final View mRootView;
        private final View labelPartnerApp2;
        private final WBadgeView wbvAppBadge;
        private final WBadgeView wbvAppBadge2;
        /**
         * Static, so it is shared by all holders. Calling updateSize on any one holder sets the
         * mode for holders created or bound afterwards and for getIconRect. Holders already on
         * screen keep their old views until they are rebound or updated.
         */
        private static boolean isLarge;

        public VH(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.addExpressionBtn);
            iconMask = itemView.findViewById(R.id.expressionMaskIv);
            title = itemView.findViewById(R.id.text);
            icon2 = itemView.findViewById(R.id.addExpressionBtn2);
            iconMask2 = itemView.findViewById(R.id.expressionMaskIv2);
            title2 = itemView.findViewById(R.id.text2);
            bg2 = itemView.findViewById(R.id.bg2);
            mRootView=itemView.findViewById(R.id.root);
            labelPartnerApp2=itemView.findViewById(R.id.labelPartnerApp2);
            // Masks start hidden until setData decides from the robot flag.
            iconMask.setVisibility(View.GONE);
            iconMask2.setVisibility(View.GONE);
            wbvAppBadge = (WBadgeView) itemView.findViewById(R.id.wbv_app_badge);
            wbvAppBadge2 = (WBadgeView) itemView.findViewById(R.id.wbv_app_badge2);
            // Applies the current shared mode so that a new holder matches the existing cells.
            updateSize(isLarge);
        }

        /**
         * Large mode hides the small icon, mask, title and badge and clears the background. Small
         * mode hides the large icon, mask, title, backdrop, partner label and badge and sets the
         * ripple background. Views that a branch leaves alone keep whatever setData gave them.
         */
        public void updateSize(boolean isLarge) {
            VH.isLarge = isLarge;
            if (isLarge) {
                icon.setVisibility(View.GONE);
                iconMask.setVisibility(View.GONE);
                icon2.setVisibility(View.VISIBLE);
                title2.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                bg2.setVisibility(View.VISIBLE);
                wbvAppBadge.setVisibility(View.GONE);
                UiModeHelper.setBackgroundResource(itemView, null);
            } else {
                icon.setVisibility(View.VISIBLE);
                icon2.setVisibility(View.GONE);
                iconMask2.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                title2.setVisibility(View.GONE);
                bg2.setVisibility(View.GONE);
                labelPartnerApp2.setVisibility(View.GONE);
                wbvAppBadge2.setVisibility(View.GONE);
                UiModeHelper.setBackgroundResource(itemView, R.drawable.wui_ripple_transparent_background);
            }
        }

        /**
         * A non-empty avatar URL is loaded into both icons; otherwise the resource id is used.
         * Badges are not changed here.
         */
        public void setData(AppModel item) {
            if (!TextUtils.isEmpty(item.getAvatar())) {
                WImageLoader.loadImage(itemView.getContext(),item.getAvatar(), R.drawable.kim_ui_common_shape_image_placeholder, icon);
                WImageLoader.loadImage(itemView.getContext(),item.getAvatar(), R.drawable.kim_ui_common_shape_image_placeholder, icon2);
            } else {
                icon.setImageResource(item.getAvatarRes());
                icon2.setImageResource(item.getAvatarRes());
            }

            // These flags are set on both view sets, and the final updateSize then hides the set
            // for the inactive mode. For example, a robot app in small mode gets iconMask2 set
            // visible here, then hidden again.
            iconMask.setVisibility(item.isRobot() ? View.VISIBLE : View.GONE);
            iconMask2.setVisibility(item.isRobot() ? View.VISIBLE : View.GONE);
            labelPartnerApp2.setVisibility(item.isPartnerApp() ?View.VISIBLE:View.GONE);

            title.setText(item.getName());
            title2.setText(item.getName());

            updateSize(isLarge);
        }

        public void setData(WorkSpaceModel item) {
            // A non-null resource id takes priority over the icon URL, which is loaded with the
            // placeholder drawable.
            if(item.appBrief.getAppResId()!=null){
                WImageLoader.loadImage(itemView.getContext(),item.appBrief.getAppResId().intValue(), icon);
                WImageLoader.loadImage(itemView.getContext(),item.appBrief.getAppResId().intValue(), icon2);
            }else {
                WImageLoader.loadImage(itemView.getContext(),item.appBrief.getAppIcon(), R.drawable.kim_ui_common_shape_image_placeholder, icon);
                WImageLoader.loadImage(itemView.getContext(),item.appBrief.getAppIcon(), R.drawable.kim_ui_common_shape_image_placeholder, icon2);
            }

            iconMask.setVisibility(item.appBrief.isRobot() ? View.VISIBLE : View.GONE);
            iconMask2.setVisibility(item.appBrief.isRobot() ? View.VISIBLE : View.GONE);
            labelPartnerApp2.setVisibility(item.appBrief.isPartnerApp() ?View.VISIBLE:View.GONE);

            title.setText(item.appBrief.getAppName());
            title2.setText(item.appBrief.getAppName());
            // Badges are hidden when badges are turned off globally and for the "woa_all_app"
            // entry. Otherwise this branch passes the count to both badge views without setting
            // their visibility itself.
            if (!AppBadgeUtil.isShowAppBadge() || "woa_all_app".equals(item.appBrief.getAppId())) {
                wbvAppBadge.setVisibility(View.GONE);
                wbvAppBadge2.setVisibility(View.GONE);
            } else {
                wbvAppBadge.setBadgeCount((int)item.appBrief.getBadgeCount());
                wbvAppBadge2.setBadgeCount((int)item.appBrief.getBadgeCount());
            }

            // Runs last, so the mode decides which set is visible whatever the flags above set.
            updateSize(isLarge);
        }

        /**
         * Uses the shared mode to pick which icon to measure inside row view v, then returns its
         * window position and measured size. For example, an icon at (40, 300) that is 96 by 96
         * gives Rect(40, 300, 136, 396). The row must already be laid out, or the size is zero.
         */
        public static Rect getIconRect(View v) {
            View iconView;
            if(isLarge){
                iconView = v.findViewById(R.id.addExpressionBtn2);
            }else {
                iconView = v.findViewById(R.id.addExpressionBtn);
            }
            int[] loc = new int[2];
            iconView.getLocationInWindow(loc);
            return new Rect(loc[0], loc[1], loc[0] + iconView.getMeasuredWidth(), loc[1] + iconView.getMeasuredHeight());
        }

        @Override
        public void onItemSelected() {
            // Dims the cell while it is picked up for dragging; onItemClear restores full opacity.
            itemView.setAlpha(0.5f);
        }

        @Override
        public void onItemClear() {
            itemView.setAlpha(1.0f);
        }

        /**
         * Returns the root view of the cell.
         */
        public View getAnchor() {
            return mRootView;
        }
    }
}
