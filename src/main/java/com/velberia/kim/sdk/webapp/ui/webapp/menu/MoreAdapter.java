/*
 * Shows a list of KMenuItem entries as rows of icon plus label, and leaves the click action to a
 * subclass through onItemClicked. setFuncList only stores the list reference, so callers must call
 * notifyDataSetChanged afterwards, as MoreMenuDialog does.
 */
package com.velberia.kim.sdk.webapp.ui.webapp.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.sdk.webapp.ui.webapp.menu.item.KMenuItem;
import com.velberia.kim.sdk.workbench.R;

import java.util.List;

public abstract class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.FuncHolder> {

    private List<KMenuItem> mKMenuItemList;

    @NonNull
    @Override
    public FuncHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kim_ui_item_webapp_more_func, parent, false);
        return new FuncHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FuncHolder holder, int position) {
        // Reached only when getItemCount is above zero, which needs a non-null list.
        KMenuItem KMenuItem = mKMenuItemList.get(position);

        holder.ivIcon.setImageResource(KMenuItem.iconResId());
        holder.tvName.setText(KMenuItem.labelResId());
        // The lambda captures this row's item, so a click reports the item bound at that moment;
        // rebinding the holder replaces the listener.
        holder.itemView.setOnClickListener(v -> onItemClicked(KMenuItem));
    }

    @Override
    public int getItemCount() {
        // A null list, before setFuncList is called or after null is passed, shows zero rows.
        return mKMenuItemList == null ? 0 : mKMenuItemList.size();
    }

    public void setFuncList(List<KMenuItem> KMenuItemList) {
        mKMenuItemList = KMenuItemList;
    }

    public abstract void onItemClicked(KMenuItem KMenuItem);

    public class FuncHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;

        public FuncHolder(@NonNull View itemView) {
            super(itemView);

            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
