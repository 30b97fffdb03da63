/*
 * Renders Obj items as blank Space rows whose height comes from each Obj, giving vertical gaps in
 * a multitype list.
 */
package com.norvavio.woa.sdk.sticker.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;
import com.norvavio.woa.sdk.sticker.R;

public class EmotionSpaceViewBinder extends ItemViewBinder<EmotionSpaceViewBinder.Obj, EmotionSpaceViewBinder.ItemHolder> {
    @Override
    protected ItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ItemHolder(inflater.inflate(R.layout.item_emoji_space, parent, false));
    }

    @Override
    protected void onBindViewHolder(ItemHolder holder, Obj data) {
        // The layout params are edited in place on each bind, so a recycled holder takes the new
        // item's height.
        holder.space.getLayoutParams().height = data.spaceHeight;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        Space space;

        public ItemHolder(View itemView) {
            super(itemView);
            space = itemView.findViewById(R.id.space);
        }
    }

    public static class Obj {
        /**
         * This value is assigned straight to LayoutParams.height, so it is read in pixels, and -1
         * or -2 mean match parent or wrap content.
         */
        private int spaceHeight;

        public Obj(int spaceHeight) {
            this.spaceHeight = spaceHeight;
        }
    }
}
