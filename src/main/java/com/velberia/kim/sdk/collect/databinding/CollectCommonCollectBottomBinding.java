/*
 * Binds a layout whose children are inflated straight into a caller-given parent, so the parent
 * itself serves as the root. inflate adds the layout's content to parent and then calls bind on
 * parent. bind finds the five child views by id, stops at the first one that is absent, and throws
 * with that view's resource name.
 */
package com.velberia.kim.sdk.collect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.collect.R;

public final class CollectCommonCollectBottomBinding implements ViewBinding {
  /**
   * This is the view bind received. After inflate it is the caller's parent, so getRoot returns
   * that container rather than a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView other;

  @NonNull
  public final TextView time;

  @NonNull
  public final LinearLayout topbar;

  private CollectCommonCollectBottomBinding(@NonNull View rootView, @NonNull TextView from,
      @NonNull TextView name, @NonNull TextView other, @NonNull TextView time,
      @NonNull LinearLayout topbar) {
    this.rootView = rootView;
    this.from = from;
    this.name = name;
    this.other = other;
    this.time = time;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectCommonCollectBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here before
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the layout's children to parent,
    // which is why bind searches parent.
    inflater.inflate(R.layout.collect_common_collect_bottom, parent);
    return bind(parent);
  }

  @NonNull
  public static CollectCommonCollectBottomBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the failed id. For example, a
    // missing name view leaves R.id.name in id and skips the time and topbar checks.
    missingId: {
      id = R.id.from;
      TextView from = ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.topbar;
      LinearLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new CollectCommonCollectBottomBinding(rootView, from, name, other, time, topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
