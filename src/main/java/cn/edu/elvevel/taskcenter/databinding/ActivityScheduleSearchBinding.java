/*
 * Holds typed references to the views of the activity_schedule_search layout, whose top view is a
 * ConstraintLayout. The layout has a search field, a RecyclerView wrapped by a SmartRefreshLayout,
 * and an empty-state group. It follows the same flow as the other binding: inflate creates the
 * tree, and bind finds each required id in order. The private constructor is reached only when all
 * ids are present, otherwise bind throws with the first missing id's name.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityScheduleSearchBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the top view to that class. getRoot returns this
   * object unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RelativeLayout relativeSearch;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityScheduleSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull EditText editSearch, @NonNull ImageView ivEmpty,
      @NonNull RelativeLayout relativeSearch, @NonNull RecyclerView rvSearch,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.editSearch = editSearch;
    this.ivEmpty = ivEmpty;
    this.relativeSearch = relativeSearch;
    this.rvSearch = rvSearch;
    this.smartRefresh = smartRefresh;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root is returned. When attachToParent is
    // true, parent must be non-null, since it is added below with addView.
    View root = inflater.inflate(R.layout.activity_schedule_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The top view must be a ConstraintLayout and must contain every id below with a matching view
   * type. Otherwise this method throws instead of returning a binding.
   */
  @NonNull
  public static ActivityScheduleSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is written before each search, a break leaves it at the first id not found. For
    // example, a tree lacking only rv_search is reported as missing rv_search.
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.relative_search;
      RelativeLayout relativeSearch = ViewBindings.findChildViewById(rootView, id);
      if (relativeSearch == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // SmartRefreshLayout comes from the scwang smart refresh library. The smart_refresh element
      // must produce that class for the assignment to succeed.
      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast fails if the top view is not a
      // ConstraintLayout.
      return new ActivityScheduleSearchBinding((ConstraintLayout) rootView, clEmpty, editSearch,
          ivEmpty, relativeSearch, rvSearch, smartRefresh, toolbar, tvEmpty);
    }
    // Converts the leftover numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
