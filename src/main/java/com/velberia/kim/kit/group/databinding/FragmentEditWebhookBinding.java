/*
 * Gives typed access to the views of the fragment_edit_webhook layout so callers avoid repeated id
 * lookups. Both inflate overloads inflate the layout and pass its root to bind. bind finds each of
 * the eighteen required child views by id in a fixed order, and throws a NullPointerException
 * naming the first one it cannot find. Every field is final and is set once in the private
 * constructor, and getRoot returns the LinearLayout under which the views were found.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.ClearableEditText;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class FragmentEditWebhookBinding implements ViewBinding {
  /**
   * The layout's outermost view. bind casts the view it receives to LinearLayout, so the layout's
   * root element must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final ImageButton btnClear;

  @NonNull
  public final Button btnComplete;

  @NonNull
  public final EditText etCallbackAddress;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final ClearableEditText etName;

  /**
   * This is a constraint helper rather than a visible widget, yet it is looked up and required in
   * the same way as the other views.
   */
  @NonNull
  public final Group groupCallbackAddress;

  @NonNull
  public final RoundedImageView ivAvatar;

  @NonNull
  public final SwitchCompat switchPush;

  @NonNull
  public final SwitchCompat switchSafetySetting;

  @NonNull
  public final TextView tvCallbackAddressTitle;

  @NonNull
  public final TextView tvDescCount;

  @NonNull
  public final TextView tvPushTitle;

  @NonNull
  public final TextView tvSafetySubtitle;

  @NonNull
  public final TextView tvSafetyTitle;

  @NonNull
  public final TextView tvTitleDesc;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final View viewPushSplit;

  /**
   * Private, so instances come only from bind. It stores each argument unchanged and makes no
   * checks of its own, because bind has already rejected any missing view.
   */
  private FragmentEditWebhookBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull ImageButton btnClear, @NonNull Button btnComplete,
      @NonNull EditText etCallbackAddress, @NonNull EditText etDesc,
      @NonNull ClearableEditText etName, @NonNull Group groupCallbackAddress,
      @NonNull RoundedImageView ivAvatar, @NonNull SwitchCompat switchPush,
      @NonNull SwitchCompat switchSafetySetting, @NonNull TextView tvCallbackAddressTitle,
      @NonNull TextView tvDescCount, @NonNull TextView tvPushTitle,
      @NonNull TextView tvSafetySubtitle, @NonNull TextView tvSafetyTitle,
      @NonNull TextView tvTitleDesc, @NonNull TextView tvTitleName, @NonNull View viewPushSplit) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnClear = btnClear;
    this.btnComplete = btnComplete;
    this.etCallbackAddress = etCallbackAddress;
    this.etDesc = etDesc;
    this.etName = etName;
    this.groupCallbackAddress = groupCallbackAddress;
    this.ivAvatar = ivAvatar;
    this.switchPush = switchPush;
    this.switchSafetySetting = switchSafetySetting;
    this.tvCallbackAddressTitle = tvCallbackAddressTitle;
    this.tvDescCount = tvDescCount;
    this.tvPushTitle = tvPushTitle;
    this.tvSafetySubtitle = tvSafetySubtitle;
    this.tvSafetyTitle = tvSafetyTitle;
    this.tvTitleDesc = tvTitleDesc;
    this.tvTitleName = tvTitleName;
    this.viewPushSplit = viewPushSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentEditWebhookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWebhookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so the call returns the layout's own root
    // rather than the parent. A non-null parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.fragment_edit_webhook, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required child view under an already inflated root and returns the binding, or
   * throws if any view is absent. It does not inflate anything itself.
   */
  @NonNull
  public static FragmentEditWebhookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id before searching. A break out of this labeled block therefore
    // leaves id holding the id that failed, and the code after the block reports it. Reaching the
    // return skips that code entirely.
    missingId: {
      // Lookups run in this order and stop at the first miss. If btn_clear and et_desc were both
      // absent, only btn_clear would be reported. Each result is cast to its variable's declared
      // type, so a view of another class under this id fails with ClassCastException.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      Button btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.et_callback_address;
      EditText etCallbackAddress = ViewBindings.findChildViewById(rootView, id);
      if (etCallbackAddress == null) {
        break missingId;
      }

      id = R.id.et_desc;
      EditText etDesc = ViewBindings.findChildViewById(rootView, id);
      if (etDesc == null) {
        break missingId;
      }

      id = R.id.et_name;
      ClearableEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.group_callback_address;
      Group groupCallbackAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupCallbackAddress == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.switch_push;
      SwitchCompat switchPush = ViewBindings.findChildViewById(rootView, id);
      if (switchPush == null) {
        break missingId;
      }

      id = R.id.switch_safety_setting;
      SwitchCompat switchSafetySetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSafetySetting == null) {
        break missingId;
      }

      id = R.id.tv_callback_address_title;
      TextView tvCallbackAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallbackAddressTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc_count;
      TextView tvDescCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDescCount == null) {
        break missingId;
      }

      id = R.id.tv_push_title;
      TextView tvPushTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPushTitle == null) {
        break missingId;
      }

      id = R.id.tv_safety_subtitle;
      TextView tvSafetySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_safety_title;
      TextView tvSafetyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSafetyTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView tvTitleDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.view_push_split;
      View viewPushSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewPushSplit == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root cast assumes the layout's top
      // element is a LinearLayout.
      return new FragmentEditWebhookBinding((LinearLayout) rootView, appbar, btnClear, btnComplete,
          etCallbackAddress, etDesc, etName, groupCallbackAddress, ivAvatar, switchPush,
          switchSafetySetting, tvCallbackAddressTitle, tvDescCount, tvPushTitle, tvSafetySubtitle,
          tvSafetyTitle, tvTitleDesc, tvTitleName, viewPushSplit);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
