/*
 * Binds the fragment_done layout, rooted at a LinearLayout, to fourteen child views: two
 * CheckBoxes, two ConstraintLayouts, two LinearLayouts, three ImageViews, an EditText, a
 * SmartRefreshLayout, a RecyclerView, a TextView and a plain View. bind resolves the fourteen ids
 * one by one, in the same order as the constructor's parameters. It builds the holder only if
 * every id is present; otherwise it stops at the first absent id and throws a NullPointerException
 * naming it. Both inflate overloads funnel into bind, and the resulting references are final, so
 * they point at the same views for the life of the holder.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout defined in res/layout/fragment_done.xml
 * <p>
 * Access a widget directly by the field "<widgetId>". For instance, R.id.my_button will be at the
 * field "myButton".
 * <p>
 * The names of widgets are determined by the value of android:id. A camel case style conversion
 * will also be applied. For instance, a widget with id "some_button" can be accessed from the
 * property "someButton".
 */
@SuppressWarnings("unused")
public final class FragmentDoneBinding implements ViewBinding {
    /**
     * The root view.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The two CheckBoxes are checked first in bind, so a layout missing either of them fails
     * before any other id is examined.
     */
    @NonNull
    public final CheckBox cbFilterDoing;

    @NonNull
    public final CheckBox cbFilterMe;

    @NonNull
    public final ConstraintLayout clFilter;

    @NonNull
    public final LinearLayout csLl;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView ivFilter;

    @NonNull
    public final ImageView ivSpeech;

    @NonNull
    public final LinearLayout llFilter;

    /**
     * The view with id refreshLayout must be a SmartRefreshLayout from the scwang library, or bind
     * throws ClassCastException.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Typed as ConstraintLayout despite its name, so the relative_search view in this layout must
     * be a ConstraintLayout. fragment_cc binds the same id as a RelativeLayout.
     */
    @NonNull
    public final ConstraintLayout relativeSearch;

    @NonNull
    public final RecyclerView rvProcess;

    @NonNull
    public final TextView tvFilter;

    /**
     * Declared as a plain View, so a widget of any class with id viewMid satisfies bind. Only its
     * absence makes bind fail.
     */
    @NonNull
    public final View viewMid;

    /**
     * Private: only bind calls it, and only after all fourteen lookups have returned non-null
     * views.
     */
    private FragmentDoneBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFilterDoing,
            @NonNull CheckBox cbFilterMe, @NonNull ConstraintLayout clFilter,
            @NonNull LinearLayout csLl, @NonNull EditText editSearch, @NonNull ImageView img,
            @NonNull ImageView ivFilter, @NonNull ImageView ivSpeech,
            @NonNull LinearLayout llFilter, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull ConstraintLayout relativeSearch, @NonNull RecyclerView rvProcess,
            @NonNull TextView tvFilter, @NonNull View viewMid) {
        this.rootView = rootView;
        this.cbFilterDoing = cbFilterDoing;
        this.cbFilterMe = cbFilterMe;
        this.clFilter = clFilter;
        this.csLl = csLl;
        this.editSearch = editSearch;
        this.img = img;
        this.ivFilter = ivFilter;
        this.ivSpeech = ivSpeech;
        this.llFilter = llFilter;
        this.refreshLayout = refreshLayout;
        this.relativeSearch = relativeSearch;
        this.rvProcess = rvProcess;
        this.tvFilter = tvFilter;
        this.viewMid = viewMid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent, no attaching, and no layout params taken
     * from a container.
     */
    @NonNull
    public static FragmentDoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so root is the layout's own LinearLayout. With attachToRoot
        // true the inflater would return the parent instead, and bind would search the wrong tree.
        View root = inflater.inflate(R.layout.fragment_done, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDoneBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the fourteen lookups, so after a break it holds the id
        // of the first view that was not found.
        int id;
        missingId: {
            id = R.id.cbFilterDoing;
            CheckBox cbFilterDoing = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterDoing == null) {
                break missingId;
            }

            id = R.id.cbFilterMe;
            CheckBox cbFilterMe = ViewBindings.findChildViewById(rootView, id);
            if (cbFilterMe == null) {
                break missingId;
            }

            id = R.id.clFilter;
            ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
            if (clFilter == null) {
                break missingId;
            }

            id = R.id.cs_ll;
            LinearLayout csLl = ViewBindings.findChildViewById(rootView, id);
            if (csLl == null) {
                break missingId;
            }

            // This is the editSearch id, not the edit_search id that fragment_cc uses, even though
            // both holders expose a field named editSearch.
            id = R.id.editSearch;
            EditText editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.ivFilter;
            ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
            if (ivFilter == null) {
                break missingId;
            }

            id = R.id.ivSpeech;
            ImageView ivSpeech = ViewBindings.findChildViewById(rootView, id);
            if (ivSpeech == null) {
                break missingId;
            }

            id = R.id.llFilter;
            LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
            if (llFilter == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // This id is relative_search, in snake case like cs_ll, while the other ids here are
            // camel case. Each name must match the layout exactly because it is read as a field of
            // R.id.
            id = R.id.relative_search;
            ConstraintLayout relativeSearch = ViewBindings.findChildViewById(rootView, id);
            if (relativeSearch == null) {
                break missingId;
            }

            id = R.id.rvProcess;
            RecyclerView rvProcess = ViewBindings.findChildViewById(rootView, id);
            if (rvProcess == null) {
                break missingId;
            }

            id = R.id.tvFilter;
            TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }

            // viewMid is checked last, so a layout missing both tvFilter and viewMid reports
            // tvFilter.
            id = R.id.viewMid;
            View viewMid = ViewBindings.findChildViewById(rootView, id);
            if (viewMid == null) {
                break missingId;
            }

            // The root is cast only after every child lookup has succeeded; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new FragmentDoneBinding((LinearLayout) rootView, cbFilterDoing, cbFilterMe,
                    clFilter, csLl, editSearch, img, ivFilter, ivSpeech, llFilter, refreshLayout,
                    relativeSearch, rvProcess, tvFilter, viewMid);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name so the exception message identifies the missing view by name rather than
        // by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
