/*
 * Binds the update hint screen's view tree to typed fields: a card, a title image, a content
 * container, six text views, a spacer view and a WebView. inflate builds the activity_update_hint
 * layout and always passes its root to bind; bind also works on a view of that layout obtained
 * elsewhere. bind looks up eleven children in a fixed order and builds the object only when every
 * one is found, so no field of a returned binding is null; otherwise the first missing id is
 * reported by exception.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

/**
 * The type Activity update hint binding.
 */
public final class ActivityUpdateHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFeatureTitle;

  @NonNull
  public final TextView tvForceHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as plain View, so bind accepts a view of any type under this id.
   */
  @NonNull
  public final View viewMargin;

  /**
   * Holds the WebView found under wvContent; it is only stored here, with no settings or content
   * applied.
   */
  @NonNull
  public final WebView wvContent;

  /**
   * Private; bind calls it only after all eleven lookups returned non-null.
   */
  private ActivityUpdateHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView ivTitle, @NonNull LinearLayout llContent,
      @NonNull TextView tvCancel, @NonNull TextView tvClose, @NonNull TextView tvConfirm,
      @NonNull TextView tvFeatureTitle, @NonNull TextView tvForceHint, @NonNull TextView tvTitle,
      @NonNull View viewMargin, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivTitle = ivTitle;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvClose = tvClose;
    this.tvConfirm = tvConfirm;
    this.tvFeatureTitle = tvFeatureTitle;
    this.tvForceHint = tvForceHint;
    this.tvTitle = tvTitle;
    this.viewMargin = viewMargin;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate activity update hint binding.
   *
   * @param inflater the inflater
   * @return the activity update hint binding
   */
  @NonNull
  public static ActivityUpdateHintBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity update hint binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity update hint binding
   */
  @NonNull
  public static ActivityUpdateHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's root rather than the parent;
    // attaching is done by addView below, which requires parent to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_update_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind activity update hint binding.
   *
   * @param rootView the root view
   * @return the activity update hint binding
   */
  @NonNull
  public static ActivityUpdateHintBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left for the error below.
    int id;
    missingId: {
      // The lookups stop at the first miss: if cardView and wvContent were both absent, only
      // cardView would be reported and wvContent would never be searched for.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_feature_title;
      TextView tvFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureTitle == null) {
        break missingId;
      }

      id = R.id.tv_force_hint;
      TextView tvForceHint = ViewBindings.findChildViewById(rootView, id);
      if (tvForceHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_margin;
      // Any view type passes this check since the target is plain View; only absence triggers the
      // break.
      View viewMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewMargin == null) {
        break missingId;
      }

      id = R.id.wvContent;
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout fails with ClassCastException if bind received a view of
      // another type, even when every child was found.
      return new ActivityUpdateHintBinding((ConstraintLayout) rootView, cardView, ivTitle,
          llContent, tvCancel, tvClose, tvConfirm, tvFeatureTitle, tvForceHint, tvTitle, viewMargin,
          wvContent);
    }
    // Converts the id left by the break into a resource name of the form package:id/entry, e.g.
    // ...:id/wvContent, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on failure; callers get only this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
