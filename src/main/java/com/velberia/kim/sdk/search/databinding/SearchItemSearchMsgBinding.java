/*
 * Gives typed access to the views of layout search_item_search_msg so callers reach them without
 * repeated id lookups. Both inflate overloads create the layout and hand its root to bind, which
 * looks up seven child views by id and builds the binding only when all of them are found. The
 * private constructor is called only from bind, so every instance holds a full set of non-null
 * views. A missing child stops bind with a NullPointerException that names the resource.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;

public final class SearchItemSearchMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Same object as rootView: bind fills it by casting the root itself rather than by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout chatItem;

  @NonNull
  public final View chatLine;

  @NonNull
  public final SearchHighlightTextView chatName;

  @NonNull
  public final AppCompatTextView chatTime;

  @NonNull
  public final ConstraintLayout cslChatName;

  @NonNull
  public final SearchHighlightTextView lastMsg;

  @NonNull
  public final LinearLayout lastMsgLL;

  private SearchItemSearchMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ConstraintLayout chatItem,
      @NonNull View chatLine, @NonNull SearchHighlightTextView chatName,
      @NonNull AppCompatTextView chatTime, @NonNull ConstraintLayout cslChatName,
      @NonNull SearchHighlightTextView lastMsg, @NonNull LinearLayout lastMsgLL) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatItem = chatItem;
    this.chatLine = chatLine;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.cslChatName = cslChatName;
    this.lastMsg = lastMsg;
    this.lastMsgLL = lastMsgLL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no LayoutParams are built for the layout root's own layout_
    // attributes. Use the three-argument form when the row will go into a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent only supplies LayoutParams. Attaching
    // happens below by hand so that bind gets the inflated root; inflating with attach set would
    // return the parent instead.
    View root = inflater.inflate(R.layout.search_item_search_msg, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the first missing view in
    // this order. For example, if avatar is found but chat_line is absent, id stays R.id.chat_line
    // and the message names that view.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast fails with ClassCastException before any
      // later lookup runs.
      ConstraintLayout chatItem = (ConstraintLayout) rootView;

      id = R.id.chat_line;
      View chatLine = ViewBindings.findChildViewById(rootView, id);
      if (chatLine == null) {
        break missingId;
      }

      id = R.id.chatName;
      SearchHighlightTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatTime;
      AppCompatTextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.cslChatName;
      ConstraintLayout cslChatName = ViewBindings.findChildViewById(rootView, id);
      if (cslChatName == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      SearchHighlightTextView lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.lastMsgLL;
      LinearLayout lastMsgLL = ViewBindings.findChildViewById(rootView, id);
      if (lastMsgLL == null) {
        break missingId;
      }

      return new SearchItemSearchMsgBinding((ConstraintLayout) rootView, avatar, chatItem, chatLine,
          chatName, chatTime, cslChatName, lastMsg, lastMsgLL);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
