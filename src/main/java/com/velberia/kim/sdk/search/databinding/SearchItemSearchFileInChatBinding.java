/*
 * Gives typed access to the search_item_search_file_in_chat layout: a ConstraintLayout root and
 * eleven required child views that are looked up by id. These include a SearchHighlightTextView, a
 * TextViewEllipseEndFixed, an XLinearLayout and a ProgressWheel. The inflate overloads build the
 * tree and call bind, which checks each child in turn and is the only caller of the private
 * constructor. chatItem is not looked up: it is the root view itself, so chatItem and getRoot
 * return the same object.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;
import com.norvavio.woa.lib.wui.widget.textview.TextViewEllipseEndFixed;

public final class SearchItemSearchFileInChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Same object as rootView; bind assigns it from the root instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout chatItem;

  @NonNull
  public final View chatLine;

  @NonNull
  public final SearchHighlightTextView chatName;

  /**
   * chatTime is an AppCompatTextView while tvTime is a plain TextView. The lookup's generic type
   * follows each field's declared class, so a view of another class under that id fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final AppCompatTextView chatTime;

  @NonNull
  public final ConstraintLayout cslChatName;

  @NonNull
  public final TextViewEllipseEndFixed lastMsg;

  @NonNull
  public final XLinearLayout lastMsgLL;

  @NonNull
  public final ProgressWheel progressWheel;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  private SearchItemSearchFileInChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ConstraintLayout chatItem, @NonNull View chatLine,
      @NonNull SearchHighlightTextView chatName, @NonNull AppCompatTextView chatTime,
      @NonNull ConstraintLayout cslChatName, @NonNull TextViewEllipseEndFixed lastMsg,
      @NonNull XLinearLayout lastMsgLL, @NonNull ProgressWheel progressWheel,
      @NonNull TextView tvSize, @NonNull TextView tvState, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatItem = chatItem;
    this.chatLine = chatLine;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.cslChatName = cslChatName;
    this.lastMsg = lastMsg;
    this.lastMsgLL = lastMsgLL;
    this.progressWheel = progressWheel;
    this.tvSize = tvSize;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchFileInChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchFileInChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the ConstraintLayout root rather than the
    // parent, which bind relies on for its casts.
    View root = inflater.inflate(R.layout.search_item_search_file_in_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchFileInChatBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so chatItem is taken by casting rootView
      // itself. This step needs no null check and cannot fail once the root is a ConstraintLayout.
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
      // cslChatName is a second ConstraintLayout found below the root, distinct from chatItem.
      ConstraintLayout cslChatName = ViewBindings.findChildViewById(rootView, id);
      if (cslChatName == null) {
        break missingId;
      }

      id = R.id.lastMsg;
      TextViewEllipseEndFixed lastMsg = ViewBindings.findChildViewById(rootView, id);
      if (lastMsg == null) {
        break missingId;
      }

      id = R.id.lastMsgLL;
      XLinearLayout lastMsgLL = ViewBindings.findChildViewById(rootView, id);
      if (lastMsgLL == null) {
        break missingId;
      }

      id = R.id.progress_wheel;
      ProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // tv_time is the last check, so reaching the constructor means all eleven lookups succeeded.
      // A failure at any earlier step, such as a missing chat_line, skips every later lookup.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView is cast twice, once for chatItem and once for the root field, so both refer to
      // the same view.
      return new SearchItemSearchFileInChatBinding((ConstraintLayout) rootView, avatar, chatItem,
          chatLine, chatName, chatTime, cslChatName, lastMsg, lastMsgLL, progressWheel, tvSize,
          tvState, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
