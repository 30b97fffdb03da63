/*
 * Binds the kim_ui_panel_msg_context_menu_up layout, which has the same shape and lookup order as
 * the down variant: a CardView root plus a RecyclerView, a LinearLayout container and a split
 * line. inflate creates the views and hands the root to bind. bind checks each required child and
 * either returns a fully populated binding or throws.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;

public final class KimUiPanelMsgContextMenuUpBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final RecyclerView menuRecyclerView;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final View splitLine;

    private KimUiPanelMsgContextMenuUpBinding(@NonNull CardView rootView,
            @NonNull RecyclerView menuRecyclerView, @NonNull LinearLayout rootContainer,
            @NonNull View splitLine) {
        this.rootView = rootView;
        this.menuRecyclerView = menuRecyclerView;
        this.rootContainer = rootContainer;
        this.splitLine = splitLine;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiPanelMsgContextMenuUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiPanelMsgContextMenuUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false applies the parent's layout params without
        // attaching. addView then attaches, so a true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.kim_ui_panel_msg_context_menu_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiPanelMsgContextMenuUpBinding bind(@NonNull View rootView) {
        // Lookups run in the order menuRecyclerView, rootContainer, splitLine. For example, if the
        // first two are found but splitLine is absent, id still equals R.id.splitLine at the break
        // and the error reports that resource name.
        int id;
        missingId: {
            id = R.id.menuRecyclerView;
            RecyclerView menuRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (menuRecyclerView == null) {
                break missingId;
            }

            id = R.id.rootContainer;
            LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }

            id = R.id.splitLine;
            View splitLine = ViewBindings.findChildViewById(rootView, id);
            if (splitLine == null) {
                break missingId;
            }

            return new KimUiPanelMsgContextMenuUpBinding((CardView) rootView, menuRecyclerView,
                    rootContainer, splitLine);
        }
        // getResourceName turns the numeric id into its package, type and entry name for the
        // message. It throws Resources.NotFoundException if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
