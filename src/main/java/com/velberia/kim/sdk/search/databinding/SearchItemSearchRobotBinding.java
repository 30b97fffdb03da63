/*
 * Gives typed access to the views of layout search_item_search_robot. Each inflate overload
 * inflates the layout and passes its root to bind. bind looks up four child views by id and
 * returns a binding only if all four exist; otherwise it throws a NullPointerException naming the
 * missing resource. The private constructor is reached only through bind, so the fields are never
 * null.
 */
package com.velberia.kim.sdk.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.search.R;
import com.norvavio.woa.lib.wui.widget.RoundedImageView;
import com.norvavio.woa.lib.wui.widget.SearchHighlightTextView;

public final class SearchItemSearchRobotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View appLine;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final SearchHighlightTextView robotName;

  @NonNull
  public final AppCompatTextView toApp;

  private SearchItemSearchRobotBinding(@NonNull ConstraintLayout rootView, @NonNull View appLine,
      @NonNull RoundedImageView avatar, @NonNull SearchHighlightTextView robotName,
      @NonNull AppCompatTextView toApp) {
    this.rootView = rootView;
    this.appLine = appLine;
    this.avatar = avatar;
    this.robotName = robotName;
    this.toApp = toApp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemSearchRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the root's layout_ attributes then get no
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemSearchRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root. When attachToParent is true,
    // parent is added to by hand and must not be null.
    View root = inflater.inflate(R.layout.search_item_search_robot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemSearchRobotBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in field order: app_line, avatar, robotName, toApp. The id left after a break
    // belongs to the first view not found, e.g. R.id.avatar when app_line exists but avatar does
    // not.
    missingId: {
      id = R.id.app_line;
      View appLine = ViewBindings.findChildViewById(rootView, id);
      if (appLine == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.robotName;
      SearchHighlightTextView robotName = ViewBindings.findChildViewById(rootView, id);
      if (robotName == null) {
        break missingId;
      }

      id = R.id.toApp;
      AppCompatTextView toApp = ViewBindings.findChildViewById(rootView, id);
      if (toApp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new SearchItemSearchRobotBinding((ConstraintLayout) rootView, appLine, avatar,
          robotName, toApp);
    }
    // Converts the remaining id into a package:type/entry name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
