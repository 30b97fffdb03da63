/*
 * Binds the kim_ui_panel_msg_context_menu_down layout, a CardView root whose children include a
 * RecyclerView, a LinearLayout container and a split line view. inflate turns the layout into
 * views and passes the root to bind. bind resolves each child by id in a fixed order. The fields
 * are final and set once, so the binding keeps those views for as long as the caller holds it.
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

public final class KimUiPanelMsgContextMenuDownBinding implements ViewBinding {

    @NonNull
    private final CardView rootView;

    @NonNull
    public final RecyclerView menuRecyclerView;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final View splitLine;

    private KimUiPanelMsgContextMenuDownBinding(@NonNull CardView rootView,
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
    public static KimUiPanelMsgContextMenuDownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiPanelMsgContextMenuDownBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. Attaching is done with addView
        // afterwards, which throws NullPointerException if attachToParent is true and parent is
        // null.
        View root = inflater.inflate(R.layout.kim_ui_panel_msg_context_menu_down, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiPanelMsgContextMenuDownBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block with id still set to that view's id. The
        // later lookups are skipped, and only the first missing view is reported.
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

            // The root is cast rather than looked up. A root that is not a CardView throws
            // ClassCastException here, after all the children were found.
            return new KimUiPanelMsgContextMenuDownBinding((CardView) rootView, menuRecyclerView,
                    rootContainer, splitLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
