/*
 * Shows String items as title rows in a multitype list, setting each title's text and applying the
 * primary text colour through UiModeHelper on every bind.
 */
package com.norvavio.woa.sdk.sticker.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wui.uimode.UiModeHelper;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;
import com.norvavio.woa.sdk.sticker.R;

public class EmotionTitleViewBinder extends ItemViewBinder<String, EmotionTitleViewBinder.ItemHolder> {
    @Override
    protected ItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ItemHolder(inflater.inflate(R.layout.item_emoji_title, parent, false));
    }

    @Override
    protected void onBindViewHolder(ItemHolder holder, String item) {
        holder.title.setText(item);
        // The colour is applied on each bind rather than once at creation, so every reused holder
        // gets it set again.
        UiModeHelper.setTextColor(holder.title, R.color.kd_color_text_primary);
    }

    /**
     * Holds the title TextView, found once per inflated item_emoji_title view so that binds skip
     * repeated lookups.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }
}
