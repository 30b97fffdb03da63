/*
 * Binds one chat from a ChatExistResult into a list row that shows its avatar and name, and
 * forwards taps on the row's entry view to an OnItemClickListener. At bind time the chat is stored
 * as the entry view's tag. A single shared click listener reads the tag back, so one listener
 * instance serves every row. The avatar load uses whatever fragment IArgumentProvider returns at
 * that moment.
 */
package com.velberia.kim.kit.contacts.fragment.exist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.api.model.ChatExistResult;
import com.velberia.kim.kit.contacts.util.AvatarLoaderUtil;
import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;

public class ChatExistItemViewBinder extends ItemViewBinder<ChatExistResult.Chat, ChatExistItemViewBinder.ItemHolder> {

    /**
     * Asked for the current fragment on each bind, so the avatar load follows whichever fragment
     * is current at that time.
     */
    private final IArgumentProvider mFragmentProvider;
    private OnItemClickListener<ChatExistResult.Chat> mListener;

    public ChatExistItemViewBinder(IArgumentProvider provider, OnItemClickListener<ChatExistResult.Chat> listener) {
        mFragmentProvider = provider;
        mListener = listener;
    }

    @Override
    protected ItemHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ItemHolder(layoutInflater.inflate(R.layout.item_chat_exist, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(ItemHolder holder, ChatExistResult.Chat chat) {
        // Reads chat.avatars.list directly, so each bound chat must carry a non-null avatars
        // object.
        AvatarLoaderUtil.load(mFragmentProvider.getCurrentFragment(), chat.avatars.list, holder.avatar, false);
        holder.text.setText(chat.name);
        // The tag is the only link from a row back to its chat; onClick casts it back to Chat, so
        // the tag must always be a Chat.
        holder.entry.setTag(chat);
        holder.entry.setOnClickListener(mOnItemClickListener);
        // The same shared listener is also handed to the click debounce utility for this view.
        WClickDebounceUtil.debounce(holder.entry, mOnItemClickListener);
    }

    /**
     * Shared by all rows and resolves the tapped chat from the view's tag; when mListener is null,
     * taps do nothing.
     */
    private View.OnClickListener mOnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick((ChatExistResult.Chat) v.getTag());
            }
        }
    };

    public interface OnItemClickListener<T> {

        void onClick(T t);
    }

    public interface IArgumentProvider {
        Fragment getCurrentFragment();
    }

    /**
     * Looks up the avatar, name and entry views once for each inflated row, so binding a row needs
     * no further lookups.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        public final ImageView avatar;
        public final TextView text;
        public final TextView entry;

        public ItemHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.avatar);
            text = view.findViewById(R.id.text);
            entry = view.findViewById(R.id.entry);
        }
    }
}
