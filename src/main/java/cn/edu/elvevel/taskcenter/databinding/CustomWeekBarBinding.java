package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.edu.elvevel.taskcenter.R;

/**
 * A view binding class for the layout defined in res/layout/custom_week_bar.xml
 * <p>
 * Access a widget directly by the field "<widgetId>". For instance, R.id.my_button will be at the
 * field "myButton".
 * <p>
 * The names of widgets are determined by the value of android:id. A camel case style conversion
 * will also be applied. For instance, a widget with id "some_button" can be accessed from the
 * property "someButton".
 */
@SuppressWarnings("unused")
public final class CustomWeekBarBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as the root, since the layout has no child ids to look up.
     */
    @NonNull
    public final LinearLayout llWeek;

    private CustomWeekBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llWeek) {
        this.rootView = rootView;
        this.llWeek = llWeek;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomWeekBarBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent drops the root's layout_* attributes; the caller must set layout params
        // when attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomWeekBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_week_bar, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomWeekBarBinding bind(@NonNull View rootView) {
        // No child lookup would ever dereference rootView here. A null root is rejected explicitly
        // rather than passing through to the constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout throws ClassCastException. This class has no
        // missing-id path.
        LinearLayout llWeek = (LinearLayout) rootView;

        return new CustomWeekBarBinding((LinearLayout) rootView, llWeek);
    }
}
