/*
 * Holds typed references to the fragment_text_edit layout, whose root is a NestedScrollView. The
 * layout has an avatar image with a text preview and a container, an EditText for the avatar text,
 * a colour RecyclerView, a RadioGroup with colour and line style buttons, three labels and a
 * statistic text. The inflate overloads build the layout and pass its root to bind. bind finds all
 * twelve children by id in a fixed order and fails with a NullPointerException naming the first
 * one that is missing.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;

public final class FragmentTextEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Image view class from an external widget library; the lookup only needs the id to match a view
   * of that class.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView avatarPreview;

  @NonNull
  public final EditText editAvatarText;

  @NonNull
  public final TextView labelAvatarColor;

  @NonNull
  public final TextView labelAvatarStyle;

  @NonNull
  public final TextView labelAvatarText;

  @NonNull
  public final ConstraintLayout layoutAvatar;

  @NonNull
  public final RecyclerView listColor;

  /**
   * Group that contains the styleColor and styleLine buttons in this binding; the holder keeps a
   * reference to each of the three.
   */
  @NonNull
  public final RadioGroup rgStyle;

  @NonNull
  public final RadioButton styleColor;

  @NonNull
  public final RadioButton styleLine;

  @NonNull
  public final TextView tvStatistic;

  /**
   * Reached only from bind once all twelve views are found; the argument order must match the
   * field list.
   */
  private FragmentTextEditBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView avatarPreview,
      @NonNull EditText editAvatarText, @NonNull TextView labelAvatarColor,
      @NonNull TextView labelAvatarStyle, @NonNull TextView labelAvatarText,
      @NonNull ConstraintLayout layoutAvatar, @NonNull RecyclerView listColor,
      @NonNull RadioGroup rgStyle, @NonNull RadioButton styleColor, @NonNull RadioButton styleLine,
      @NonNull TextView tvStatistic) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarPreview = avatarPreview;
    this.editAvatarText = editAvatarText;
    this.labelAvatarColor = labelAvatarColor;
    this.labelAvatarStyle = labelAvatarStyle;
    this.labelAvatarText = labelAvatarText;
    this.layoutAvatar = layoutAvatar;
    this.listColor = listColor;
    this.rgStyle = rgStyle;
    this.styleColor = styleColor;
    this.styleLine = styleLine;
    this.tvStatistic = tvStatistic;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_text_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTextEditBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id to report it.
    int id;
    missingId: {
      // Each id is stored before its lookup so a break reports the right view; the order sets
      // which missing view is named when several are absent.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_preview;
      TextView avatarPreview = ViewBindings.findChildViewById(rootView, id);
      if (avatarPreview == null) {
        break missingId;
      }

      id = R.id.edit_avatar_text;
      EditText editAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (editAvatarText == null) {
        break missingId;
      }

      id = R.id.label_avatar_color;
      TextView labelAvatarColor = ViewBindings.findChildViewById(rootView, id);
      if (labelAvatarColor == null) {
        break missingId;
      }

      id = R.id.label_avatar_style;
      TextView labelAvatarStyle = ViewBindings.findChildViewById(rootView, id);
      if (labelAvatarStyle == null) {
        break missingId;
      }

      id = R.id.label_avatar_text;
      TextView labelAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (labelAvatarText == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      ConstraintLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.list_color;
      RecyclerView listColor = ViewBindings.findChildViewById(rootView, id);
      if (listColor == null) {
        break missingId;
      }

      id = R.id.rg_style;
      RadioGroup rgStyle = ViewBindings.findChildViewById(rootView, id);
      if (rgStyle == null) {
        break missingId;
      }

      id = R.id.style_color;
      RadioButton styleColor = ViewBindings.findChildViewById(rootView, id);
      if (styleColor == null) {
        break missingId;
      }

      id = R.id.style_line;
      RadioButton styleLine = ViewBindings.findChildViewById(rootView, id);
      if (styleLine == null) {
        break missingId;
      }

      id = R.id.tv_statistic;
      TextView tvStatistic = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistic == null) {
        break missingId;
      }

      // All twelve views were found; the root cast is the last step that can fail.
      return new FragmentTextEditBinding((NestedScrollView) rootView, avatar, avatarPreview,
          editAvatarText, labelAvatarColor, labelAvatarStyle, labelAvatarText, layoutAvatar,
          listColor, rgStyle, styleColor, styleLine, tvStatistic);
    }
    // Example: if avatar and avatar_preview exist but edit_avatar_text does not, the remaining
    // nine lookups never run and the message ends in the resource name for id/edit_avatar_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
