/*
 * Shows plain text as a forward dialog's content, binding the layout whose root view takes the
 * text and setting the initial string on bind. updateContent replaces the text later.
 */
package com.velberia.kim.kit.contacts.share.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.databinding.ItemForwardDialogContentTextBinding;

public class TextDialogFragment extends BaseDialogFragment<String> {

    private ItemForwardDialogContentTextBinding contentBinding;

    public TextDialogFragment(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public int getContentLayoutResId() {
        return R.layout.item_forward_dialog_content_text;
    }

    @Override
    public void initContentContainerView(View contentView, String data) {
        contentBinding = ItemForwardDialogContentTextBinding.bind(contentView);
        contentBinding.getRoot().setText(data,-1);
    }

    public void updateContent(String content){
        // Does nothing before the content has been bound, so calls made earlier are dropped.
        if (contentBinding != null && contentBinding.getRoot() != null) {
            contentBinding.getRoot().setText(content, -1);
        }
    }

    @Override
    public boolean isAutoDismissWhenClickCancel() {
        return true;
    }
}
