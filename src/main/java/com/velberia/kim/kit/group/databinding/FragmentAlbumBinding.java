/*
 * Holds typed references to the fragment_album layout's views: a TextView, a rounded avatar image,
 * an image view and a nested ConstraintLayout, all under a ConstraintLayout root. Both inflate
 * overloads inflate the layout and pass its root to bind, which finds the four children by id in
 * order and throws naming the first one absent.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class FragmentAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView album;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView enter;

  /**
   * Found by id as a child, so unlike the root it is a separate ConstraintLayout that must exist
   * in the layout.
   */
  @NonNull
  public final ConstraintLayout layoutSelectAvatar;

  private FragmentAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView album,
      @NonNull RoundedImageView avatar, @NonNull ImageView enter,
      @NonNull ConstraintLayout layoutSelectAvatar) {
    this.rootView = rootView;
    this.album = album;
    this.avatar = avatar;
    this.enter = enter;
    this.layoutSelectAvatar = layoutSelectAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params; attaching happens below so that bind gets the inflated
    // root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlbumBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.album;
      TextView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.enter;
      ImageView enter = ViewBindings.findChildViewById(rootView, id);
      if (enter == null) {
        break missingId;
      }

      id = R.id.layout_select_avatar;
      // If layout_select_avatar is absent, every earlier lookup has already passed and the message
      // names it.
      ConstraintLayout layoutSelectAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAvatar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the four
      // lookups.
      return new FragmentAlbumBinding((ConstraintLayout) rootView, album, avatar, enter,
          layoutSelectAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
