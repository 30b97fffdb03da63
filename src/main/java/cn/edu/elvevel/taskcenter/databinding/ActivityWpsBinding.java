package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.edu.elvevel.taskcenter.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * A view binding class for the layout defined in res/layout/activity_wps.xml
 * <p>
 * Access a widget directly by the field "<widgetId>". For instance, R.id.my_button will be at the
 * field "myButton".
 * <p>
 * The names of widgets are determined by the value of android:id. A camel case style conversion
 * will also be applied. For instance, a widget with id "some_button" can be accessed from the
 * property "someButton".
 */
@SuppressWarnings("unused")
public final class ActivityWpsBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The same object as the root view. It comes from casting rootView, not from a child lookup,
     * so it can never be reported missing.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final BottomNavigationView navView;

    @NonNull
    public final ViewPager2 vp2;

    private ActivityWpsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull BottomNavigationView navView,
            @NonNull ViewPager2 vp2) {
        this.rootView = rootView;
        this.container = container;
        this.navView = navView;
        this.vp2 = vp2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWpsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_* attributes have nothing to resolve against and are
        // dropped. The caller must set layout params when it attaches the root later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWpsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, even when attachToParent is true. Here parent only supplies
        // layout params, and bind always sees the same tree.
        View root = inflater.inflate(R.layout.activity_wps, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWpsBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup. A root that is not a ConstraintLayout therefore fails
        // with ClassCastException ahead of any missing-id error.
        ConstraintLayout container = (ConstraintLayout) rootView;

        int id;
        missingId: {
            id = R.id.nav_view;
            // The lookup searches only beneath rootView, and the first id not found ends the
            // block.
            BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
            if (navView == null) {
                break missingId;
            }

            id = R.id.vp2;
            ViewPager2 vp2 = ViewBindings.findChildViewById(rootView, id);
            if (vp2 == null) {
                break missingId;
            }

            return new ActivityWpsBinding((ConstraintLayout) rootView, container, navView, vp2);
        }
        // id still holds the lookup that failed, so the message names exactly that view and later
        // ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
