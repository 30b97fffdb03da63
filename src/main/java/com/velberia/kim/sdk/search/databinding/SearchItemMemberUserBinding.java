/*
 * Gives typed access to the search_item_member_user layout by binding eight required children of
 * its root LinearLayout, among them custom widgets such as RoundedImageView, ExternalTagView and
 * TextViewEllipseEndFixed. The inflate overloads create the tree and hand the root to bind, which
 * checks each child in a fixed order and builds the only instance through the private constructor.
 * The fields are public and final, so callers read and update the child views directly but cannot
 * replace them after binding.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;
import com.norvavio.woa.lib.wui.widget.textview.TextViewEllipseEndFixed;

public final class SearchItemMemberUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView addExpressionBtn;

  @NonNull
  public final ImageView checkbox;

  /**
   * Typed only as View, so any widget class with the div id satisfies the lookup.
   */
  @NonNull
  public final View div;

  @NonNull
  public final ExternalTagView externalTag;

  @NonNull
  public final FrameLayout item;

  @NonNull
  public final ImageView ivOnlineStatus;

  @NonNull
  public final TextViewEllipseEndFixed lastMsg;

  @NonNull
  public final TextView text;

  private SearchItemMemberUserBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView addExpressionBtn, @NonNull ImageView checkbox, @NonNull View div,
      @NonNull ExternalTagView externalTag, @NonNull FrameLayout item,
      @NonNull ImageView ivOnlineStatus, @NonNull TextViewEllipseEndFixed lastMsg,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.addExpressionBtn = addExpressionBtn;
    this.checkbox = checkbox;
    this.div = div;
    this.externalTag = externalTag;
    this.item = item;
    this.ivOnlineStatus = ivOnlineStatus;
    this.lastMsg = lastMsg;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemMemberUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemMemberUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the inflated root itself. When a
    // parent is passed, the root still takes its layout params, and attachToParent then adds it
    // explicitly.
    View root = inflater.inflate(R.layout.search_item_member_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemMemberUserBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported.
    int id;
    // Lookups run in field order, so when several children are missing the message names the first
    // of them. For example, if both checkbox and text are absent, checkbox is reported and text is
    // never looked up.
    missingId: {
      id = R.id.addExpressionBtn;
      RoundedImageView addExpressionBtn = ViewBindings.findChildViewById(rootView, id);
      if (addExpressionBtn == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.div;
      // Each lookup searches the root's descendants rather than the root itself, so an id placed
      // only on the root LinearLayout would not satisfy it.
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.external_tag;
      ExternalTagView externalTag = ViewBindings.findChildViewById(rootView, id);
      if (externalTag == null) {
        break missingId;
      }

      id = R.id.item;
      FrameLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.iv_online_status;
      ImageView ivOnlineStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlineStatus == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextViewEllipseEndFixed lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new SearchItemMemberUserBinding((LinearLayout) rootView, addExpressionBtn, checkbox,
          div, externalTag, item, ivOnlineStatus, lastMsg, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
