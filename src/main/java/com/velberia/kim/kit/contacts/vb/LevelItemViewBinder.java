/*
 * Binds one organization level into a RecyclerView row of the contacts list. It chooses the
 * checkbox state, dimming, click handling, icon and margins from the selection settings and the
 * item's parentId. onCreateViewHolder inflates the row and caches its child views in ItemHolder.
 * onBindViewHolder then rewrites all per-row state on each bind, because holders are recycled
 * between items. The bound Level is stored as the tag of the row and, in multi-select, the
 * checkbox; the two shared click listeners read it back and forward it to the row or checkbox
 * callback passed to the constructor.
 */
package com.velberia.kim.kit.contacts.vb;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.kim.kit.contacts.ISelection;
import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.model.Levels;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wui.recyclerview.listener.OnItemClickListener;
import com.norvavio.woa.lib.wui.widget.multitype.ItemViewBinder;

/**
 * 适用于企业组织结构的 ItemView
 */
public class LevelItemViewBinder extends ItemViewBinder<Levels.Level,
        LevelItemViewBinder.ItemHolder> {

    public static final float ENABLE_ALPHA = 1f;

    /**
     * Alpha used for the text and arrow of a department that is already selected, so it reads as
     * unavailable; ENABLE_ALPHA restores full opacity.
     */
    public static final float DISABLE_ALPHA = 0.2f;

    /**
     * Supplies the selection mode and the per-department selected state, queried on every bind.
     */
    private final ISelection mSelection;

    private final OnItemClickListener<Levels.Level> mListener;

    private final OnItemClickListener<Levels.Level> mCheckBoxListener;

    /**
     * Converted from dp once per binder instance; this padding is applied to the icon only on rows
     * whose parentId is "-1".
     */
    private final int mIconPadding = WDisplayUtil.dip2px(7f);

    private final int mDividerMarginStartRoot = WDisplayUtil.dip2px(16f);

    /**
     * Divider start inset used for "-1" rows instead of the 16dp inset used for every other row.
     */
    private final int mDividerMarginStartDirectDepart = WDisplayUtil.dip2px(63f);

    /**
     * Text start margin shared by "0" and "-1" rows; rows with any other parentId show no icon and
     * get a margin of 0.
     */
    private final int mTextMarginStartDirectDepart = WDisplayUtil.dip2px(9f);

    public LevelItemViewBinder(ISelection selection,
                               OnItemClickListener<Levels.Level> listener,
                               OnItemClickListener<Levels.Level> checkBoxClickListener) {
        mSelection = selection;
        mListener = listener;
        mCheckBoxListener = checkBoxClickListener;
    }

    @Override
    protected ItemHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_contacts_company, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull ItemHolder holder,
                                    @NonNull Levels.Level item) {
        boolean needSelect = false;
        boolean selected = false;

        int textMarginStart = 0;

        // Checkboxes appear only when departments are selectable and multi-select mode is on; in
        // single mode the row click alone is wired.
        if (mSelection.departmentSelectable() && !mSelection.singleMode()) {
            selected = mSelection.isDepartmentSelected(item.compId, item.id);
            needSelect = true;

            if (needSelect) {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setImageResource(selected
                        ? R.drawable.ic_checkbox_checked
                        : R.drawable.ic_checkbox_uncheck);
                holder.checkBox.setTag(item);
                holder.checkBox.setOnClickListener(mOnCheckBoxClickListener);

                // A department that is already selected is dimmed to 0.2 and its row stops
                // reacting to taps, leaving the checkbox as its only click target.
                holder.text.setAlpha(selected ? DISABLE_ALPHA : ENABLE_ALPHA);
                holder.more.setAlpha(selected ? DISABLE_ALPHA : ENABLE_ALPHA);
                if (selected) {
                    holder.itemView.setOnClickListener(null);
                    // Clearing the listener alone leaves the row clickable, so clickable is turned
                    // off explicitly; setOnClickListener on a later bind makes the row clickable
                    // again.
                    holder.itemView.setClickable(false);
                } else {
                    holder.itemView.setOnClickListener(mOnItemClickListener);
                }
            }
        }

        // Resets everything the selection branch may have changed, since a recycled holder can
        // still carry a visible checkbox, dimming or a removed click listener from its previous
        // item.
        if (!needSelect) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnClickListener(null);
           
            holder.text.setAlpha(ENABLE_ALPHA);
            holder.more.setAlpha(ENABLE_ALPHA);
            holder.itemView.setOnClickListener(mOnItemClickListener);
        }
        int dividerMarginStart = mDividerMarginStartRoot;
        int textMarginStartF = mTextMarginStartDirectDepart;

        // Example: parentId "0" shows the company icon unpadded, with a 16dp divider inset and a
        // 9dp text margin. "-1" shows the direct-department icon padded 7dp on each side, with a
        // 63dp divider inset. Any other value hides the icon and leaves a text margin of 0 and a
        // divider inset of 16dp.
        if ("0".equals(item.parentId)) {
            holder.icon.setVisibility(View.VISIBLE);
            // Padding is cleared because a holder recycled from a "-1" row would otherwise keep
            // its 7dp padding.
            holder.icon.setPadding(0, 0, 0, 0);
            holder.icon.setImageResource(R.drawable.ic_contact_company);
            dividerMarginStart = mDividerMarginStartRoot;
            textMarginStart = textMarginStartF;
        } else if ("-1".equals(item.parentId)) {
            holder.icon.setVisibility(View.VISIBLE);
            dividerMarginStart = mDividerMarginStartDirectDepart;
            textMarginStart = textMarginStartF;
            holder.icon.setPadding(
                    mIconPadding,
                    mIconPadding,
                    mIconPadding,
                    mIconPadding
            );
            holder.icon.setImageResource(R.drawable.ic_contact_direct_department);
        } else {
            holder.icon.setPadding(0, 0, 0, 0);
            holder.icon.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = holder.text.getLayoutParams();
        // Margins are set only when the parent gives the matching params type; otherwise the view
        // keeps whatever margin it had before.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).setMarginStart(textMarginStart);
            // Reassigning the params requests a new layout, so the changed margin takes effect.
            holder.text.setLayoutParams(params);
        }

        params = holder.divider.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)params).setMarginStart(dividerMarginStart);
            holder.divider.setLayoutParams(params);
        }
        holder.text.setText(item.name);
        // mOnItemClickListener reads this tag back to report which Level was tapped.
        holder.itemView.setTag(item);
    }

    /**
     * One instance is shared by all rows; the cast relies on the tag set in onBindViewHolder, and
     * a null mListener makes taps do nothing.
     */
    private final View.OnClickListener mOnItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                mListener.onClick((Levels.Level) v.getTag());
            }
        }
    };

    /**
     * Same pattern for the checkbox, whose tag and listener are set only on the multi-select path.
     */
    private final View.OnClickListener mOnCheckBoxClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mCheckBoxListener != null) {
                mCheckBoxListener.onClick((Levels.Level) v.getTag());
            }
        }
    };

    /**
     * Looks up the row's child views once at creation, so binds avoid repeated findViewById calls.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        public final ImageView checkBox;
        public final TextView text;
        public final ImageView more;
        public final ImageView icon;
        public final View divider;

        ItemHolder(@NonNull View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.checkbox);
            text = itemView.findViewById(R.id.text);
            more = itemView.findViewById(R.id.iv_more);
            icon = itemView.findViewById(R.id.iv_icon);
            divider = itemView.findViewById(R.id.iv_divider);
        }
    }
}
