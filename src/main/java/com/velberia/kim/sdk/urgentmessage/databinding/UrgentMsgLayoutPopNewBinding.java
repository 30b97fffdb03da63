/*
 * Gives typed access to the newer floating-window layout R.layout.urgent_msg_layout_pop_new, whose
 * root is a DirectChildDragableLayout. The root wraps a card with a ViewPager2 of urgent messages,
 * previous and next arrows, an urgent icon, and current and count labels. inflate builds the tree
 * and passes its root to bind, which resolves ten child views by id and hands them, with the root,
 * to the private constructor. getRoot returns the DirectChildDragableLayout type itself, so
 * callers reach that type's own methods without a cast.
 */
package com.velberia.kim.sdk.urgentmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.velberia.kim.sdk.urgentmessage.R;
import com.velberia.kim.sdk.urgentmessage.urgentevent.widget.DirectChildDragableLayout;

/**
 * 加急消息浮窗
 */
public final class UrgentMsgLayoutPopNewBinding implements ViewBinding {
  @NonNull
  private final DirectChildDragableLayout rootView;

  @NonNull
  public final FrameLayout cardContainer;

  @NonNull
  public final ConstraintLayout cardContentContainer;

  /**
   * indicator is a ConstraintLayout Group, so visibility set on it is applied to every view it
   * references.
   */
  @NonNull
  public final Group indicator;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPrevious;

  @NonNull
  public final ImageView ivUrgentIcon;

  @NonNull
  public final ViewPager2 pageUrgent;

  @NonNull
  public final TextView tvCount;

  /**
   * Typed as a FrameLayout; the count text itself is held by tvCount.
   */
  @NonNull
  public final FrameLayout tvCountContainer;

  @NonNull
  public final TextView tvCurrent;

  private UrgentMsgLayoutPopNewBinding(@NonNull DirectChildDragableLayout rootView,
      @NonNull FrameLayout cardContainer, @NonNull ConstraintLayout cardContentContainer,
      @NonNull Group indicator, @NonNull ImageView ivNext, @NonNull ImageView ivPrevious,
      @NonNull ImageView ivUrgentIcon, @NonNull ViewPager2 pageUrgent, @NonNull TextView tvCount,
      @NonNull FrameLayout tvCountContainer, @NonNull TextView tvCurrent) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardContentContainer = cardContentContainer;
    this.indicator = indicator;
    this.ivNext = ivNext;
    this.ivPrevious = ivPrevious;
    this.ivUrgentIcon = ivUrgentIcon;
    this.pageUrgent = pageUrgent;
    this.tvCount = tvCount;
    this.tvCountContainer = tvCountContainer;
    this.tvCurrent = tvCurrent;
  }

  @Override
  @NonNull
  public DirectChildDragableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UrgentMsgLayoutPopNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UrgentMsgLayoutPopNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters for inflation. The view joins it through addView
    // below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.urgent_msg_layout_pop_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UrgentMsgLayoutPopNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order from card_container to tv_current. The first one returning
    // null breaks out with id still set to it, and nothing after it is looked up.
    missingId: {
      id = R.id.card_container;
      FrameLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.card_content_container;
      ConstraintLayout cardContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContentContainer == null) {
        break missingId;
      }

      id = R.id.indicator;
      Group indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_previous;
      ImageView ivPrevious = ViewBindings.findChildViewById(rootView, id);
      if (ivPrevious == null) {
        break missingId;
      }

      id = R.id.iv_urgent_icon;
      ImageView ivUrgentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUrgentIcon == null) {
        break missingId;
      }

      id = R.id.page_urgent;
      ViewPager2 pageUrgent = ViewBindings.findChildViewById(rootView, id);
      if (pageUrgent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_container;
      FrameLayout tvCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountContainer == null) {
        break missingId;
      }

      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a DirectChildDragableLayout; a different root type
      // throws ClassCastException here even though every child was found.
      return new UrgentMsgLayoutPopNewBinding((DirectChildDragableLayout) rootView, cardContainer,
          cardContentContainer, indicator, ivNext, ivPrevious, ivUrgentIcon, pageUrgent, tvCount,
          tvCountContainer, tvCurrent);
    }
    // The failure surfaces as a NullPointerException carrying the resource name of the missing id.
    // For example, a layout without tv_count fails here after the first seven lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
