/*
 * Binds each already-selected Department into a row showing its name and reports taps on that row
 * to the listener given at construction. onBindViewHolder stores the department as the row's tag,
 * and the one shared click listener reads that tag back and casts it. The tag and the listener are
 * therefore set together on every bind.
 */
package com.velberia.kim.kit.contacts.vb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.service.model.Department;
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;

/**
 * 类说明：已选部门适配器
 *
 */
public class SelectedDepartmentViewBinder extends ItemViewBinder<Department,SelectedDepartmentViewBinder.ItemHolder> {

    private OnItemClickListener<Department> mListener;

    public SelectedDepartmentViewBinder(OnItemClickListener<Department> listener) {
        mListener = listener;
    }

    @Override
    protected ItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_department_selected, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemHolder holder, @NonNull Department item) {
        holder.text.setText(item.name);
        // Rewritten on each bind so a recycled row reports the department it now shows, not the
        // previous one.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(mOnItemClickListener);
    }

    /**
     * A null listener makes taps no-ops; the cast assumes the tag is always a Department, which
     * holds because only onBindViewHolder sets it.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick((Department) v.getTag());
            }
        }
    };

    static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
        }
    }

}
