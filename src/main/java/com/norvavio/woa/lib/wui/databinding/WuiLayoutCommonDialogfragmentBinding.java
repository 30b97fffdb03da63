/*
 * Binds the wui_layout_common_dialogfragment layout, a FrameLayout root, to ten child views: a
 * close image, title, content, three button texts, two plain views, a top LinearLayout and an
 * inner ConstraintLayout. bind looks each child up by id in a fixed order and builds the binding
 * only if all ten are found. Otherwise it throws a NullPointerException with the resource name of
 * the first missing id. Both inflate methods pass their inflated root to bind, so every binding is
 * made there.
 */
package com.norvavio.woa.lib.wui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norvavio.woa.lib.wui.R;

public final class WuiLayoutCommonDialogfragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView neutral;

  @NonNull
  public final TextView positive;

  /**
   * Typed as plain View, as splite2 is, so no subclass methods are available on it without a cast.
   */
  @NonNull
  public final View splite1;

  @NonNull
  public final View splite2;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  /**
   * Looked up by id as a descendant of the FrameLayout root, so it is a separate view from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout wuiCommonDialogContainer;

  /**
   * Private; bind is the only caller, and it passes eleven views that are all non-null.
   */
  private WuiLayoutCommonDialogfragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView close, @NonNull TextView content, @NonNull TextView negative,
      @NonNull TextView neutral, @NonNull TextView positive, @NonNull View splite1,
      @NonNull View splite2, @NonNull TextView title, @NonNull LinearLayout top,
      @NonNull ConstraintLayout wuiCommonDialogContainer) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.negative = negative;
    this.neutral = neutral;
    this.positive = positive;
    this.splite1 = splite1;
    this.splite2 = splite2;
    this.title = title;
    this.top = top;
    this.wuiCommonDialogContainer = wuiCommonDialogContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuiLayoutCommonDialogfragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuiLayoutCommonDialogfragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root rather than the parent, which bind needs; the parent
    // still shapes the layout params.
    View root = inflater.inflate(R.layout.wui_layout_common_dialogfragment, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuiLayoutCommonDialogfragmentBinding bind(@NonNull View rootView) {
    // Views are looked up in turn; the first missing id is reported.
    int id;
    // If close is present but content is absent, the second break fires with id set to
    // R.id.content, and the remaining eight views are never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.neutral;
      TextView neutral = ViewBindings.findChildViewById(rootView, id);
      if (neutral == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.splite1;
      View splite1 = ViewBindings.findChildViewById(rootView, id);
      if (splite1 == null) {
        break missingId;
      }

      id = R.id.splite2;
      View splite2 = ViewBindings.findChildViewById(rootView, id);
      if (splite2 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.wui_common_dialog_container;
      ConstraintLayout wuiCommonDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (wuiCommonDialogContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout, or it throws
      // ClassCastException.
      return new WuiLayoutCommonDialogfragmentBinding((FrameLayout) rootView, close, content,
          negative, neutral, positive, splite1, splite2, title, top, wuiCommonDialogContainer);
    }
    // On this path, id is the last id assigned before the break, which is the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
