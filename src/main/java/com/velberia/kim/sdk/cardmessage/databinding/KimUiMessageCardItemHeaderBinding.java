/*
 * Binds the kim_ui_message_card_item_header layout, a LinearLayout root containing a title view
 * and a subtitle view of type EllipsizedMultilineTextView. bind looks up sub_title_view and then
 * title_view by id. titleHeaderLayout is not looked up at all; it is the root itself. An instance
 * exists only when both text views are found; otherwise bind throws, naming the first missing id.
 */
package com.velberia.kim.sdk.cardmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.cardmessage.R;
import com.velberia.kim.sdk.cardmessage.cardview.adapter.viewholder.EllipsizedMultilineTextView;

public final class KimUiMessageCardItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EllipsizedMultilineTextView subTitleView;

  @NonNull
  public final LinearLayout titleHeaderLayout;

  @NonNull
  public final EllipsizedMultilineTextView titleView;

  private KimUiMessageCardItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull EllipsizedMultilineTextView subTitleView,
      @NonNull LinearLayout titleHeaderLayout, @NonNull EllipsizedMultilineTextView titleView) {
    this.rootView = rootView;
    this.subTitleView = subTitleView;
    this.titleHeaderLayout = titleHeaderLayout;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiMessageCardItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiMessageCardItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params during inflation; attaching happens in the addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_message_card_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiMessageCardItemHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    missingId: {
      id = R.id.sub_title_view;
      EllipsizedMultilineTextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      // titleHeaderLayout is the root cast to LinearLayout, not a child lookup, so it and
      // getRoot() return the same object; a root of another type throws ClassCastException at this
      // step, before title_view is checked.
      LinearLayout titleHeaderLayout = (LinearLayout) rootView;

      id = R.id.title_view;
      EllipsizedMultilineTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new KimUiMessageCardItemHeaderBinding((LinearLayout) rootView, subTitleView,
          titleHeaderLayout, titleView);
    }
    // A missing sub_title_view breaks before the root cast and the title_view lookup run, so only
    // that id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
