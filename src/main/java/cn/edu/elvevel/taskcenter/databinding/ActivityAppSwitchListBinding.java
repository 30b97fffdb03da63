/*
 * Binds the app switch list layout to final fields: a LinearLayout root holding a CardView, an
 * included toolbar and a RecyclerView. Each inflate overload builds the view tree and passes its
 * root to bind. bind resolves the three children by id in a set order and wraps the toolbar in its
 * own LayoutToolbarBinding. If any child is absent, bind throws a NullPointerException naming the
 * first one missing instead of returning a partly filled binding.
 */
package cn.edu.elvevel.taskcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.edu.elvevel.taskcenter.R;

public final class ActivityAppSwitchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  /**
   * Nested binding for the included toolbar, so its children are fields of this object rather than
   * views to look up.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final RecyclerView rvApp;

  private ActivityAppSwitchListBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardView, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull RecyclerView rvApp) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.includedToolbar = includedToolbar;
    this.rvApp = rvApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSwitchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted for layout params here; attaching happens separately below, so bind
    // always receives the inflated layout root.
    View root = inflater.inflate(R.layout.activity_app_switch_list, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSwitchListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Runs only after card_view and the toolbar view are both found, so rv_app is looked up
      // last.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.rv_app;
      RecyclerView rvApp = ViewBindings.findChildViewById(rootView, id);
      if (rvApp == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityAppSwitchListBinding((LinearLayout) rootView, cardView,
          binding_includedToolbar, rvApp);
    }
    // Example: if card_view is missing, neither the toolbar nor rv_app is looked up, and the
    // message names card_view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
