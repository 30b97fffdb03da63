/*
 * Binds the item_header_rv_app layout: a LinearLayout root that holds a TextView with id
 * tv_headerName. Either inflate overload inflates the layout and forwards the root to bind. bind
 * takes llHeader from the root itself and looks up only the one child. It returns the binding or
 * throws naming tv_headerName.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ItemHeaderRvAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView tvHeaderName;

  private ItemHeaderRvAppBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llHeader,
      @NonNull TextView tvHeaderName) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.tvHeaderName = tvHeaderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderRvAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderRvAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment, which needs a non-null parent, is done
    // below so that bind gets the item root.
    View root = inflater.inflate(R.layout.item_header_rv_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderRvAppBinding bind(@NonNull View rootView) {
    // This cast runs before the child lookup, so a root that is not a LinearLayout throws
    // ClassCastException even when tv_headerName exists.
    LinearLayout llHeader = (LinearLayout) rootView;

    // The first missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.tv_headerName;
      TextView tvHeaderName = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderName == null) {
        break missingId;
      }

      return new ItemHeaderRvAppBinding((LinearLayout) rootView, llHeader, tvHeaderName);
    }
    // Reached only when tv_headerName is absent, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
