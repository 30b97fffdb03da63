/*
 * Binds the group_activity_contacts_picker layout, a LinearLayout root whose one required child is
 * a FragmentContainerView found by id; inflate builds the layout and bind checks that child,
 * throwing NullPointerException with its resource name if absent.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;

public final class GroupActivityContactsPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentGroupMemberPicker;

  private GroupActivityContactsPickerBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentGroupMemberPicker) {
    this.rootView = rootView;
    this.fragmentGroupMemberPicker = fragmentGroupMemberPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupActivityContactsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupActivityContactsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added to parent, which
    // then must be non-null.
    View root = inflater.inflate(R.layout.group_activity_contacts_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupActivityContactsPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // The only lookup, so a failed bind can only name fragment_group_member_picker.
      id = R.id.fragment_group_member_picker;
      FragmentContainerView fragmentGroupMemberPicker = ViewBindings.findChildViewById(rootView, id);
      if (fragmentGroupMemberPicker == null) {
        break missingId;
      }

      return new GroupActivityContactsPickerBinding((LinearLayout) rootView,
          fragmentGroupMemberPicker);
    }
    // Reached only by the break, with id still R.id.fragment_group_member_picker; getResourceName
    // gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
