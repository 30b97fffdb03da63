/*
 * Binds the kim_ui_text_preview_fragment layout, a FrameLayout root with one TextViewWithEmoji
 * child whose id is text. inflate produces the views and bind resolves the child. The public root
 * field and getRoot both return the same FrameLayout.
 */
package com.velberia.kim.kit.message.ext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.kit.message.ext.R;
import com.norvavio.woa.sdk.sticker.ui.TextViewWithEmoji;

public final class KimUiTextPreviewFragmentBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as the private rootView, because bind passes the root twice.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextViewWithEmoji text;

    private KimUiTextPreviewFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
            @NonNull TextViewWithEmoji text) {
        this.rootView = rootView;
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KimUiTextPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KimUiTextPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes the layout params only, and attaching happens below. A true
        // attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.kim_ui_text_preview_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KimUiTextPreviewFragmentBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a root that is not a FrameLayout throws
        // ClassCastException before text is searched for.
        FrameLayout root = (FrameLayout) rootView;

        int id;
        missingId: {
            // Only text is required. If findChildViewById returns null, the break leaves id set to
            // R.id.text for the error message.
            id = R.id.text;
            TextViewWithEmoji text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new KimUiTextPreviewFragmentBinding((FrameLayout) rootView, root, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
