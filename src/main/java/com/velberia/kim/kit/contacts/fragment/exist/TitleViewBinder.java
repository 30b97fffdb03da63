/*
 * Renders a plain text header row in a multi-type list. Each Obj carries one title string, and
 * onBindViewHolder writes it into the row's title TextView. The row layout is inflated once per
 * holder, and only the text changes on rebind.
 */
package com.velberia.kim.kit.contacts.fragment.exist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;

public class TitleViewBinder extends ItemViewBinder<TitleViewBinder.Obj, TitleViewBinder.ItemHolder> {

    @Override
    protected ItemHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ItemHolder(layoutInflater.inflate(R.layout.item_chat_exist_title, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(ItemHolder holder, Obj title) {
        holder.title.setText(title.title);
    }

    /**
     * Item type for header rows; it carries only the text that is displayed.
     */
    public static class Obj {

        public String title;

        public Obj(String title) {
            this.title = title;
        }
    }

    /**
     * Caches the title TextView once for each inflated header row.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public ItemHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
