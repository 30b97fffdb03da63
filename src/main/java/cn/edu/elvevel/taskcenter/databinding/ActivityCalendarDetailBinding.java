/*
 * Binds the calendar detail layout to final fields for every view a caller needs: name and color
 * sections, ten numbered color ImageViews, a show switch, a plain Toolbar and seven TextViews.
 * Both inflate overloads build the tree and hand its root to bind. bind finds each child by id in
 * a fixed order and passes all twenty-three children, plus the root, to the private constructor.
 * Unlike the other screens' bindings, the toolbar here is a Toolbar widget found directly, and its
 * title and done texts are separate fields. A missing child stops bind with a NullPointerException
 * naming that child's resource.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

public final class ActivityCalendarDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCalendarColor;

  @NonNull
  public final ConstraintLayout clCalendarName;

  @NonNull
  public final EditText etCalendarName;

  /**
   * The ten color views are separate fields numbered 1 to 10, not a collection, so code that
   * treats them alike must name each one.
   */
  @NonNull
  public final ImageView ivCalendarColor1;

  /**
   * Declared right after color1, following the order of the names in the code rather than numeric
   * order, the same order bind checks them in.
   */
  @NonNull
  public final ImageView ivCalendarColor10;

  @NonNull
  public final ImageView ivCalendarColor2;

  @NonNull
  public final ImageView ivCalendarColor3;

  @NonNull
  public final ImageView ivCalendarColor4;

  @NonNull
  public final ImageView ivCalendarColor5;

  @NonNull
  public final ImageView ivCalendarColor6;

  @NonNull
  public final ImageView ivCalendarColor7;

  @NonNull
  public final ImageView ivCalendarColor8;

  @NonNull
  public final ImageView ivCalendarColor9;

  @NonNull
  public final RelativeLayout rlCalendarShow;

  /**
   * Typed as the project's own SwitchButton, so a view with this id that is not a SwitchButton
   * fails at the lookup in bind.
   */
  @NonNull
  public final SwitchButton sbCalendarShow;

  /**
   * A bare Toolbar widget rather than a nested toolbar binding; its texts are bound as
   * tvToolbarDone and tvToolbarTitle.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCalendarColorTitle;

  @NonNull
  public final TextView tvCalendarDelete;

  @NonNull
  public final TextView tvCalendarIcon;

  @NonNull
  public final TextView tvCalendarNameTitle;

  @NonNull
  public final TextView tvHead;

  /**
   * Looked up from the screen root, not through the toolbar, so it only needs to sit somewhere
   * under that root.
   */
  @NonNull
  public final TextView tvToolbarDone;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Takes twenty-four positional parameters, including ten ImageViews and seven TextViews of the
   * same type. Swapping two of the same type still compiles but wires the wrong view to a field,
   * so the argument order in bind must match this list.
   */
  private ActivityCalendarDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCalendarColor, @NonNull ConstraintLayout clCalendarName,
      @NonNull EditText etCalendarName, @NonNull ImageView ivCalendarColor1,
      @NonNull ImageView ivCalendarColor10, @NonNull ImageView ivCalendarColor2,
      @NonNull ImageView ivCalendarColor3, @NonNull ImageView ivCalendarColor4,
      @NonNull ImageView ivCalendarColor5, @NonNull ImageView ivCalendarColor6,
      @NonNull ImageView ivCalendarColor7, @NonNull ImageView ivCalendarColor8,
      @NonNull ImageView ivCalendarColor9, @NonNull RelativeLayout rlCalendarShow,
      @NonNull SwitchButton sbCalendarShow, @NonNull Toolbar toolbar,
      @NonNull TextView tvCalendarColorTitle, @NonNull TextView tvCalendarDelete,
      @NonNull TextView tvCalendarIcon, @NonNull TextView tvCalendarNameTitle,
      @NonNull TextView tvHead, @NonNull TextView tvToolbarDone, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.clCalendarColor = clCalendarColor;
    this.clCalendarName = clCalendarName;
    this.etCalendarName = etCalendarName;
    this.ivCalendarColor1 = ivCalendarColor1;
    this.ivCalendarColor10 = ivCalendarColor10;
    this.ivCalendarColor2 = ivCalendarColor2;
    this.ivCalendarColor3 = ivCalendarColor3;
    this.ivCalendarColor4 = ivCalendarColor4;
    this.ivCalendarColor5 = ivCalendarColor5;
    this.ivCalendarColor6 = ivCalendarColor6;
    this.ivCalendarColor7 = ivCalendarColor7;
    this.ivCalendarColor8 = ivCalendarColor8;
    this.ivCalendarColor9 = ivCalendarColor9;
    this.rlCalendarShow = rlCalendarShow;
    this.sbCalendarShow = sbCalendarShow;
    this.toolbar = toolbar;
    this.tvCalendarColorTitle = tvCalendarColorTitle;
    this.tvCalendarDelete = tvCalendarDelete;
    this.tvCalendarIcon = tvCalendarIcon;
    this.tvCalendarNameTitle = tvCalendarNameTitle;
    this.tvHead = tvHead;
    this.tvToolbarDone = tvToolbarDone;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  /**
   * Returns the root as a ConstraintLayout, narrower than the interface's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent; the root stays detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityCalendarDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually below, so root is always the layout's
    // own root view rather than parent.
    View root = inflater.inflate(R.layout.activity_calendar_detail, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.cl_calendar_color;
      ConstraintLayout clCalendarColor = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarColor == null) {
        break missingId;
      }

      id = R.id.cl_calendar_name;
      ConstraintLayout clCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (clCalendarName == null) {
        break missingId;
      }

      id = R.id.et_calendar_name;
      EditText etCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (etCalendarName == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color1;
      ImageView ivCalendarColor1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor1 == null) {
        break missingId;
      }

      // Checked right after color1. If both color2 and color10 are missing, the error names
      // color10, because it is reached first.
      id = R.id.iv_calendar_color10;
      ImageView ivCalendarColor10 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor10 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color2;
      ImageView ivCalendarColor2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor2 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color3;
      ImageView ivCalendarColor3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor3 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color4;
      ImageView ivCalendarColor4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor4 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color5;
      ImageView ivCalendarColor5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor5 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color6;
      ImageView ivCalendarColor6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor6 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color7;
      ImageView ivCalendarColor7 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor7 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color8;
      ImageView ivCalendarColor8 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor8 == null) {
        break missingId;
      }

      id = R.id.iv_calendar_color9;
      ImageView ivCalendarColor9 = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarColor9 == null) {
        break missingId;
      }

      id = R.id.rl_calendar_show;
      RelativeLayout rlCalendarShow = ViewBindings.findChildViewById(rootView, id);
      if (rlCalendarShow == null) {
        break missingId;
      }

      id = R.id.sb_calendar_show;
      // The lookup's generic result is assigned to a SwitchButton, so the view with this id must
      // be that class or a subclass, otherwise the assignment throws ClassCastException.
      SwitchButton sbCalendarShow = ViewBindings.findChildViewById(rootView, id);
      if (sbCalendarShow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a single Toolbar with no nested binding, so nothing inside it is resolved at this
      // step.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_calendar_color_title;
      TextView tvCalendarColorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarColorTitle == null) {
        break missingId;
      }

      id = R.id.tv_calendar_delete;
      TextView tvCalendarDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDelete == null) {
        break missingId;
      }

      id = R.id.tv_calendar_icon;
      TextView tvCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarIcon == null) {
        break missingId;
      }

      id = R.id.tv_calendar_name_title;
      TextView tvCalendarNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_done;
      // The toolbar's text views are resolved from rootView like every other child, after the
      // toolbar itself has been found.
      TextView tvToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarDone == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The arguments follow the constructor's
      // parameter order exactly, color10 right after color1 included.
      return new ActivityCalendarDetailBinding((ConstraintLayout) rootView, clCalendarColor,
          clCalendarName, etCalendarName, ivCalendarColor1, ivCalendarColor10, ivCalendarColor2,
          ivCalendarColor3, ivCalendarColor4, ivCalendarColor5, ivCalendarColor6, ivCalendarColor7,
          ivCalendarColor8, ivCalendarColor9, rlCalendarShow, sbCalendarShow, toolbar,
          tvCalendarColorTitle, tvCalendarDelete, tvCalendarIcon, tvCalendarNameTitle, tvHead,
          tvToolbarDone, tvToolbarTitle);
    }
    // Example: with only tv_head absent, all sixteen lookups before it succeed, tv_toolbar_done
    // and tv_toolbar_title are skipped, and the message ends with tv_head's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
