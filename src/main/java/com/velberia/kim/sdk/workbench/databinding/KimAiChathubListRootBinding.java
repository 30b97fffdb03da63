/*
 * Binds the floating chat-hub list layout to typed fields: a ConstraintLayout root containing a
 * RecyclerView, a container LinearLayout, a CardView, a title ConstraintLayout with a cancel icon,
 * a shadow FrameLayout and a title TextView. inflate creates the tree from
 * R.layout.kim_ai_chathub_list_root and passes its root to bind. bind fetches each child by ID in
 * a fixed order and builds the holder only when every one is present. kimAiChathubFloatListRoot
 * and the private rootView are the same object, so either can be used for the root.
 */
package com.velberia.kim.sdk.workbench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.workbench.R;

public final class KimAiChathubListRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView kimAiChathubFloatList;

  @NonNull
  public final LinearLayout kimAiChathubFloatListContainer;

  @NonNull
  public final CardView kimAiChathubFloatListContainerCard;

  /**
   * Refers to the same ConstraintLayout as rootView, since bind fills it by casting the root
   * rather than by a child lookup.
   */
  @NonNull
  public final ConstraintLayout kimAiChathubFloatListRoot;

  @NonNull
  public final ConstraintLayout kimAiChathubFloatListTitle;

  @NonNull
  public final AppCompatImageView kimAiChathubFloatListTitleCancel;

  @NonNull
  public final FrameLayout kimAiChathubFloatShadow;

  @NonNull
  public final TextView titleContent;

  private KimAiChathubListRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView kimAiChathubFloatList,
      @NonNull LinearLayout kimAiChathubFloatListContainer,
      @NonNull CardView kimAiChathubFloatListContainerCard,
      @NonNull ConstraintLayout kimAiChathubFloatListRoot,
      @NonNull ConstraintLayout kimAiChathubFloatListTitle,
      @NonNull AppCompatImageView kimAiChathubFloatListTitleCancel,
      @NonNull FrameLayout kimAiChathubFloatShadow, @NonNull TextView titleContent) {
    this.rootView = rootView;
    this.kimAiChathubFloatList = kimAiChathubFloatList;
    this.kimAiChathubFloatListContainer = kimAiChathubFloatListContainer;
    this.kimAiChathubFloatListContainerCard = kimAiChathubFloatListContainerCard;
    this.kimAiChathubFloatListRoot = kimAiChathubFloatListRoot;
    this.kimAiChathubFloatListTitle = kimAiChathubFloatListTitle;
    this.kimAiChathubFloatListTitleCancel = kimAiChathubFloatListTitleCancel;
    this.kimAiChathubFloatShadow = kimAiChathubFloatShadow;
    this.titleContent = titleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KimAiChathubListRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KimAiChathubListRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.kim_ai_chathub_list_root, parent, false);
    // The root is added only when asked; parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KimAiChathubListRootBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the ID just tried; if both the container and the shadow were missing, the message
    // names only the container, because it is checked first.
    missingId: {
      id = R.id.kim_ai_chathub_float_list;
      RecyclerView kimAiChathubFloatList = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChathubFloatList == null) {
        break missingId;
      }

      id = R.id.kim_ai_chathub_float_list_container;
      LinearLayout kimAiChathubFloatListContainer = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChathubFloatListContainer == null) {
        break missingId;
      }

      id = R.id.kim_ai_chathub_float_list_container_card;
      CardView kimAiChathubFloatListContainerCard = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChathubFloatListContainerCard == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because findChildViewById searches only beneath
      // rootView; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout kimAiChathubFloatListRoot = (ConstraintLayout) rootView;

      id = R.id.kim_ai_chathub_float_list_title;
      ConstraintLayout kimAiChathubFloatListTitle = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChathubFloatListTitle == null) {
        break missingId;
      }

      id = R.id.kim_ai_chathub_float_list_title_cancel;
      AppCompatImageView kimAiChathubFloatListTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChathubFloatListTitleCancel == null) {
        break missingId;
      }

      id = R.id.kim_ai_chathub_float_shadow;
      FrameLayout kimAiChathubFloatShadow = ViewBindings.findChildViewById(rootView, id);
      if (kimAiChathubFloatShadow == null) {
        break missingId;
      }

      id = R.id.title_content;
      TextView titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }

      return new KimAiChathubListRootBinding((ConstraintLayout) rootView, kimAiChathubFloatList,
          kimAiChathubFloatListContainer, kimAiChathubFloatListContainerCard,
          kimAiChathubFloatListRoot, kimAiChathubFloatListTitle, kimAiChathubFloatListTitleCancel,
          kimAiChathubFloatShadow, titleContent);
    }
    // Reached only after a break; getResourceName turns the int ID into its "package:type/entry"
    // name so the message identifies which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
