/*
 * Binds the rich-text edit layout for a fragment. `inflate` loads the layout resource and hands
 * the tree to `bind`. `bind` finds nine child views by id: seven buttons, a HorizontalScrollView
 * and an EditText. It stores them with the root in final fields. Callers show `getRoot` and work
 * with the buttons and the EditText through the public fields. If any of the nine views is absent,
 * `bind` throws rather than returning a partly filled binding.
 */
package com.velberia.kim.sdk.richtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.richtext.R;

/**
 * The constructor is private, so instances come only from `bind`, and every field is non-null once
 * an object exists.
 */
public final class KimUiFragmentRichtextEditBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by `getRoot`; it is typed as ConstraintLayout because
   * `bind` casts the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button at;

  @NonNull
  public final Button atFile;

  @NonNull
  public final EditText editRichText;

  @NonNull
  public final Button jiacu;

  @NonNull
  public final Button pic;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final Button strikeThrough;

  @NonNull
  public final Button underline;

  @NonNull
  public final Button xieti;

  private KimUiFragmentRichtextEditBinding(@NonNull ConstraintLayout rootView, @NonNull Button at,
      @NonNull Button atFile, @NonNull EditText editRichText, @NonNull Button jiacu,
      @NonNull Button pic, @NonNull HorizontalScrollView scrollView,
      @NonNull Button strikeThrough, @NonNull Button underline, @NonNull Button xieti) {
    this.rootView = rootView;
    this.at = at;
    this.atFile = atFile;
    this.editRichText = editRichText;
    this.jiacu = jiacu;
    this.pic = pic;
    this.scrollView = scrollView;
    this.strikeThrough = strikeThrough;
    this.underline = underline;
    this.xieti = xieti;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add `getRoot` to a hierarchy itself.
   */
  @NonNull
  public static KimUiFragmentRichtextEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so the parent only supplies layout params, and the root is
   * added by hand afterwards. Passing true with a null parent fails at `addView`.
   */
  @NonNull
  public static KimUiFragmentRichtextEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ui_fragment_richtext_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id not found below `rootView`, and
   * ClassCastException if `rootView` is not a ConstraintLayout.
   */
  @NonNull
  public static KimUiFragmentRichtextEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, whose name goes into the exception.
    int id;
    missingId: {
      // Lookups run in field order, and that order decides which id is reported. If `at` and
      // `atFile` are found but `editRichText` is not, `id` still holds `R.id.edit_rich_text`. The
      // message then ends with a name of the form package:id/edit_rich_text.
      id = R.id.at;
      Button at = ViewBindings.findChildViewById(rootView, id);
      if (at == null) {
        break missingId;
      }

      id = R.id.at_file;
      Button atFile = ViewBindings.findChildViewById(rootView, id);
      if (atFile == null) {
        break missingId;
      }

      id = R.id.edit_rich_text;
      EditText editRichText = ViewBindings.findChildViewById(rootView, id);
      if (editRichText == null) {
        break missingId;
      }

      id = R.id.jiacu;
      Button jiacu = ViewBindings.findChildViewById(rootView, id);
      if (jiacu == null) {
        break missingId;
      }

      id = R.id.pic;
      Button pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.strikeThrough;
      Button strikeThrough = ViewBindings.findChildViewById(rootView, id);
      if (strikeThrough == null) {
        break missingId;
      }

      id = R.id.underline;
      Button underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.xieti;
      Button xieti = ViewBindings.findChildViewById(rootView, id);
      if (xieti == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed, so a root of the wrong type is
      // reported here rather than as a missing view.
      return new KimUiFragmentRichtextEditBinding((ConstraintLayout) rootView, at, atFile,
          editRichText, jiacu, pic, scrollView, strikeThrough, underline, xieti);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
