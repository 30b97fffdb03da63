/*
 * Binds the calendar list layout to final fields: a LinearLayout root with a RecyclerView, an
 * included toolbar, an add text view and a header text view. The inflate overloads build the view
 * tree and pass its root to bind. bind resolves the four children in a fixed order, wrapping the
 * toolbar in its own LayoutToolbarBinding, and builds the instance only when every one is present.
 * The first child found missing is reported in a NullPointerException carrying its resource name.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ActivityCalendarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvCalendarList;

  /**
   * Holds the toolbar's nested binding rather than its View, so the toolbar's children are reached
   * through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvHead;

  private ActivityCalendarListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvCalendarList, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView tvAdd, @NonNull TextView tvHead) {
    this.rootView = rootView;
    this.rvCalendarList = rvCalendarList;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
    this.tvHead = tvHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but never attached by the inflater;
    // the optional addView below does that, keeping root the layout's own root.
    View root = inflater.inflate(R.layout.activity_calendar_list, parent, false);
    // Calling with attachToParent true and a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.rv_calendar_list;
      RecyclerView rvCalendarList = ViewBindings.findChildViewById(rootView, id);
      if (rvCalendarList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's own binding is built before tv_add and tv_head are looked up, so anything it
      // throws comes first.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; the arguments follow the constructor's
      // parameter order.
      return new ActivityCalendarListBinding((LinearLayout) rootView, rvCalendarList,
          binding_toolbar, tvAdd, tvHead);
    }
    // Example: if tv_add is missing, tv_head is never looked up, and the message names tv_add's
    // resource even when tv_head is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
