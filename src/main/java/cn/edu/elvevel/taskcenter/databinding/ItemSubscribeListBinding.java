/*
 * Binds the item_subscribe_list layout, whose ConstraintLayout root is also exposed as
 * clSubscribeItem, to a hint image, an icon, a SwitchButton and a name text. inflate builds the
 * tree and calls bind. bind casts the root, then looks up iv_hint, iv_subscribe_icon,
 * switch_button and tv_subscribe_name in order. It returns a binding with all references, or
 * throws naming the first missing id.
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
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

public final class ItemSubscribeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so styling or listening on it affects the whole item.
   */
  @NonNull
  public final ConstraintLayout clSubscribeItem;

  @NonNull
  public final ImageView ivHint;

  @NonNull
  public final ImageView ivSubscribeIcon;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final TextView tvSubscribeName;

  /**
   * Private; bind passes the same root object for both rootView and clSubscribeItem.
   */
  private ItemSubscribeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSubscribeItem, @NonNull ImageView ivHint,
      @NonNull ImageView ivSubscribeIcon, @NonNull SwitchButton switchButton,
      @NonNull TextView tvSubscribeName) {
    this.rootView = rootView;
    this.clSubscribeItem = clSubscribeItem;
    this.ivHint = ivHint;
    this.ivSubscribeIcon = ivSubscribeIcon;
    this.switchButton = switchButton;
    this.tvSubscribeName = tvSubscribeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below when requested.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_subscribe_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribeListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The root cast comes first, so a root of the wrong type fails with ClassCastException before
    // any child lookup. The root itself never reaches the missing-id path.
    missingId: {
      ConstraintLayout clSubscribeItem = (ConstraintLayout) rootView;

      id = R.id.iv_hint;
      ImageView ivHint = ViewBindings.findChildViewById(rootView, id);
      if (ivHint == null) {
        break missingId;
      }

      id = R.id.iv_subscribe_icon;
      ImageView ivSubscribeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribeIcon == null) {
        break missingId;
      }

      id = R.id.switch_button;
      // The view under switch_button must be a SwitchButton. Another widget type there fails on
      // assignment with ClassCastException, not with the missing-view message.
      SwitchButton switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_name;
      TextView tvSubscribeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeName == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views.
      return new ItemSubscribeListBinding((ConstraintLayout) rootView, clSubscribeItem, ivHint,
          ivSubscribeIcon, switchButton, tvSubscribeName);
    }
    // Turns the failing numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
