/*
 * Wraps the view tree of R.layout.kim_ui_emotion_layout, whose ConstraintLayout root holds a
 * TabLayout, a divider View and a ViewPagerFixed found by id. inflate builds the tree and hands it
 * to bind. bind checks the three children in order and throws on the first one absent, so every
 * field of a constructed binding is non-null.
 */
package com.velberia.kim.sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.velberia.kim.sticker.R;
import com.norvavio.woa.lib.wui.widget.ViewPagerFixed;

public final class KimUiEmotionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout emotionTabLayout;

  @NonNull
  public final View splitLine;

  @NonNull
  public final ViewPagerFixed vpEmotioin;

  private KimUiEmotionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout emotionTabLayout, @NonNull View splitLine,
      @NonNull ViewPagerFixed vpEmotioin) {
    this.rootView = rootView;
    this.emotionTabLayout = emotionTabLayout;
    this.splitLine = splitLine;
    this.vpEmotioin = vpEmotioin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiEmotionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimUiEmotionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides LayoutParams because attachToRoot is false. The root is added below
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_emotion_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiEmotionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order of checks is emotion_tab_layout, split_line, vpEmotioin. id always holds the last id
      // tried, so a break reports exactly the child that was not found.
      id = R.id.emotion_tab_layout;
      TabLayout emotionTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotionTabLayout == null) {
        break missingId;
      }

      id = R.id.split_line;
      // The field is typed as a plain View, so any view carrying this id satisfies the lookup.
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.vpEmotioin;
      // The result is assigned to ViewPagerFixed, so a view with this id of an unrelated type
      // fails with ClassCastException rather than the missing-view error.
      ViewPagerFixed vpEmotioin = ViewBindings.findChildViewById(rootView, id);
      if (vpEmotioin == null) {
        break missingId;
      }

      return new KimUiEmotionLayoutBinding((ConstraintLayout) rootView, emotionTabLayout, splitLine,
          vpEmotioin);
    }
    // Shared exit for all three breaks. It resolves id to its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
