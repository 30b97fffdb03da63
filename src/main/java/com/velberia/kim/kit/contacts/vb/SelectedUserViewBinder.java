/*
 * Binds each selected ContactUser into a row that shows only the user's avatar and reports taps to
 * the listener given at construction. The avatar is loaded through AvatarLoaderUtil with the
 * fragment passed in. onBindViewHolder also stores the user as the row's tag, so the shared click
 * listener can read it back and forward it.
 */
package com.velberia.kim.kit.contacts.vb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.service.model.ContactUser;
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil;
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;

/**
 * 类说明：选中用户的列表
 *
 */
public class SelectedUserViewBinder extends ItemViewBinder<ContactUser, SelectedUserViewBinder.ItemHolder> {

    private OnItemClickListener<ContactUser> mListener;

    /**
     * Handed to AvatarLoaderUtil as the first argument on every bind; it has no other use in this
     * binder.
     */
    private Fragment mAttachFragment;
    public SelectedUserViewBinder(Fragment attachFragment, OnItemClickListener<ContactUser> listener) {
        mListener = listener;
        mAttachFragment = attachFragment;
    }

    @Override
    protected ItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.kim_contacts_item_contacts_selected, parent, false);
        ItemHolder holder = new ItemHolder(view);
        return holder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemHolder holder, @NonNull ContactUser item) {
        // chat type 2 is loaded without the default avatar shape flag
        AvatarLoaderUtil.autoLoad(mAttachFragment, item.avatar, holder.avatar, item.chatType != 2);
        // Tag and listener are reset on each bind, so a recycled row reports its current user
        // rather than the one it showed before.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(mOnItemClickListener);
    }

    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With a null listener taps are ignored; the cast relies on the tag set in
            // onBindViewHolder.
            if (mListener != null) {
                mListener.onClick((ContactUser) v.getTag());
            }
        }
    };

    static class ItemHolder extends RecyclerView.ViewHolder {
        public final ImageView avatar;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // The avatar view is found under the id addExpressionBtn in the inflated row layout.
            avatar = itemView.findViewById(R.id.addExpressionBtn);
        }
    }

}
