/*
 * Binds the item_contacts_company row layout to a FrameLayout root and five required children: a
 * checkbox image, a divider view, a rounded icon, a trailing more image and a text label. inflate
 * creates the row and passes it to bind. bind looks up each child by id and either builds the
 * instance through the private constructor or throws a NullPointerException naming the first id
 * absent from the tree. No included layouts are wrapped here, so every field is a plain view.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class ItemContactsCompanyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final View ivDivider;

  @NonNull
  public final RoundedImageView ivIcon;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView text;

  private ItemContactsCompanyBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkbox,
      @NonNull View ivDivider, @NonNull RoundedImageView ivIcon, @NonNull ImageView ivMore,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivDivider = ivDivider;
    this.ivIcon = ivIcon;
    this.ivMore = ivMore;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, then binds.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is attached manually instead. A
    // true flag with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_contacts_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsCompanyBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // The checks run in the order checkbox, iv_divider, iv_icon, iv_more, text. The first null
    // breaks to the throw with id still set to that child's resource id.
    missingId: {
      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.iv_divider;
      View ivDivider = ViewBindings.findChildViewById(rootView, id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      RoundedImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout, or a ClassCastException is thrown here.
      return new ItemContactsCompanyBinding((FrameLayout) rootView, checkbox, ivDivider, ivIcon,
          ivMore, text);
    }
    // getResourceName converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
