package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

/**
 * A view binding class for the layout defined in res/layout/dialog_privacy.xml
 * <p>
 * Access a widget directly by the field "<widgetId>". For instance, R.id.my_button will be at the
 * field "myButton".
 * <p>
 * The names of widgets are determined by the value of android:id. A camel case style conversion
 * will also be applied. For instance, a widget with id "some_button" can be accessed from the
 * property "someButton".
 */
@SuppressWarnings("unused")
public final class DialogPrivacyBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as Button, so the view with id tv_cancel must be a Button. A plain TextView there
     * fails the cast in bind.
     */
    @NonNull
    public final Button tvCancel;

    /**
     * Also a Button, under the same rule as tvCancel.
     */
    @NonNull
    public final Button tvConfirm;

    @NonNull
    public final TextView tvHint;

    @NonNull
    public final TextView tvTitle;

    private DialogPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull Button tvCancel,
            @NonNull Button tvConfirm, @NonNull TextView tvHint, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvHint = tvHint;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent drops the root's layout_* attributes; the caller must set layout params
        // when attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so bind sees the same tree either way; parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_cancel;
            // The assignment casts to Button, so a wrong widget type throws ClassCastException
            // here, not the missing-id error.
            Button tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            Button tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            TextView tvHint = ViewBindings.findChildViewById(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The ConstraintLayout root cast runs only after every child lookup succeeds.
            return new DialogPrivacyBinding((ConstraintLayout) rootView, tvCancel, tvConfirm, tvHint,
                    tvTitle);
        }
        // id holds the first failed lookup; ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
