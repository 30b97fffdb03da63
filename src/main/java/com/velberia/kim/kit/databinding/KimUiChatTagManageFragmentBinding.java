/*
 * Binds the kim_ui_chat_tag_manage_fragment layout, a ConstraintLayout root with a title bar, a
 * loading ProgressBar and a tag RecyclerView, and exposes each as a final field. Callers can
 * inflate with no parent through the one-argument overload, inflate into a parent, or bind an
 * existing view. Every path ends in bind, which validates the three IDs before construction.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiChatTagManageFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBar appbar;

    @NonNull
    public final ProgressBar pbLoadingBar;

    @NonNull
    public final RecyclerView tagList;

    private KimUiChatTagManageFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonTitleBar appbar, @NonNull ProgressBar pbLoadingBar,
            @NonNull RecyclerView tagList) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.pbLoadingBar = pbLoadingBar;
        this.tagList = tagList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. The root gets no layout parameters
     * from a container, and the caller must place getRoot() in a hierarchy itself.
     */
    @NonNull
    public static KimUiChatTagManageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiChatTagManageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_chat_tag_manage_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiChatTagManageFragmentBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips the constructor call and leaves id at the lookup that
        // failed, for the message below.
        missingId: {
            id = R.id.appbar;
            CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.pb_loading_bar;
            ProgressBar pbLoadingBar = ViewBindings.findChildViewById(rootView, id);
            if (pbLoadingBar == null) {
                break missingId;
            }

            id = R.id.tag_list;
            RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
            if (tagList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // fails here with ClassCastException, even though all lookups succeeded.
            return new KimUiChatTagManageFragmentBinding((ConstraintLayout) rootView, appbar,
                    pbLoadingBar, tagList);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
