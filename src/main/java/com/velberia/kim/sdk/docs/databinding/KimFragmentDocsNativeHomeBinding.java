/*
 * Binds the kim_fragment_docs_native_home layout: a LinearLayoutCompat root holding a
 * CommonTitleBar and an included content section. bind first finds the title bar, then finds the
 * content view and binds it with KimFragmentDocsNativeLayoutBinding. The home binding therefore
 * holds the content layout's own binding, not the raw content view.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class KimFragmentDocsNativeHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final KimFragmentDocsNativeLayoutBinding content;

  private KimFragmentDocsNativeHomeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CommonTitleBar appbar, @NonNull KimFragmentDocsNativeLayoutBinding content) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static KimFragmentDocsNativeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimFragmentDocsNativeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_fragment_docs_native_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimFragmentDocsNativeHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // appbar is checked first, so if both it and content are missing, the exception names
      // appbar.
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.content;
      // content is fetched as a plain View, because only its nested binding below needs its
      // concrete structure.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The nested bind runs only after content was found, and its result, not the view, is stored
      // in the content field.
      KimFragmentDocsNativeLayoutBinding binding_content = KimFragmentDocsNativeLayoutBinding.bind(content);

      return new KimFragmentDocsNativeHomeBinding((LinearLayoutCompat) rootView, appbar,
          binding_content);
    }
    // id still holds the id of the lookup that failed, either appbar or content, when control
    // reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
