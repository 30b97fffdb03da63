/*
 * Binds the kim_ui_fragment_servcie_selection layout, a LinearLayoutCompat root holding a title
 * bar and a RecyclerView of service selections, to an object exposing both as final fields.
 * inflate goes through bind, which requires appbar and then rv_service_selections. It throws a
 * NullPointerException naming the first of them that is missing.
 */
package com.velberia.kim.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimUiFragmentServcieSelectionBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final CommonTitleBar appbar;

    @NonNull
    public final RecyclerView rvServiceSelections;

    private KimUiFragmentServcieSelectionBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull CommonTitleBar appbar, @NonNull RecyclerView rvServiceSelections) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.rvServiceSelections = rvServiceSelections;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * parent lends layout parameters to the inflated root. The root is added to parent only when
     * attachToParent is true, and this happens before bind runs, so a failed bind still leaves it
     * attached.
     */
    @NonNull
    public static KimUiFragmentServcieSelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.kim_ui_fragment_servcie_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiFragmentServcieSelectionBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and leaves id equal to the failed lookup; if
        // appbar is missing, rv_service_selections is never searched.
        missingId: {
            id = R.id.appbar;
            CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
            if (appbar == null) {
                break missingId;
            }

            id = R.id.rv_service_selections;
            RecyclerView rvServiceSelections = ViewBindings.findChildViewById(rootView, id);
            if (rvServiceSelections == null) {
                break missingId;
            }

            // The root must be a LinearLayoutCompat for this cast to succeed.
            return new KimUiFragmentServcieSelectionBinding((LinearLayoutCompat) rootView, appbar,
                    rvServiceSelections);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
