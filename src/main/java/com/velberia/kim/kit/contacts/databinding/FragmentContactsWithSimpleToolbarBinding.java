/*
 * Holds typed references to every view of the fragment_contacts_with_simple_toolbar layout, so
 * callers reach the title bar, panels, lists, search and loading views without their own ID
 * lookups. Either inflate method builds the layout and hands its new root to bind, or a caller can
 * pass bind a root that was inflated elsewhere. bind looks up each required child by ID in a fixed
 * order. It then either builds the object from all of them or throws on the first one that is
 * absent. getRoot returns the same root that bind received.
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
import com.velberia.kim.kit.contacts.fragment.panel.ChatGroupPanel;
import com.velberia.kim.kit.contacts.fragment.panel.ExternalContactPanel;
import com.velberia.kim.kit.contacts.fragment.panel.SeatsPanel;
import com.velberia.kim.kit.contacts.fragment.panel.V7ExternalContactPanel;
import com.velberia.kim.kit.contacts.ui.breadcrumb.ContactsBreadcrumbView;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.SearchBarView;

/**
 * Every field is final and set once by the private constructor, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class FragmentContactsWithSimpleToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTitleBar appbar2;

  @NonNull
  public final AssociateGroupPanel associateGroupPanel;

  @NonNull
  public final LinearLayout bottomSyncMessage;

  @NonNull
  public final ContactsBreadcrumbView breadcrumbView;

  @NonNull
  public final ChatGroupPanel chatGroupPanel;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewText;

  @NonNull
  public final ExternalContactPanel externalContactPanel;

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

  @NonNull
  public final TextView textSyncMessage;

  @NonNull
  public final V7ExternalContactPanel v7ExternalContactPanel;

  private FragmentContactsWithSimpleToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTitleBar appbar2, @NonNull AssociateGroupPanel associateGroupPanel,
      @NonNull LinearLayout bottomSyncMessage, @NonNull ContactsBreadcrumbView breadcrumbView,
      @NonNull ChatGroupPanel chatGroupPanel, @NonNull ImageView checkbox,
      @NonNull LinearLayout emptyView, @NonNull ImageView emptyViewImage,
      @NonNull TextView emptyViewText, @NonNull ExternalContactPanel externalContactPanel,
      @NonNull FrameLayout layerProgress, @NonNull FrameLayout layoutSelectAll,
      @NonNull RecyclerView listContacts, @NonNull View mask, @NonNull ProgressWheel pendingLoading,
      @NonNull SearchBarView searchBar, @NonNull View searchBarDiv, @NonNull View searchBarDiv1,
      @NonNull LinearLayout searchLoading, @NonNull RecyclerView searchResult,
      @NonNull SeatsPanel seatsPanel, @NonNull RecyclerView selectedUserList,
      @NonNull TextView text, @NonNull TextView textSyncMessage,
      @NonNull V7ExternalContactPanel v7ExternalContactPanel) {
    this.rootView = rootView;
    this.appbar2 = appbar2;
    this.associateGroupPanel = associateGroupPanel;
    this.bottomSyncMessage = bottomSyncMessage;
    this.breadcrumbView = breadcrumbView;
    this.chatGroupPanel = chatGroupPanel;
    this.checkbox = checkbox;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewText = emptyViewText;
    this.externalContactPanel = externalContactPanel;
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
    this.textSyncMessage = textSyncMessage;
    this.v7ExternalContactPanel = v7ExternalContactPanel;
  }

  /**
   * Returns the same object handed to bind, narrowed to ConstraintLayout, so callers get the
   * concrete type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater creates no layout params for the root, and nothing is attached;
   * the caller decides where the view goes.
   */
  @NonNull
  public static FragmentContactsWithSimpleToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactsWithSimpleToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so parent is used only to build layout params for the
    // root; the addView below does the attaching, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_contacts_with_simple_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a root that lacks a required child still throws, but only after
    // it has already been added to parent.
    return bind(root);
  }

  /**
   * Needs a root whose descendants include every ID below; a root from a different layout fails on
   * the first of those IDs it lacks.
   */
  @NonNull
  public static FragmentContactsWithSimpleToolbarBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID for the error below.
    int id;
    missingId: {
      // The lookups run in this order, and that order decides which ID the error reports: with
      // both appbar2 and breadcrumb_view absent, the message names appbar2.
      id = R.id.appbar2;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches, which is what each null check relies on.
      CommonTitleBar appbar2 = ViewBindings.findChildViewById(rootView, id);
      if (appbar2 == null) {
        break missingId;
      }

      id = R.id.associate_group_panel;
      // The result is cast to the declared type on assignment, so a view with this ID but of
      // another class throws ClassCastException instead of reaching the null check.
      AssociateGroupPanel associateGroupPanel = ViewBindings.findChildViewById(rootView, id);
      if (associateGroupPanel == null) {
        break missingId;
      }

      id = R.id.bottom_sync_message;
      LinearLayout bottomSyncMessage = ViewBindings.findChildViewById(rootView, id);
      if (bottomSyncMessage == null) {
        break missingId;
      }

      id = R.id.breadcrumb_view;
      ContactsBreadcrumbView breadcrumbView = ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbView == null) {
        break missingId;
      }

      id = R.id.chat_group_panel;
      ChatGroupPanel chatGroupPanel = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupPanel == null) {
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

      id = R.id.external_contact_panel;
      ExternalContactPanel externalContactPanel = ViewBindings.findChildViewById(rootView, id);
      if (externalContactPanel == null) {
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
      // Typed as plain View, so any view class under this ID is accepted; the same holds for
      // search_bar_div and search_bar_div1.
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
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_sync_message;
      TextView textSyncMessage = ViewBindings.findChildViewById(rootView, id);
      if (textSyncMessage == null) {
        break missingId;
      }

      id = R.id.v7_external_contact_panel;
      V7ExternalContactPanel v7ExternalContactPanel = ViewBindings.findChildViewById(rootView, id);
      if (v7ExternalContactPanel == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeeded; the ConstraintLayout cast of the root comes
      // last, so a root of the wrong type is reported only after every child was found.
      return new FragmentContactsWithSimpleToolbarBinding((ConstraintLayout) rootView, appbar2,
          associateGroupPanel, bottomSyncMessage, breadcrumbView, chatGroupPanel, checkbox,
          emptyView, emptyViewImage, emptyViewText, externalContactPanel, layerProgress,
          layoutSelectAll, listContacts, mask, pendingLoading, searchBar, searchBarDiv,
          searchBarDiv1, searchLoading, searchResult, seatsPanel, selectedUserList, text,
          textSyncMessage, v7ExternalContactPanel);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into package:type/entry form, for example one ending in id/appbar2, so the message names the
    // ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; callers see a NullPointerException carrying the readable ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
