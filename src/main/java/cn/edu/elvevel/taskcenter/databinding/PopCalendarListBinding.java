/*
 * Binds a popup layout whose root is an XPopup PartShadowContainer holding two ImageViews and a
 * LinearLayout. The inflate overloads create the tree and pass it to bind. bind casts the root,
 * then looks up three children in order, and either builds the instance or throws naming the first
 * missing id. Both rootView and attachPopupContainer refer to the root view.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

import com.lxj.xpopup.widget.PartShadowContainer;

public final class PopCalendarListBinding implements ViewBinding {
  @NonNull
  private final PartShadowContainer rootView;

  /**
   * Set to the root view itself, not to a child found by id.
   */
  @NonNull
  public final PartShadowContainer attachPopupContainer;

  @NonNull
  public final ImageView ivCalendarMark;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llPop;

  private PopCalendarListBinding(@NonNull PartShadowContainer rootView,
      @NonNull PartShadowContainer attachPopupContainer, @NonNull ImageView ivCalendarMark,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llPop) {
    this.rootView = rootView;
    this.attachPopupContainer = attachPopupContainer;
    this.ivCalendarMark = ivCalendarMark;
    this.ivIcon = ivIcon;
    this.llPop = llPop;
  }

  @Override
  @NonNull
  public PartShadowContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static PopCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. A true attachToParent needs a non-null
    // parent for the addView call.
    View root = inflater.inflate(R.layout.pop_calendar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopCalendarListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even when every child id is present.
      PartShadowContainer attachPopupContainer = (PartShadowContainer) rootView;

      // id is set before each search, so a null result leaves it naming the missing view when the
      // block is left.
      id = R.id.iv_calendar_mark;
      ImageView ivCalendarMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarMark == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_pop;
      LinearLayout llPop = ViewBindings.findChildViewById(rootView, id);
      if (llPop == null) {
        break missingId;
      }

      return new PopCalendarListBinding((PartShadowContainer) rootView, attachPopupContainer,
          ivCalendarMark, ivIcon, llPop);
    }
    // Example: with iv_calendar_mark and iv_icon present but ll_pop absent, id is R.id.ll_pop, and
    // the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
