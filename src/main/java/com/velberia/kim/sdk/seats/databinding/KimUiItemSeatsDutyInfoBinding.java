/*
 * Holds typed references to the children of the seats duty-info item layout, two text views and a
 * tag view, under a FrameLayout root. Callers either inflate the layout through an inflate method
 * or hand an existing root to bind. Both paths resolve the three children once and keep them in
 * final fields.
 */
package com.velberia.kim.sdk.seats.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.seats.R;
import com.norvavio.woa.lib.wui.widget.tags.ExternalTagView;

public final class KimUiItemSeatsDutyInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView seatsTableHeadName;

  @NonNull
  public final TextView seatsTableHeadOperate;

  @NonNull
  public final ExternalTagView seatsTagOnDuty;

  private KimUiItemSeatsDutyInfoBinding(@NonNull FrameLayout rootView,
      @NonNull TextView seatsTableHeadName, @NonNull TextView seatsTableHeadOperate,
      @NonNull ExternalTagView seatsTagOnDuty) {
    this.rootView = rootView;
    this.seatsTableHeadName = seatsTableHeadName;
    this.seatsTableHeadOperate = seatsTableHeadOperate;
    this.seatsTagOnDuty = seatsTagOnDuty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiItemSeatsDutyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is outside any view hierarchy, and its XML
    // layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiItemSeatsDutyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView afterwards,
    // so the inflated root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.kim_ui_item_seats_duty_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiItemSeatsDutyInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that child. For example, if
    // only seats_tag_on_duty is absent, the first two lookups pass and the message names
    // seats_tag_on_duty.
    missingId: {
      id = R.id.seats_table_head_name;
      TextView seatsTableHeadName = ViewBindings.findChildViewById(rootView, id);
      if (seatsTableHeadName == null) {
        break missingId;
      }

      id = R.id.seats_table_head_operate;
      TextView seatsTableHeadOperate = ViewBindings.findChildViewById(rootView, id);
      if (seatsTableHeadOperate == null) {
        break missingId;
      }

      id = R.id.seats_tag_on_duty;
      ExternalTagView seatsTagOnDuty = ViewBindings.findChildViewById(rootView, id);
      if (seatsTagOnDuty == null) {
        break missingId;
      }

      return new KimUiItemSeatsDutyInfoBinding((FrameLayout) rootView, seatsTableHeadName,
          seatsTableHeadOperate, seatsTagOnDuty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
