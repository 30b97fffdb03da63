/*
 * Binds the bottom popup layout that offers three delete choices, each a LinearLayout row paired
 * with an ImageView, plus cancel, delete and hint texts. The inflate overloads create the tree and
 * pass it to bind. bind looks up all nine children in a fixed order and builds the instance only
 * when every one is present. The fields are final, so callers read the views but cannot swap them.
 * The row and icon fields are separate references, so a caller that changes one row's state must
 * update its icon through its own field.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class PopBottomDeleteRepeatEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivFuture;

  @NonNull
  public final ImageView ivThis;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llFuture;

  @NonNull
  public final LinearLayout llThis;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvHint;

  /**
   * Reached only from bind, after every view has been found, so no argument is ever null here.
   */
  private PopBottomDeleteRepeatEventBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAll, @NonNull ImageView ivFuture, @NonNull ImageView ivThis,
      @NonNull LinearLayout llAll, @NonNull LinearLayout llFuture, @NonNull LinearLayout llThis,
      @NonNull TextView tvCancel, @NonNull TextView tvDelete, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.ivAll = ivAll;
    this.ivFuture = ivFuture;
    this.ivThis = ivThis;
    this.llAll = llAll;
    this.llFuture = llFuture;
    this.llThis = llThis;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBottomDeleteRepeatEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is created detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopBottomDeleteRepeatEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. When attachToParent is true, the view is added
    // below, so parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.pop_bottom_delete_repeat_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopBottomDeleteRepeatEventBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block holds the nine lookups. A successful pass returns from inside the block,
    // so the code after it runs only when a lookup came back null.
    missingId: {
      // The assignment to id comes before each search so that id always names the view being
      // searched for when a break happens.
      id = R.id.iv_all;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_future;
      ImageView ivFuture = ViewBindings.findChildViewById(rootView, id);
      if (ivFuture == null) {
        break missingId;
      }

      id = R.id.iv_this;
      ImageView ivThis = ViewBindings.findChildViewById(rootView, id);
      if (ivThis == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.ll_future;
      LinearLayout llFuture = ViewBindings.findChildViewById(rootView, id);
      if (llFuture == null) {
        break missingId;
      }

      id = R.id.ll_this;
      LinearLayout llThis = ViewBindings.findChildViewById(rootView, id);
      if (llThis == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only at this point. A root of another type passes all
      // nine lookups and then throws ClassCastException.
      return new PopBottomDeleteRepeatEventBinding((LinearLayout) rootView, ivAll, ivFuture, ivThis,
          llAll, llFuture, llThis, tvCancel, tvDelete, tvHint);
    }
    // Example: if iv_all, iv_future, iv_this and ll_all are found but ll_future is missing, id
    // holds R.id.ll_future. getResourceName turns it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
