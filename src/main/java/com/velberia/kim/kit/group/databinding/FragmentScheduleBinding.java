/*
 * Gives typed access to the four views of the fragment_schedule layout under its ConstraintLayout
 * root. The inflate overloads inflate the layout and pass the root to bind. bind finds each view
 * by id in order and throws a NullPointerException naming the first missing one, so a returned
 * binding always has every field set.
 */
package com.velberia.kim.kit.group.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.group.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class FragmentScheduleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final FrameLayout fragmentScheduleContent;

  /**
   * A ConstraintLayout helper rather than a container. It is bound and required like the other
   * views.
   */
  @NonNull
  public final Layer layerConfirm;

  private FragmentScheduleBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull Button btnConfirm,
      @NonNull FrameLayout fragmentScheduleContent, @NonNull Layer layerConfirm) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.btnConfirm = btnConfirm;
    this.fragmentScheduleContent = fragmentScheduleContent;
    this.layerConfirm = layerConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root. Attaching via addView needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out with id still set to that view's id, and the code after the
    // block turns it into the error message. For example, a missing btn_confirm stops the search
    // before fragment_schedule_content is checked.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.fragment_schedule_content;
      FrameLayout fragmentScheduleContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentScheduleContent == null) {
        break missingId;
      }

      id = R.id.layer_confirm;
      Layer layerConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layerConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentScheduleBinding((ConstraintLayout) rootView, appbar, btnConfirm,
          fragmentScheduleContent, layerConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
