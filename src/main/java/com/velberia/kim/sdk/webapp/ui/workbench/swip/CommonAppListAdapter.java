/*
 * Shows a list of WorkSpaceModel apps as grid cells inflated from item_app_grid, putting a robot
 * mark on apps whose brief says they are robots and logging a "worktable_show" event for each
 * bind. Drag reordering goes through onItemMove, which changes the list and tells RecyclerView.
 * getPreAppID then reads the ids on either side of a slot. setItems swaps the list without calling
 * any notify method, so a redraw has to be triggered separately.
 */
package com.velberia.kim.sdk.webapp.ui.workbench.swip;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.kit.KIM;
import com.velberia.kim.sdk.webapp.db.model.WorkSpaceModel;
import com.velberia.kim.sdk.webapp.extension.KIMCfgWebApp;
import com.velberia.kim.sdk.webapp.ui.workbench.AppGridViewBinder;
import com.velberia.kim.sdk.workbench.R;
import com.norvavio.stat.StatManager;
import com.norvavio.woa.lib.utils.WMultiScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonAppListAdapter extends RecyclerView.Adapter<AppGridViewBinder.VH> {
    /**
     * Backing list; getItems returns this same instance, so changes made through it change what
     * the adapter shows.
     */
    private List<WorkSpaceModel> mItems = new ArrayList<>();


    @NonNull
    @Override
    public AppGridViewBinder.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_app_grid, parent, false);
        return new AppGridViewBinder.VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppGridViewBinder.VH holder, int position) {
        WorkSpaceModel workSpaceModel = mItems.get(position);
        holder.setData(workSpaceModel);
        // Keeps the bound model on the item view so code that holds only the view can read it
        // back.
        holder.itemView.setTag(workSpaceModel);
        ImageView iconMarkIv = null;
        // The item layout has two mask views; only the one for the current device class, tablet or
        // phone, is shown or hidden.
        if (WMultiScreenUtil.isTablet(holder.itemView.getContext())) {
            iconMarkIv = holder.itemView.findViewById(R.id.expressionMaskIv2);
        } else {
            iconMarkIv = holder.itemView.findViewById(R.id.expressionMaskIv);
        }

        iconMarkIv.setVisibility(workSpaceModel.appBrief.isRobot() ? View.VISIBLE : View.GONE);

        // The robot label drawable comes from the web app config registered with KIM; with no
        // config the mask keeps the image from the layout.
        KIMCfgWebApp kfun = (KIMCfgWebApp)
            KIM.INSTANCE.getKFun().getConfigMaps().get(KIMCfgWebApp.class);
        if (kfun != null) {
            iconMarkIv.setImageResource(kfun.robotLabel());
        }

        // Runs on every bind, so an item that scrolls back into view is logged again.
        Map<String, String> params = new HashMap<>();
        params.put("appid", workSpaceModel.appBrief.getAppId());
        params.put("appname", workSpaceModel.appBrief.getAppName());
        StatManager.instance().event("worktable_show", params);
    }

    /**
     * Removes the item, then inserts it at the target: moving 0 to 2 in [A, B, C] gives [B, C, A].
     */
    public void onItemMove(int fromPosition, int toPosition) {
        WorkSpaceModel spaceModel = mItems.remove(fromPosition);
        mItems.add(toPosition, spaceModel);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Returns the app ids before and after position to, with "" where there is no neighbour; in
     * [A, B, C], to=0 gives ("", B) and to=2 gives (B, "").
     */
    public Pair<String, String> getPreAppID(int to) {
        String preAppId = "", nextAppId = "";
        if (to == 0) {
            nextAppId = mItems.get(to + 1).appBrief.getAppId();
        } else if (to == mItems.size() - 1) {
            preAppId = mItems.get(to - 1).appBrief.getAppId();
        } else {
            preAppId = mItems.get(to - 1).appBrief.getAppId();
            nextAppId = mItems.get(to + 1).appBrief.getAppId();
        }
        return new Pair<>(preAppId, nextAppId);
    }

    public String getAppIDByPosition(int position) {
        WorkSpaceModel m = mItems.get(position);
        if (m != null) {
            return m.appBrief.getAppId();
        }
        // A null slot yields "" rather than an id.
        return "";
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<WorkSpaceModel> getItems() {
        return mItems;
    }

    public void setItems(List<WorkSpaceModel> items) {
        mItems = items;
    }
}
