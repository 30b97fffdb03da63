/*
 * Gives typed access to the views of the fragment_contacts_tab3 layout, built the same way as
 * FragmentContactsBinding but with twenty views and no external contact panels. inflate builds the
 * tree and hands its root to bind. bind resolves each id in order and either fills the public
 * final fields through the private constructor or throws a NullPointerException naming the first
 * missing id. Both classes use the same R.id constants for the views they have in common. They
 * share no supertype beyond ViewBinding, though, so code that must handle both has to treat them
 * separately.
 */
package com.velberia.kim.kit.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.contacts.R;
import com.velberia.kim.kit.contacts.fragment.panel.AssociateGroupPanel;
import com.velberia.kim.kit.contacts.fragment.panel.SeatsPanel;
import com.velberia.kim.kit.contacts.ui.breadcrumb.ContactsBreadcrumbView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

public final class FragmentContactsTab3Binding implements ViewBinding {
  /**
   * Private root, returned by getRoot; all public fields are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar;

  /**
   * Must be an AssociateGroupPanel or a subclass in the layout, because the lookup result is cast
   * to this type when it is assigned.
   */
  @NonNull
  public final AssociateGroupPanel associateGroupPanel;

  @NonNull
  public final ContactsBreadcrumbView breadcrumbView;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final FrameLayout layerProgress;

  @NonNull
  public final FrameLayout layoutSelectAll;

  @NonNull
  public final RecyclerView listContacts;

  @NonNull
  public final View mask;

  @NonNull
  public final ProgressWheel pendingLoading;

  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final View searchBarDiv;

  @NonNull
  public final View searchBarDiv1;

  @NonNull
  public final LinearLayout searchLoading;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final SeatsPanel seatsPanel;

  @NonNull
  public final RecyclerView selectedUserList;

  @NonNull
  public final TextView text;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaches it as null.
   */
  private FragmentContactsTab3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar, @NonNull AssociateGroupPanel associateGroupPanel,
      @NonNull ContactsBreadcrumbView breadcrumbView, @NonNull ImageView checkbox,
      @NonNull LinearLayout emptyView, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewText, @NonNull FrameLayout layerProgress,
      @NonNull FrameLayout layoutSelectAll, @NonNull RecyclerView listContacts, @NonNull View mask,
      @NonNull ProgressWheel pendingLoading, @NonNull SearchBarView searchBar,
      @NonNull View searchBarDiv, @NonNull View searchBarDiv1, @NonNull LinearLayout searchLoading,
      @NonNull RecyclerView searchResult, @NonNull SeatsPanel seatsPanel,
      @NonNull RecyclerView selectedUserList, @NonNull TextView text) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.associateGroupPanel = associateGroupPanel;
    this.breadcrumbView = breadcrumbView;
    this.checkbox = checkbox;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewText = emptyViewText;
    this.layerProgress = layerProgress;
    this.layoutSelectAll = layoutSelectAll;
    this.listContacts = listContacts;
    this.mask = mask;
    this.pendingLoading = pendingLoading;
    this.searchBar = searchBar;
    this.searchBarDiv = searchBarDiv;
    this.searchBarDiv1 = searchBarDiv1;
    this.searchLoading = searchLoading;
    this.searchResult = searchResult;
    this.seatsPanel = seatsPanel;
    this.selectedUserList = selectedUserList;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object bind cast to ConstraintLayout, returned with that narrower type.
    return rootView;
  }

  @NonNull
  public static FragmentContactsTab3Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the addView call below so
    // bind always gets the root itself back.
    View root = inflater.inflate(R.layout.fragment_contacts_tab3, parent, false);
    if (attachToParent) {
      // Runs before bind, which only looks below the root, so attaching does not affect the
      // lookups.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactsTab3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      // The search covers views nested under rootView but not rootView itself, and the cast to
      // CommonTitleBar happens at this assignment. A view of another class under appbar fails here
      // with a ClassCastException, not through the break.
      CommonTitleBar appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.associate_group_panel;
      AssociateGroupPanel associateGroupPanel = ViewBindings.findChildViewById(rootView, id);
      if (associateGroupPanel == null) {
        break missingId;
      }

      id = R.id.breadcrumb_view;
      ContactsBreadcrumbView breadcrumbView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbView == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_image;
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.empty_view_text;
      TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewText == null) {
        break missingId;
      }

      id = R.id.layer_progress;
      FrameLayout layerProgress = ViewBindings.findChildViewById(rootView, id);
      if (layerProgress == null) {
        break missingId;
      }

      id = R.id.layout_select_all;
      FrameLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = R.id.list_contacts;
      RecyclerView listContacts = ViewBindings.findChildViewById(rootView, id);
      if (listContacts == null) {
        break missingId;
      }

      id = R.id.mask;
      // Any view class is accepted for mask, since the field is typed as View.
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.pending_loading;
      ProgressWheel pendingLoading = ViewBindings.findChildViewById(rootView, id);
      if (pendingLoading == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_div;
      View searchBarDiv = ViewBindings.findChildViewById(rootView, id);
      if (searchBarDiv == null) {
        break missingId;
      }

      id = R.id.search_bar_div1;
      View searchBarDiv1 = ViewBindings.findChildViewById(rootView, id);
      if (searchBarDiv1 == null) {
        break missingId;
      }

      id = R.id.search_loading;
      LinearLayout searchLoading = ViewBindings.findChildViewById(rootView, id);
      if (searchLoading == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.seats_panel;
      SeatsPanel seatsPanel = ViewBindings.findChildViewById(rootView, id);
      if (seatsPanel == null) {
        break missingId;
      }

      id = R.id.selected_user_list;
      RecyclerView selectedUserList = ViewBindings.findChildViewById(rootView, id);
      if (selectedUserList == null) {
        break missingId;
      }

      id = R.id.text;
      // This is the final lookup; if only text is missing, the message names id/text.
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached after all twenty lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentContactsTab3Binding((ConstraintLayout) rootView, appbar,
          associateGroupPanel, breadcrumbView, checkbox, emptyView, emptyViewImage, emptyViewText,
          layerProgress, layoutSelectAll, listContacts, mask, pendingLoading, searchBar, searchBarDiv,
          searchBarDiv1, searchLoading, searchResult, seatsPanel, selectedUserList, text);
    }
    // Only a break leads here, so id is the first missing view in lookup order. For example, with
    // both search_bar and seats_panel absent, search_bar is checked first and is the name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
