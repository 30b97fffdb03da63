/*
 * Binds the fragment_work_status_setting layout, whose root is a LinearLayout, to sixteen typed
 * views held in public final fields. inflate creates the tree and always routes it through bind.
 * bind resolves each view by ID in the same order as the fields. It constructs the object only
 * after all sixteen lookups succeed. The first missing ID ends the search with a
 * NullPointerException whose message names that ID. Apart from these references into the view
 * tree, the class keeps no state.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class FragmentWorkStatusSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ImageView clearWorkstatus;

  @NonNull
  public final EditText editWorkstatus;

  @NonNull
  public final ImageView emojiEdit;

  @NonNull
  public final TextView hintMeetSync;

  @NonNull
  public final TextView hintOaSync;

  @NonNull
  public final TextView labelAutosyncSetting;

  /**
   * The meet and oa entries each come as a ConstraintLayout, a SwitchCompat, a title TextView and
   * a hint TextView. All eight are bound independently, so the layout must hold all eight IDs.
   */
  @NonNull
  public final ConstraintLayout meetSync;

  @NonNull
  public final ConstraintLayout oaSync;

  /**
   * Only the view is bound here. No adapter is attached, so the caller must supply one before any
   * items show.
   */
  @NonNull
  public final RecyclerView presetStatusRecycler;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as plain View, so any view class under split_line satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View splitLine;

  @NonNull
  public final SwitchCompat switchMeet;

  @NonNull
  public final SwitchCompat switchOa;

  @NonNull
  public final TextView titleMeetSync;

  @NonNull
  public final TextView titleOaSync;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been checked
   * for null.
   */
  private FragmentWorkStatusSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ImageView clearWorkstatus,
      @NonNull EditText editWorkstatus, @NonNull ImageView emojiEdit, @NonNull TextView hintMeetSync,
      @NonNull TextView hintOaSync, @NonNull TextView labelAutosyncSetting,
      @NonNull ConstraintLayout meetSync, @NonNull ConstraintLayout oaSync,
      @NonNull RecyclerView presetStatusRecycler, @NonNull NestedScrollView scrollView,
      @NonNull View splitLine, @NonNull SwitchCompat switchMeet, @NonNull SwitchCompat switchOa,
      @NonNull TextView titleMeetSync, @NonNull TextView titleOaSync) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clearWorkstatus = clearWorkstatus;
    this.editWorkstatus = editWorkstatus;
    this.emojiEdit = emojiEdit;
    this.hintMeetSync = hintMeetSync;
    this.hintOaSync = hintOaSync;
    this.labelAutosyncSetting = labelAutosyncSetting;
    this.meetSync = meetSync;
    this.oaSync = oaSync;
    this.presetStatusRecycler = presetStatusRecycler;
    this.scrollView = scrollView;
    this.splitLine = splitLine;
    this.switchMeet = switchMeet;
    this.switchOa = switchOa;
    this.titleMeetSync = titleMeetSync;
    this.titleOaSync = titleOaSync;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkStatusSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkStatusSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for root. Attaching stays false here and is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_work_status_setting, parent, false);
    // A null parent with attachToParent set to true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkStatusSettingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it still identifies the view
      // that was not found.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.clear_workstatus;
      ImageView clearWorkstatus = ViewBindings.findChildViewById(rootView, id);
      if (clearWorkstatus == null) {
        break missingId;
      }

      id = R.id.edit_workstatus;
      EditText editWorkstatus = ViewBindings.findChildViewById(rootView, id);
      if (editWorkstatus == null) {
        break missingId;
      }

      id = R.id.emoji_edit;
      ImageView emojiEdit = ViewBindings.findChildViewById(rootView, id);
      if (emojiEdit == null) {
        break missingId;
      }

      id = R.id.hint_meet_sync;
      TextView hintMeetSync = ViewBindings.findChildViewById(rootView, id);
      if (hintMeetSync == null) {
        break missingId;
      }

      id = R.id.hint_oa_sync;
      TextView hintOaSync = ViewBindings.findChildViewById(rootView, id);
      if (hintOaSync == null) {
        break missingId;
      }

      id = R.id.label_autosync_setting;
      TextView labelAutosyncSetting = ViewBindings.findChildViewById(rootView, id);
      if (labelAutosyncSetting == null) {
        break missingId;
      }

      id = R.id.meet_sync;
      ConstraintLayout meetSync = ViewBindings.findChildViewById(rootView, id);
      if (meetSync == null) {
        break missingId;
      }

      id = R.id.oa_sync;
      ConstraintLayout oaSync = ViewBindings.findChildViewById(rootView, id);
      if (oaSync == null) {
        break missingId;
      }

      id = R.id.preset_status_recycler;
      RecyclerView presetStatusRecycler = ViewBindings.findChildViewById(rootView, id);
      if (presetStatusRecycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.split_line;
      // Needs no specific class, matching the plain View field.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.switch_meet;
      // Assigning the result to SwitchCompat casts it, so a plain Switch under switch_meet would
      // throw ClassCastException.
      SwitchCompat switchMeet = ViewBindings.findChildViewById(rootView, id);
      if (switchMeet == null) {
        break missingId;
      }

      id = R.id.switch_oa;
      SwitchCompat switchOa = ViewBindings.findChildViewById(rootView, id);
      if (switchOa == null) {
        break missingId;
      }

      id = R.id.title_meet_sync;
      TextView titleMeetSync = ViewBindings.findChildViewById(rootView, id);
      if (titleMeetSync == null) {
        break missingId;
      }

      id = R.id.title_oa_sync;
      TextView titleOaSync = ViewBindings.findChildViewById(rootView, id);
      if (titleOaSync == null) {
        break missingId;
      }

      // Reached only when all sixteen views are present. The root must be a LinearLayout or the
      // cast throws.
      return new FragmentWorkStatusSettingBinding((LinearLayout) rootView, appbar, clearWorkstatus,
          editWorkstatus, emojiEdit, hintMeetSync, hintOaSync, labelAutosyncSetting, meetSync,
          oaSync, presetStatusRecycler, scrollView, splitLine, switchMeet, switchOa, titleMeetSync,
          titleOaSync);
    }
    // Example: if all views except title_oa_sync are found, the last check breaks with id set to
    // R.id.title_oa_sync. getResourceName then turns it into a name ending in id/title_oa_sync for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
