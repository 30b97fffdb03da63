/*
 * Wraps the collect_item_bookmark_cloud_file layout in typed, final references to its avatar,
 * name, time and other child views. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves each required child by id and either returns the binding or throws,
 * naming the first id it could not find. The root also serves as chatItem, so getRoot and chatItem
 * return the same ConstraintLayout.
 */
package com.velberia.kim.sdk.collect.databinding;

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

import com.velberia.kim.sdk.collect.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;

/**
 * The constructor is private, so instances come only from inflate or bind, and each field is set
 * once there.
 */
public final class CollectItemBookmarkCloudFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ConstraintLayout chatItem;

  @NonNull
  public final View chatLine;

  @NonNull
  public final TextView chatName;

  @NonNull
  public final AppCompatTextView chatTime;

  @NonNull
  public final ConstraintLayout cslChatName;

  @NonNull
  public final XLinearLayout lastMsgLL;

  @NonNull
  public final TextView tvStickState;

  private CollectItemBookmarkCloudFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ConstraintLayout chatItem,
      @NonNull View chatLine, @NonNull TextView chatName, @NonNull AppCompatTextView chatTime,
      @NonNull ConstraintLayout cslChatName, @NonNull XLinearLayout lastMsgLL,
      @NonNull TextView tvStickState) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatItem = chatItem;
    this.chatLine = chatLine;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.cslChatName = cslChatName;
    this.lastMsgLL = lastMsgLL;
    this.tvStickState = tvStickState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectItemBookmarkCloudFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectItemBookmarkCloudFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and added by hand below, so inflate returns the
    // layout root that bind needs rather than the parent; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.collect_item_bookmark_cloud_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectItemBookmarkCloudFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the current lookup, so after a break out of this labelled block it names
    // the missing view; the block can only be left by return or break.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because findChildViewById looks only below the
      // root; a root of another type throws ClassCastException.
      ConstraintLayout chatItem = (ConstraintLayout) rootView;

      id = R.id.chat_line;
      View chatLine = ViewBindings.findChildViewById(rootView, id);
      if (chatLine == null) {
        break missingId;
      }

      id = R.id.chatName;
      TextView chatName = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.lastMsgLL;
      XLinearLayout lastMsgLL = ViewBindings.findChildViewById(rootView, id);
      if (lastMsgLL == null) {
        break missingId;
      }

      id = R.id.tv_stick_state;
      TextView tvStickState = ViewBindings.findChildViewById(rootView, id);
      if (tvStickState == null) {
        break missingId;
      }

      return new CollectItemBookmarkCloudFileBinding((ConstraintLayout) rootView, avatar, chatItem,
          chatLine, chatName, chatTime, cslChatName, lastMsgLL, tvStickState);
    }
    // getResourceName gives the full "package:id/name" form, so a missing chat_line yields Missing
    // required view with ID: <package>:id/chat_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
