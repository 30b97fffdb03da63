/*
 * View binding for the account field URL setting layout, which pairs a title section and a URL
 * section under one title bar. Each section has an edit text, an error hint, an outer and an inner
 * ConstraintLayout layer, a hint text and a statistic text, giving thirteen bound children on a
 * LinearLayout root. bind looks them up by id in declaration order and throws a
 * NullPointerException naming the first missing id, so callers never get a partly bound object.
 * The inflate overloads only create the root and leave all lookups to bind.
 */
package com.velberia.kim.kit.userinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class FragmentAccountFieldUrlSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  @NonNull
  public final EditText edtFieldTitle;

  @NonNull
  public final EditText edtFieldUrl;

  @NonNull
  public final TextView errorHintTitle;

  @NonNull
  public final TextView errorHintUrl;

  @NonNull
  public final ConstraintLayout layerTitle;

  @NonNull
  public final ConstraintLayout layerTitleContent;

  @NonNull
  public final ConstraintLayout layerUrl;

  @NonNull
  public final ConstraintLayout layerUrlContent;

  @NonNull
  public final TextView tvHintTitle;

  @NonNull
  public final TextView tvHintUrl;

  @NonNull
  public final TextView tvStatisticTitle;

  @NonNull
  public final TextView tvStatisticUrl;

  /**
   * Private, so instances come only from bind, which ensures all fourteen references, root
   * included, are non-null.
   */
  private FragmentAccountFieldUrlSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull EditText edtFieldTitle, @NonNull EditText edtFieldUrl,
      @NonNull TextView errorHintTitle, @NonNull TextView errorHintUrl,
      @NonNull ConstraintLayout layerTitle, @NonNull ConstraintLayout layerTitleContent,
      @NonNull ConstraintLayout layerUrl, @NonNull ConstraintLayout layerUrlContent,
      @NonNull TextView tvHintTitle, @NonNull TextView tvHintUrl,
      @NonNull TextView tvStatisticTitle, @NonNull TextView tvStatisticUrl) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.edtFieldTitle = edtFieldTitle;
    this.edtFieldUrl = edtFieldUrl;
    this.errorHintTitle = errorHintTitle;
    this.errorHintUrl = errorHintUrl;
    this.layerTitle = layerTitle;
    this.layerTitleContent = layerTitleContent;
    this.layerUrl = layerUrl;
    this.layerUrlContent = layerUrlContent;
    this.tvHintTitle = tvHintTitle;
    this.tvHintUrl = tvHintUrl;
    this.tvStatisticTitle = tvStatisticTitle;
    this.tvStatisticUrl = tvStatisticUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountFieldUrlSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attachment; the caller adds the root to a container itself
    // if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountFieldUrlSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; attaching happens below through addView,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_account_field_url_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountFieldUrlSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves id at the missing view. For
    // example, if layer_url is absent, the lookups from appbar through layer_title_content
    // succeed, id becomes R.id.layer_url, and the message names it.
    missingId: {
      id = R.id.appbar;
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.edt_field_title;
      // The title and URL edit texts have separate ids; the error, layer, hint and statistic views
      // below follow the same title and URL pairing.
      EditText edtFieldTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtFieldTitle == null) {
        break missingId;
      }

      id = R.id.edt_field_url;
      EditText edtFieldUrl = ViewBindings.findChildViewById(rootView, id);
      if (edtFieldUrl == null) {
        break missingId;
      }

      id = R.id.error_hint_title;
      TextView errorHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorHintTitle == null) {
        break missingId;
      }

      id = R.id.error_hint_url;
      TextView errorHintUrl = ViewBindings.findChildViewById(rootView, id);
      if (errorHintUrl == null) {
        break missingId;
      }

      // The outer and content layers have distinct ids, so the layout must define both layer_title
      // and layer_title_content, and likewise for the URL pair.
      id = R.id.layer_title;
      ConstraintLayout layerTitle = ViewBindings.findChildViewById(rootView, id);
      if (layerTitle == null) {
        break missingId;
      }

      id = R.id.layer_title_content;
      ConstraintLayout layerTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (layerTitleContent == null) {
        break missingId;
      }

      id = R.id.layer_url;
      ConstraintLayout layerUrl = ViewBindings.findChildViewById(rootView, id);
      if (layerUrl == null) {
        break missingId;
      }

      id = R.id.layer_url_content;
      ConstraintLayout layerUrlContent = ViewBindings.findChildViewById(rootView, id);
      if (layerUrlContent == null) {
        break missingId;
      }

      id = R.id.tv_hint_title;
      TextView tvHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint_url;
      TextView tvHintUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvHintUrl == null) {
        break missingId;
      }

      id = R.id.tv_statistic_title;
      TextView tvStatisticTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticTitle == null) {
        break missingId;
      }

      id = R.id.tv_statistic_url;
      TextView tvStatisticUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticUrl == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the root cast expects a LinearLayout and
      // throws a ClassCastException otherwise.
      return new FragmentAccountFieldUrlSettingBinding((LinearLayout) rootView, appbar,
          edtFieldTitle, edtFieldUrl, errorHintTitle, errorHintUrl, layerTitle, layerTitleContent,
          layerUrl, layerUrlContent, tvHintTitle, tvHintUrl, tvStatisticTitle, tvStatisticUrl);
    }
    // getResourceName turns the failed id into package:type/entry form, so the message shows which
    // layout element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
