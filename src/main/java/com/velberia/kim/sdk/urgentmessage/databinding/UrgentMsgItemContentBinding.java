/*
 * Binds the urgent_msg_item_content layout. bind finds two NestedScrollableMediateContainer views,
 * body and footer, and a TextView by id under a ConstraintLayout root, and inflate feeds it a
 * freshly built tree. The result is a fixed set of final references for callers to work with.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.urgentmessage.R;
import com.velberia.kim.sdk.urgentmessage.urgentevent.widget.NestedScrollableMediateContainer;

public final class UrgentMsgItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field uses the NestedScrollableMediateContainer type, so the layout must place that class,
   * or a subclass, at this id. Otherwise the typed lookup throws ClassCastException.
   */
  @NonNull
  public final NestedScrollableMediateContainer body;

  @NonNull
  public final NestedScrollableMediateContainer footer;

  @NonNull
  public final TextView tvDebug;

  private UrgentMsgItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollableMediateContainer body,
      @NonNull NestedScrollableMediateContainer footer, @NonNull TextView tvDebug) {
    this.rootView = rootView;
    this.body = body;
    this.footer = footer;
    this.tvDebug = tvDebug;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so its layout params resolve from the
    // parent. The addView below attaches it and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.urgent_msg_item_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgItemContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was looked up last.
    int id;
    // bind checks body, then footer, then tv_debug, and the first missing one is the id reported.
    missingId: {
      id = R.id.body;
      NestedScrollableMediateContainer body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.footer;
      NestedScrollableMediateContainer footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.tv_debug;
      TextView tvDebug = ViewBindings.findChildViewById(rootView, id);
      if (tvDebug == null) {
        break missingId;
      }

      // All three views were found at this point. The root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new UrgentMsgItemContentBinding((ConstraintLayout) rootView, body, footer, tvDebug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
