/*
 * RecyclerView adapter that shows each scope as a row with its name and a switch for its auth
 * state, leaving the handling of a tap to a subclass through switchScope. The list is replaced
 * whole by setScopeList, which redraws every row; a row whose scope has isRequesting set ignores
 * taps.
 */
package com.velberia.kim.sdk.webapp.ui.scope;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.sdk.webapp.api.model.ScopeList;
import com.norvavio.woa.sdk.browser.R;

import java.util.List;

public abstract class ScopeAdapter extends RecyclerView.Adapter<ScopeAdapter.ScopeHolder> {

    /**
     * Null until setScopeList is called; getItemCount then reports 0, while getScope would fail.
     */
    private List<ScopeList.Scope> mScopeList;

    /**
     * 外部请在这里处理用户切换授权
     */
    public abstract void switchScope(int position);

    /**
     * 设置绑定在recyclerview上面的数据
     *
     * @param scopeList 数据
     */
    public void setScopeList(List<ScopeList.Scope> scopeList) {
        // The list is kept as given, not copied, so the Scope objects whose flags the fragment
        // changes are the ones these rows read.
        this.mScopeList = scopeList;
        notifyDataSetChanged();
    }

    /**
     * 获取具体授权
     */
    public ScopeList.Scope getScope(int position) {
        // Fails for a position outside the list, as List.get does.
        return mScopeList.get(position);
    }

    @NonNull
    @Override
    public ScopeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scope, parent, false);
        return new ScopeHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ScopeHolder holder, int position) {
        ScopeList.Scope scope = mScopeList.get(position);
        holder.nameTv.setText(scope.name);
        // The switch shows auth as it was when the row was bound; notifyItemChanged rebinds it
        // after a change.
        holder.scopeSwitch.setChecked(scope.auth);
        // The listener captures this bind's position and scope; a row rebound by notifyItemChanged
        // gets a fresh listener.
        holder.itemView.setOnClickListener(v -> {
            // A pending request on this scope swallows the tap.
            if (scope.isRequesting)
                return;
            switchScope(position);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mScopeList == null ? 0 : mScopeList.size();
    }

    @Nullable
    public List<ScopeList.Scope> getData() {
        return mScopeList;
    }

    /**
     * Finds the name text and the switch once for each inflated row.
     */
    public class ScopeHolder extends RecyclerView.ViewHolder {
        private TextView nameTv;
        private Switch scopeSwitch;

        public ScopeHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
            scopeSwitch = itemView.findViewById(R.id.switch_scope);
        }
    }
}
