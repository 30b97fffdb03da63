/*
 * Binds R.layout.kim_ui_chat_item_fold_sticky, whose root is a FrameLayout, to typed fields for
 * its avatar, badge images, chat name views, content area and in-call image. Callers can inflate
 * it detached or attached to a parent and receive the same kind of binding, with every field
 * resolved once up front. bind looks up nine ids in a fixed order and throws a
 * NullPointerException naming the first absent one. Only after all nine are found does it cast the
 * root to FrameLayout.
 */
package com.velberia.kim.expand.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.expand.R;
import com.velberia.kim.kit.ui.message.RoundedGradientBorderImageView;
import com.norvavio.woa.lib.wui.widget.WBadgeView;

public final class KimUiChatItemFoldStickyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedGradientBorderImageView avatar;

  @NonNull
  public final WBadgeView badge;

  /**
   * badgeCenter and badgeRightBottom are looked up independently, so both ids must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final AppCompatImageView badgeCenter;

  @NonNull
  public final AppCompatImageView badgeRightBottom;

  @NonNull
  public final AppCompatTextView chatName;

  /**
   * A FrameLayout found by id under the root, distinct from rootView even though both share the
   * same type.
   */
  @NonNull
  public final FrameLayout chatNameContainer;

  @NonNull
  public final AppCompatTextView chatNameMask;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView inCallMask;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private KimUiChatItemFoldStickyBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedGradientBorderImageView avatar, @NonNull WBadgeView badge,
      @NonNull AppCompatImageView badgeCenter, @NonNull AppCompatImageView badgeRightBottom,
      @NonNull AppCompatTextView chatName, @NonNull FrameLayout chatNameContainer,
      @NonNull AppCompatTextView chatNameMask, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView inCallMask) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.badgeCenter = badgeCenter;
    this.badgeRightBottom = badgeRightBottom;
    this.chatName = chatName;
    this.chatNameContainer = chatNameContainer;
    this.chatNameMask = chatNameMask;
    this.content = content;
    this.inCallMask = inCallMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiChatItemFoldStickyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiChatItemFoldStickyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the inflated FrameLayout itself; parent, if given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.kim_ui_chat_item_fold_sticky, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException
    // after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiChatItemFoldStickyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With nine lookups, the id left behind by a break identifies which one failed; for example,
    // if chatNameMask is missing, the first six succeed and the message names chatNameMask.
    missingId: {
      id = R.id.avatar;
      RoundedGradientBorderImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      WBadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badgeCenter;
      AppCompatImageView badgeCenter = ViewBindings.findChildViewById(rootView, id);
      if (badgeCenter == null) {
        break missingId;
      }

      id = R.id.badgeRightBottom;
      AppCompatImageView badgeRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (badgeRightBottom == null) {
        break missingId;
      }

      id = R.id.chatName;
      AppCompatTextView chatName = ViewBindings.findChildViewById(rootView, id);
      if (chatName == null) {
        break missingId;
      }

      id = R.id.chatNameContainer;
      FrameLayout chatNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatNameContainer == null) {
        break missingId;
      }

      id = R.id.chatNameMask;
      AppCompatTextView chatNameMask = ViewBindings.findChildViewById(rootView, id);
      if (chatNameMask == null) {
        break missingId;
      }

      id = R.id.content;
      // findChildViewById returns the view carrying the id whatever its class, so a view of
      // another type under this id fails with ClassCastException at this assignment rather than
      // with the missing-view error.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.inCallMask;
      AppCompatImageView inCallMask = ViewBindings.findChildViewById(rootView, id);
      if (inCallMask == null) {
        break missingId;
      }

      // The root cast runs last, so a missing child is reported before a wrong root type would be.
      return new KimUiChatItemFoldStickyBinding((FrameLayout) rootView, avatar, badge, badgeCenter,
          badgeRightBottom, chatName, chatNameContainer, chatNameMask, content, inCallMask);
    }
    // Reached only through a break, with id holding the first id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
