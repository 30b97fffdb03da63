/*
 * Gives typed access to the eleven views under the ConstraintLayout root of the item_done layout.
 * Either inflate overload inflates the layout and passes the root to bind, and bind can also be
 * called on a view inflated elsewhere. bind checks the children one by one in a fixed order and
 * stops at the first id that finds nothing. In that case it throws NullPointerException carrying
 * that id's resource name. Only when all eleven are found does it build the binding through the
 * private constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivGo;

  @NonNull
  public final ImageView ivRedDot;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final TextView tvEntryId;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvStatusHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateTime;

  /**
   * Typed as plain View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View viewBar;

  private ItemDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivExpand, @NonNull ImageView ivGo,
      @NonNull ImageView ivRedDot, @NonNull LinearLayout llTask, @NonNull TextView tvEntryId,
      @NonNull TextView tvRate, @NonNull TextView tvStatusHint, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateTime, @NonNull View viewBar) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivExpand = ivExpand;
    this.ivGo = ivGo;
    this.ivRedDot = ivRedDot;
    this.llTask = llTask;
    this.tvEntryId = tvEntryId;
    this.tvRate = tvRate;
    this.tvStatusHint = tvStatusHint;
    this.tvTitle = tvTitle;
    this.tvUpdateTime = tvUpdateTime;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the view stays unattached, and the root's XML layout attributes are
    // not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the item root itself. If it were true, inflate
    // would return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_done, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoneBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in id.
    int id;
    // Order matters only for the error. If both iv_go and tv_title are absent, the break happens
    // at iv_go, so the exception names iv_go.
    missingId: {
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_go;
      ImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_red_dot;
      ImageView ivRedDot = ViewBindings.findChildViewById(rootView, id);
      if (ivRedDot == null) {
        break missingId;
      }

      id = R.id.llTask;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      id = R.id.tv_entryId;
      TextView tvEntryId = ViewBindings.findChildViewById(rootView, id);
      if (tvEntryId == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_status_hint;
      TextView tvStatusHint = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_updateTime;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      id = R.id.view_bar;
      // Found as a plain View, so any widget type with the view_bar id satisfies this check.
      View viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all eleven lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new ItemDoneBinding((ConstraintLayout) rootView, clBottom, ivExpand, ivGo, ivRedDot,
          llTask, tvEntryId, tvRate, tvStatusHint, tvTitle, tvUpdateTime, viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
