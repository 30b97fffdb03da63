/*
 * Binds the item_calendar_list layout, whose RelativeLayout root is exposed both by getRoot and as
 * rlCalendarItem. The inflate overloads inflate the layout and hand its root to bind. bind finds
 * four child views by id in order and takes the fifth reference from the root itself. It then
 * either builds the binding or throws, naming the first absent id.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.widget.SwitchButton;

public final class ItemCalendarListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCalendarMark;

  @NonNull
  public final RelativeLayout rlCalendarItem;

  @NonNull
  public final SwitchButton sbShow;

  @NonNull
  public final TextView tvCalendarIcon;

  @NonNull
  public final TextView tvCalendarName;

  private ItemCalendarListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCalendarMark, @NonNull RelativeLayout rlCalendarItem,
      @NonNull SwitchButton sbShow, @NonNull TextView tvCalendarIcon,
      @NonNull TextView tvCalendarName) {
    this.rootView = rootView;
    this.ivCalendarMark = ivCalendarMark;
    this.rlCalendarItem = rlCalendarItem;
    this.sbShow = sbShow;
    this.tvCalendarIcon = tvCalendarIcon;
    this.tvCalendarName = tvCalendarName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the item root, not parent.
    // parent.addView below attaches it when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_calendar_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.iv_calendar_mark;
      ImageView ivCalendarMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendarMark == null) {
        break missingId;
      }

      // The root is used directly rather than looked up. The cast throws ClassCastException if the
      // root is not a RelativeLayout, but only once iv_calendar_mark has been found.
      RelativeLayout rlCalendarItem = (RelativeLayout) rootView;

      id = R.id.sb_show;
      SwitchButton sbShow = ViewBindings.findChildViewById(rootView, id);
      if (sbShow == null) {
        break missingId;
      }

      id = R.id.tv_calendar_icon;
      TextView tvCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarIcon == null) {
        break missingId;
      }

      id = R.id.tv_calendar_name;
      TextView tvCalendarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarName == null) {
        break missingId;
      }

      return new ItemCalendarListBinding((RelativeLayout) rootView, ivCalendarMark, rlCalendarItem,
          sbShow, tvCalendarIcon, tvCalendarName);
    }
    // id holds whichever of iv_calendar_mark, sb_show, tv_calendar_icon or tv_calendar_name broke
    // out first. getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
