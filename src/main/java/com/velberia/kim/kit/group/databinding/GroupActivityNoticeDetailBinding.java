/*
 * Holds typed references to the group_activity_notice_detail layout. The LinearLayout root holds a
 * title bar, an editable notice title, a creator row with a name, a picture and its own
 * LinearLayout, a date text and a FrameLayout for notice content. The inflate overloads build the
 * layout and pass its root to bind. bind looks up seven children in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class GroupActivityNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Plain FrameLayout; this binding only finds it and holds it.
   */
  @NonNull
  public final FrameLayout fragmentNoticeBrowser;

  @NonNull
  public final AppCompatEditText noticeTitle;

  @NonNull
  public final TextView placardCreator;

  @NonNull
  public final LinearLayout placardCreatorLl;

  @NonNull
  public final ImageView placardCreatorPic;

  @NonNull
  public final TextView placardDate;

  /**
   * Called only from bind after every lookup succeeded, so each field holds a non-null view.
   */
  private GroupActivityNoticeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull FrameLayout fragmentNoticeBrowser,
      @NonNull AppCompatEditText noticeTitle, @NonNull TextView placardCreator,
      @NonNull LinearLayout placardCreatorLl, @NonNull ImageView placardCreatorPic,
      @NonNull TextView placardDate) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.fragmentNoticeBrowser = fragmentNoticeBrowser;
    this.noticeTitle = noticeTitle;
    this.placardCreator = placardCreator;
    this.placardCreatorLl = placardCreatorLl;
    this.placardCreatorPic = placardCreatorPic;
    this.placardDate = placardDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupActivityNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root to parent only when attachToParent is
    // true; parent must then be non-null.
    View root = inflater.inflate(R.layout.group_activity_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupActivityNoticeDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Seven lookups in a fixed order, each one setting id first, so a break leaves id on the
      // first absent view.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.fragment_notice_browser;
      FrameLayout fragmentNoticeBrowser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNoticeBrowser == null) {
        break missingId;
      }

      id = R.id.notice_title;
      AppCompatEditText noticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (noticeTitle == null) {
        break missingId;
      }

      id = R.id.placard_creator;
      TextView placardCreator = ViewBindings.findChildViewById(rootView, id);
      if (placardCreator == null) {
        break missingId;
      }

      id = R.id.placard_creator_ll;
      LinearLayout placardCreatorLl = ViewBindings.findChildViewById(rootView, id);
      if (placardCreatorLl == null) {
        break missingId;
      }

      id = R.id.placard_creator_pic;
      ImageView placardCreatorPic = ViewBindings.findChildViewById(rootView, id);
      if (placardCreatorPic == null) {
        break missingId;
      }

      id = R.id.placard_date;
      TextView placardDate = ViewBindings.findChildViewById(rootView, id);
      if (placardDate == null) {
        break missingId;
      }

      // Every child was found; only the root cast can still fail here.
      return new GroupActivityNoticeDetailBinding((LinearLayout) rootView, appbar,
          fragmentNoticeBrowser, noticeTitle, placardCreator, placardCreatorLl, placardCreatorPic,
          placardDate);
    }
    // Example: with appbar through placard_creator present but placard_creator_ll absent, the last
    // two lookups are skipped and the message ends in the name for id/placard_creator_ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
