/*
 * Holds typed references to the views of the fragment_todo layout so callers avoid repeated id
 * lookups. Callers get an instance from either inflate overload, which inflates the layout and
 * passes its root to bind, or they call bind on a view they already have. bind looks up nine child
 * views by id in a fixed order. It returns a binding holding all of them, or it throws on the
 * first one it cannot find. Every field is final and is set once in the private constructor.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentTodoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout csLl;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout relativeSearch;

  @NonNull
  public final RecyclerView rvTodo;

  @NonNull
  public final TextView tvSort;

  private FragmentTodoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout csLl,
      @NonNull EditText editSearch, @NonNull ImageView img, @NonNull ImageView ivSort,
      @NonNull LinearLayout llSort, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ConstraintLayout relativeSearch, @NonNull RecyclerView rvTodo,
      @NonNull TextView tvSort) {
    this.rootView = rootView;
    this.csLl = csLl;
    this.editSearch = editSearch;
    this.img = img;
    this.ivSort = ivSort;
    this.llSort = llSort;
    this.refreshLayout = refreshLayout;
    this.relativeSearch = relativeSearch;
    this.rvTodo = rvTodo;
    this.tvSort = tvSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout attributes are not turned into layout params, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTodoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and inflate returns
    // the layout root itself. If it were true, inflate would return parent and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_todo, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTodoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in id.
    int id;
    // Lookups run in this order, so when several views are absent the error names the earliest
    // one. For example, with cs_ll and edit_search present but img absent, id holds R.id.img at
    // the break.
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

      id = R.id.ivSort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.llSort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.relative_search;
      ConstraintLayout relativeSearch = ViewBindings.findChildViewById(rootView, id);
      if (relativeSearch == null) {
        break missingId;
      }

      id = R.id.rv_todo;
      RecyclerView rvTodo = ViewBindings.findChildViewById(rootView, id);
      if (rvTodo == null) {
        break missingId;
      }

      id = R.id.tvSort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // The root cast runs only after every child is found, so a missing child is reported before
      // a root that is not a LinearLayout fails with ClassCastException.
      return new FragmentTodoBinding((LinearLayout) rootView, csLl, editSearch, img, ivSort, llSort,
          refreshLayout, relativeSearch, rvTodo, tvSort);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so in the example
    // above the message ends in id/img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
