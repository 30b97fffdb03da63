/*
 * Binds the fragment_cc layout, rooted at a LinearLayout, to seven child views: two ImageViews, an
 * EditText, a LinearLayout, a RelativeLayout, a SmartRefreshLayout and a RecyclerView. Either
 * inflate overload builds the tree and passes its root to bind. bind looks up the seven ids one at
 * a time in the order of the constructor's parameters and stops at the first id it cannot find. On
 * success, the private constructor stores each view once in a final field, so callers read the
 * views directly without further lookups.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout defined in res/layout/fragment_cc.xml
 * <p>
 * Access a widget directly by the field "<widgetId>". For instance, R.id.my_button will be at the
 * field "myButton".
 * <p>
 * The names of widgets are determined by the value of android:id. A camel case style conversion
 * will also be applied. For instance, a widget with id "some_button" can be accessed from the
 * property "someButton".
 */
@SuppressWarnings("unused")
public final class FragmentCcBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout csLl;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView ivSpeech;

    /**
     * SmartRefreshLayout comes from the scwang refresh library. The view with id refreshLayout
     * must be that class, or bind throws ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Bound as a RelativeLayout here, whereas fragment_done binds its relative_search view as a
     * ConstraintLayout, so the two holders are not interchangeable.
     */
    @NonNull
    public final RelativeLayout relativeSearch;

    @NonNull
    public final RecyclerView rvProcess;

    /**
     * Private: instances come only from bind, after every argument has been checked non-null.
     */
    private FragmentCcBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout csLl,
            @NonNull EditText editSearch, @NonNull ImageView img, @NonNull ImageView ivSpeech,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout relativeSearch,
            @NonNull RecyclerView rvProcess) {
        this.rootView = rootView;
        this.csLl = csLl;
        this.editSearch = editSearch;
        this.img = img;
        this.ivSpeech = ivSpeech;
        this.refreshLayout = refreshLayout;
        this.relativeSearch = relativeSearch;
        this.rvProcess = rvProcess;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent: nothing is attached, and the root gets no layout
     * params from a container.
     */
    @NonNull
    public static FragmentCcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only, with attachToRoot false, so the returned
        // view is always the layout's root and never the parent.
        View root = inflater.inflate(R.layout.fragment_cc, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCcBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it still names the view that failed.
        int id;
        missingId: {
            id = R.id.cs_ll;
            LinearLayout csLl = ViewBindings.findChildViewById(rootView, id);
            if (csLl == null) {
                break missingId;
            }

            id = R.id.edit_search;
            EditText editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.iv_speech;
            ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeech == null) {
                break missingId;
            }

            // Ids are referenced by their exact resource names, which mix camel case
            // (refreshLayout) and snake case (rv_process). Renaming an id in the layout removes
            // the matching R.id field, and this line no longer compiles.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.relative_search;
            RelativeLayout relativeSearch = ViewBindings.findChildViewById(rootView, id);
            if (relativeSearch == null) {
                break missingId;
            }

            id = R.id.rv_process;
            RecyclerView rvProcess = ViewBindings.findChildViewById(rootView, id);
            if (rvProcess == null) {
                break missingId;
            }

            // The root is cast only after all seven children are found; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new FragmentCcBinding((LinearLayout) rootView, csLl, editSearch, img, ivSpeech,
                    refreshLayout, relativeSearch, rvProcess);
        }
        // For example, if img and rv_process are both absent, the loop breaks at img, which is
        // checked earlier, and the message names img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
