/*
 * Binds the single TextView of the select indicator layout, resolving it by id under a root view
 * and throwing if it is absent; inflate adds the layout's views to a parent and binds that parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.R;

public final class SelectIndicatorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Found through the id selectedCount; the field name adds a View suffix, so error messages show
   * selectedCount.
   */
  @NonNull
  public final TextView selectedCountView;

  private SelectIndicatorBinding(@NonNull View rootView, @NonNull TextView selectedCountView) {
    this.rootView = rootView;
    this.selectedCountView = selectedCountView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views join parent, so getRoot later returns parent itself.
    inflater.inflate(R.layout.kim_ui_message_list_select_indicator_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // Even with one lookup the labeled block is used, so break skips the return and reaches the
    // throw exactly as in bindings with many views.
    missingId: {
      id = R.id.selectedCount;
      TextView selectedCountView = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountView == null) {
        break missingId;
      }

      return new SelectIndicatorBinding(rootView, selectedCountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
