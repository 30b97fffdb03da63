/*
 * Holds final references to the views of the dialog_rate layout, which is rooted at a
 * ConstraintLayout: an EditText, a ScaleRatingBar and three TextViews. inflate builds the view
 * tree and hands it to bind. bind resolves each child by id in a fixed sequence (et_remark,
 * rating_bar, title, tv_cancel, tv_confirm) and constructs the holder only when all five are
 * present. The first lookup that fails ends the sequence with a NullPointerException that names
 * that id.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

import com.willy.ratingbar.ScaleRatingBar;

/**
 * A view binding class for the layout defined in res/layout/dialog_rate.xml
 * <p>
 * Access a widget directly by the field "<widgetId>". For instance, R.id.my_button will be at the
 * field "myButton".
 * <p>
 * The names of widgets are determined by the value of android:id. A camel case style conversion
 * will also be applied. For instance, a widget with id "some_button" can be accessed from the
 * property "someButton".
 */
@SuppressWarnings("unused")
public final class DialogRateBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText etRemark;

    /**
     * Typed as ScaleRatingBar, so the rating_bar view in the layout must be that widget or a
     * subclass of it; otherwise bind fails with ClassCastException.
     */
    @NonNull
    public final ScaleRatingBar ratingBar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Private and called only from bind after all five lookups have succeeded, so none of these
     * references is null.
     */
    private DialogRateBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etRemark,
            @NonNull ScaleRatingBar ratingBar, @NonNull TextView title, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.etRemark = etRemark;
        this.ratingBar = ratingBar;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): there is no parent, so nothing is attached and
        // the root's layout params from the file are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attachToRoot false, so the returned view is the layout's root and
        // not the parent. Any attaching happens in the next step.
        View root = inflater.inflate(R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or addView throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRateBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the current lookup, so after a break it identifies
        // exactly which view was absent.
        int id;
        missingId: {
            id = R.id.et_remark;
            EditText etRemark = ViewBindings.findChildViewById(rootView, id);
            if (etRemark == null) {
                break missingId;
            }

            id = R.id.rating_bar;
            ScaleRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // The root is cast only once all five children are found; a root of any other class
            // than ConstraintLayout throws ClassCastException here.
            return new DialogRateBinding((ConstraintLayout) rootView, etRemark, ratingBar, title,
                    tvCancel, tvConfirm);
        }
        // For example, a layout without et_remark fails on the first check, so the message names
        // et_remark even if rating_bar is also missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
