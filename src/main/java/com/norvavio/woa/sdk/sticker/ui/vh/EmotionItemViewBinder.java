/*
 * Binds Emoji items to image cells in a multitype list and acts as the single click and long-click
 * listener for every cell. Each bind stores the holder's position as the image view's tag. On a
 * click the binder reads that tag back, fetches the entry at that position from the adapter's item
 * list, and forwards it to the listener when it is an Emoji. A null listener makes both clicks
 * no-ops.
 */
package com.norvavio.woa.sdk.sticker.ui.vh;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wui.uimode.UiModeHelper;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;
import com.norvavio.woa.sdk.sticker.R;
import com.norvavio.woa.sdk.sticker.model.Emoji;
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener;

public class EmotionItemViewBinder extends ItemViewBinder<Emoji, EmotionItemViewBinder.ItemHolder>
        implements View.OnClickListener, View.OnLongClickListener {
    private final EmotionItemClickListener<Emoji> mListener;

    public EmotionItemViewBinder(EmotionItemClickListener<Emoji> listener) {
        this.mListener = listener;
    }

    @Override
    protected ItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ItemHolder(inflater.inflate(R.layout.view_emotion_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(ItemHolder holder, Emoji item) {
        // The tag lets one shared listener tell the cells apart.
        holder.mIvRes.setTag(getPosition(holder));
        UiModeHelper.setImageResource(holder.mIvRes, item.drawableRes);
        holder.mIvRes.setOnClickListener(this);
        holder.mIvRes.setOnLongClickListener(this);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView mIvRes;

        ItemHolder(View itemView) {
            super(itemView);
            mIvRes = itemView.findViewById(R.id.iv_emotion_view);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != mListener && v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            // The entry is type-checked before the cast, so a non-Emoji at that position is
            // ignored.
            if (getAdapter().getItems().get(position) instanceof Emoji) {
                mListener.emotionItemClick((Emoji) getAdapter().getItems().get(position));
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != mListener && v.getTag() instanceof Integer) {
            int position = (int) v.getTag();
            if (getAdapter().getItems().get(position) instanceof Emoji) {
                mListener.emotionItemLongClick(v, position, (Emoji) getAdapter().getItems().get(position));
            }
        }
        // Returning false leaves the long press unconsumed, so the view may still deliver a click
        // on release.
        return false;
    }
}
