/*
 * Binds the three required children of the kim_ui_view_flow_select_list_input layout, whose root
 * is a ConstraintLayout, to typed fields. inflate creates the layout and hands it to bind. bind
 * either returns a binding that holds every child or throws NullPointerException naming the first
 * id it could not find.
 */
package com.velberia.kim.kit.databinding;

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

import com.velberia.kim.kit.R;
import com.velberia.kim.kit.ui.servicedesk.wiget.KFlowTagLayout;

public final class KimUiViewFlowSelectListInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView flowItemDrag;

  @NonNull
  public final TextView flowItemEmptyTv;

  @NonNull
  public final KFlowTagLayout flowTagLayout;

  private KimUiViewFlowSelectListInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView flowItemDrag, @NonNull TextView flowItemEmptyTv,
      @NonNull KFlowTagLayout flowTagLayout) {
    this.rootView = rootView;
    this.flowItemDrag = flowItemDrag;
    this.flowItemEmptyTv = flowItemEmptyTv;
    this.flowTagLayout = flowTagLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimUiViewFlowSelectListInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout params while
    // returning the inflated root itself. Attaching is then done by hand, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.kim_ui_view_flow_select_list_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimUiViewFlowSelectListInputBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it just tried. That
    // skips the return and reaches the throw below.
    missingId: {
      id = R.id.flowItemDrag;
      ImageView flowItemDrag = ViewBindings.findChildViewById(rootView, id);
      if (flowItemDrag == null) {
        break missingId;
      }

      id = R.id.flowItemEmptyTv;
      TextView flowItemEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (flowItemEmptyTv == null) {
        break missingId;
      }

      id = R.id.flowTagLayout;
      KFlowTagLayout flowTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowTagLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new KimUiViewFlowSelectListInputBinding((ConstraintLayout) rootView, flowItemDrag,
          flowItemEmptyTv, flowTagLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
