/*
 * Binds the fragment_doc_confirm_bubble layout, whose root is a BubbleFrameLayout holding a
 * LinearLayout with id bubble_content. The inflate methods create the tree and pass it to bind.
 * bind needs only the content child to be found, and it exposes the root twice, through getRoot
 * and as popupBubble.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.bubble.BubbleFrameLayout;

public final class FragmentDocConfirmBubbleBinding implements ViewBinding {
  @NonNull
  private final BubbleFrameLayout rootView;

  @NonNull
  public final LinearLayout bubbleContent;

  @NonNull
  public final BubbleFrameLayout popupBubble;

  private FragmentDocConfirmBubbleBinding(@NonNull BubbleFrameLayout rootView,
      @NonNull LinearLayout bubbleContent, @NonNull BubbleFrameLayout popupBubble) {
    this.rootView = rootView;
    this.bubbleContent = bubbleContent;
    this.popupBubble = popupBubble;
  }

  @Override
  @NonNull
  public BubbleFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDocConfirmBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDocConfirmBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_doc_confirm_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDocConfirmBubbleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Only one child is required; if bubble_content is absent, the method throws with that id's
      // resource name.
      id = R.id.bubble_content;
      LinearLayout bubbleContent = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContent == null) {
        break missingId;
      }

      // popupBubble is the root itself, so it and getRoot() return the same object, and a change
      // made through either one shows in both.
      BubbleFrameLayout popupBubble = (BubbleFrameLayout) rootView;

      // The second cast repeats the one above; a root that is not a BubbleFrameLayout has already
      // failed there with ClassCastException.
      return new FragmentDocConfirmBubbleBinding((BubbleFrameLayout) rootView, bubbleContent,
          popupBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
