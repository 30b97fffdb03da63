/*
 * Binds the item_pop_calendar_list layout: a ConstraintLayout root with one ImageView and three
 * TextViews found by id. The inflate overloads inflate the layout, attach it to a parent only when
 * asked, and pass the root to bind. bind finds the four children in a fixed order, then either
 * builds the binding or throws naming the first id it could not find. Unlike the
 * item_calendar_list binding, it exposes the root only through getRoot and has a tv_role text
 * view.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemPopCalendarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCalendarMark;

  @NonNull
  public final TextView tvCalendarIcon;

  @NonNull
  public final TextView tvCalendarName;

  @NonNull
  public final TextView tvRole;

  private ItemPopCalendarListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCalendarMark, @NonNull TextView tvCalendarIcon,
      @NonNull TextView tvCalendarName, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.ivCalendarMark = ivCalendarMark;
    this.tvCalendarIcon = tvCalendarIcon;
    this.tvCalendarName = tvCalendarName;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the item root, not parent, reaches bind; attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_pop_calendar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopCalendarListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in id.
    int id;
    // For example, if tv_calendar_name and tv_role are both absent, id is R.id.tv_calendar_name at
    // the break, so that is the id reported.
    missingId: {
      id = R.id.iv_calendar_mark;
      ImageView ivCalendarMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarMark == null) {
        break missingId;
      }

      id = R.id.tv_calendar_icon;
      TextView tvCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarIcon == null) {
        break missingId;
      }

      id = R.id.tv_calendar_name;
      TextView tvCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarName == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root of another type throws
      // ClassCastException.
      return new ItemPopCalendarListBinding((ConstraintLayout) rootView, ivCalendarMark,
          tvCalendarIcon, tvCalendarName, tvRole);
    }
    // getResourceName expands the id left by the break into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
