/*
 * Binds a one-line hint popup, a TextView inside an XPopup PartShadowContainer root. The inflate
 * overloads create the tree and hand it to bind. bind casts the root and looks up the single
 * child. rootView and attachPopupContainer refer to the root view.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

import com.lxj.xpopup.widget.PartShadowContainer;

public final class PopSubscribeHintBinding implements ViewBinding {
  @NonNull
  private final PartShadowContainer rootView;

  /**
   * Set to the root view itself rather than to a child found by id.
   */
  @NonNull
  public final PartShadowContainer attachPopupContainer;

  @NonNull
  public final TextView tvSubscribeHint;

  private PopSubscribeHintBinding(@NonNull PartShadowContainer rootView,
      @NonNull PartShadowContainer attachPopupContainer, @NonNull TextView tvSubscribeHint) {
    this.rootView = rootView;
    this.attachPopupContainer = attachPopupContainer;
    this.tvSubscribeHint = tvSubscribeHint;
  }

  @Override
  @NonNull
  public PartShadowContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSubscribeHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSubscribeHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from parent here. With attachToParent true, parent must be
    // non-null so the view can be added.
    View root = inflater.inflate(R.layout.pop_subscribe_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSubscribeHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of the wrong type throws ClassCastException before the
      // text view is searched for.
      PartShadowContainer attachPopupContainer = (PartShadowContainer) rootView;

      id = R.id.tv_subscribe_hint;
      TextView tvSubscribeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeHint == null) {
        break missingId;
      }

      return new PopSubscribeHintBinding((PartShadowContainer) rootView, attachPopupContainer,
          tvSubscribeHint);
    }
    // Reached only when tv_subscribe_hint is not found under the root. id then still holds that
    // id, and the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
