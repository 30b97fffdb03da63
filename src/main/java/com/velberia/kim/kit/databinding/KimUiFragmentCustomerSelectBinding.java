/*
 * Binds the kim_ui_fragment_customer_select layout to an object exposing its title bar and a
 * RecyclerView of selectable data under a ConstraintLayout root. inflate builds the tree and
 * passes it to bind. bind looks up appbar and then selectDataListRv, and constructs the binding
 * only when both exist.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiFragmentCustomerSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommonTitleBar appbar;

    @NonNull
    public final RecyclerView selectDataListRv;

    private KimUiFragmentCustomerSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommonTitleBar appbar, @NonNull RecyclerView selectDataListRv) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.selectDataListRv = selectDataListRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, the root is added with addView before bind runs, so a bind
     * failure leaves it attached to parent; parent must be non-null in that case.
     */
    @NonNull
    public static KimUiFragmentCustomerSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_fragment_customer_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiFragmentCustomerSelectBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the throw below, with id
        // naming the view that was not found. For example, a layout without the list reports
        // selectDataListRv.
        missingId: {
            id = R.id.appbar;
            CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.selectDataListRv;
            RecyclerView selectDataListRv = ViewBindings.findChildViewById(rootView, id);
            if (selectDataListRv == null) {
                break missingId;
            }

            return new KimUiFragmentCustomerSelectBinding((ConstraintLayout) rootView, appbar,
                    selectDataListRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
