/*
 * Holds typed references to the progress dialog layout's root LinearLayout and its text view.
 * inflate creates the layout and hands it to bind. bind looks up tv_progress_text under the given
 * root and fails at once, naming the resource, when it is absent.
 */
package com.norvavio.koa.multiscreen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.koa.multiscreen.R;

/**
 * A view binding class for the layout defined in res/layout/dialog_progress.xml
 */
@SuppressWarnings("unused")
public final class DialogProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvProgressText;

    private DialogProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProgressText) {
        this.rootView = rootView;
        this.tvProgressText = tvProgressText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets the parent supply layout params; the view is then
        // added once by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogProgressBinding bind(@NonNull View rootView) {
        int id;
        // A found view returns from inside the labeled block; breaking out falls through to the
        // error, with id still holding the missing view's id.
        missingId: {
            id = R.id.tv_progress_text;
            TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
            if (tvProgressText == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException.
            return new DialogProgressBinding((LinearLayout) rootView, tvProgressText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
