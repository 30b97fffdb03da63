/*
 * Wraps one inflated chat-list item layout and hands out typed references to its eleven child
 * views. Both inflate overloads lead into bind. bind looks up each child by ID and then calls the
 * private constructor, which only stores the references. Every field is final, so a binding
 * describes one view tree for its whole life and shares no state with other instances. Apart from
 * the optional addView, nothing here changes a view.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.KChatListTextView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

/**
 * A view Binding object can inflate XML layout resources and provide type-safe references to the views
 * within them.
 */
public final class KimKopDocsItemViewBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is kept private and exposed only through getRoot, which is how
   * callers attach or measure the item.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final WBadgeView badge;

  @NonNull
  public final AppCompatTextView chatName;

  @NonNull
  public final AppCompatTextView chatTime;

  @NonNull
  public final ImageView disturbIcon;

  @NonNull
  public final KChatListTextView lastMessage;

  @NonNull
  public final AppCompatTextView msgReadStatus;

  @NonNull
  public final AppCompatTextView noticeText;

  @NonNull
  public final ImageView sendStatus;

  @NonNull
  public final ImageView stickyIcon;

  @NonNull
  public final AppCompatTextView unDisturbCountText;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found. It stores the arguments without further checks.
   */
  private KimKopDocsItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar, @NonNull WBadgeView badge,
      @NonNull AppCompatTextView chatName, @NonNull AppCompatTextView chatTime,
      @NonNull ImageView disturbIcon, @NonNull KChatListTextView lastMessage,
      @NonNull AppCompatTextView msgReadStatus, @NonNull AppCompatTextView noticeText,
      @NonNull ImageView sendStatus, @NonNull ImageView stickyIcon,
      @NonNull AppCompatTextView unDisturbCountText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.chatName = chatName;
    this.chatTime = chatTime;
    this.disturbIcon = disturbIcon;
    this.lastMessage = lastMessage;
    this.msgReadStatus = msgReadStatus;
    this.noticeText = noticeText;
    this.sendStatus = sendStatus;
    this.stickyIcon = stickyIcon;
    this.unDisturbCountText = unDisturbCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind cast from its argument. After inflate, this is
    // the view that was added to the parent, if one was added.
    return rootView;
  }

  @NonNull
  public static KimKopDocsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container. Use the
    // three-argument form when the item will sit inside a ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimKopDocsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // suited to parent without adding the view yet. With a null parent, that step is simply
    // skipped.
    View root = inflater.inflate(R.layout.kim_kop_docs_item_view, parent, false);
    // A true attachToParent together with a null parent fails on the addView call, so parent is
    // required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the view is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static KimKopDocsItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. A null result breaks out of this block and
    // skips the return, so when the throw below runs, id names the first view that was missing.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches beneath rootView, not rootView itself. The result type comes
      // from the assignment, so a view of another class under this ID fails with
      // ClassCastException rather than taking the null path.
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      WBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.chatName;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatTime;
      AppCompatTextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.disturbIcon;
      ImageView disturbIcon = ViewBindings.findChildViewById(rootView, id);
      if (disturbIcon == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      KChatListTextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.msgReadStatus;
      AppCompatTextView msgReadStatus = ViewBindings.findChildViewById(rootView, id);
      if (msgReadStatus == null) {
        break missingId;
      }

      id = R.id.noticeText;
      AppCompatTextView noticeText = ViewBindings.findChildViewById(rootView, id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.sendStatus;
      ImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
        break missingId;
      }

      id = R.id.stickyIcon;
      ImageView stickyIcon = ViewBindings.findChildViewById(rootView, id);
      if (stickyIcon == null) {
        break missingId;
      }

      id = R.id.unDisturbCountText;
      AppCompatTextView unDisturbCountText = ViewBindings.findChildViewById(rootView, id);
      if (unDisturbCountText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, a case that the
      // ID checks above do not cover.
      return new KimKopDocsItemViewBinding((ConstraintLayout) rootView, avatar, badge, chatName,
          chatTime, disturbIcon, lastMessage, msgReadStatus, noticeText, sendStatus, stickyIcon,
          unDisturbCountText);
    }
    // Example: if avatar and badge are found but chatName is not, id still holds R.id.chatName
    // here. The message then ends with its full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
