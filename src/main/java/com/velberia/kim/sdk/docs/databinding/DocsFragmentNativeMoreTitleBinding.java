/*
 * Binds the views of the docs_fragment_native_more_title layout: a FrameLayout root with a close
 * ImageView, a DocsShortCutImageView icon, a CustomFitTextView description and a TextView title.
 * Both inflate overloads end in bind. bind resolves the four children by ID and either returns a
 * binding whose fields are all non-null or throws, naming the first ID it could not find.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velberia.kim.sdk.docs.R;
import com.velberia.kim.sdk.docs.widget.CustomFitTextView;
import com.velberia.kim.sdk.docs.widget.DocsShortCutImageView;

public final class DocsFragmentNativeMoreTitleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivDocMoreHeadClose;

    @NonNull
    public final DocsShortCutImageView ivDocMoreHeadIcon;

    @NonNull
    public final CustomFitTextView tvDocMoreHeadDesc;

    @NonNull
    public final TextView tvDocMoreHeadTitle;

    private DocsFragmentNativeMoreTitleBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView ivDocMoreHeadClose, @NonNull DocsShortCutImageView ivDocMoreHeadIcon, @NonNull CustomFitTextView tvDocMoreHeadDesc,
            @NonNull TextView tvDocMoreHeadTitle) {
        this.rootView = rootView;
        this.ivDocMoreHeadClose = ivDocMoreHeadClose;
        this.ivDocMoreHeadIcon = ivDocMoreHeadIcon;
        this.tvDocMoreHeadDesc = tvDocMoreHeadDesc;
        this.tvDocMoreHeadTitle = tvDocMoreHeadTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeMoreTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root's XML layout parameters are not resolved against any
        // container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeMoreTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so bind receives this layout's own root rather
        // than the parent; parent here only supplies layout parameters.
        View root = inflater.inflate(R.layout.docs_fragment_native_more_title, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeMoreTitleBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported.
        int id;
        // Every failed lookup breaks out of this block to the throw below, so the return inside is
        // reached only when all four views are present.
        missingId: {
            id = R.id.iv_doc_more_head_close;
            ImageView ivDocMoreHeadClose = ViewBindings.findChildViewById(rootView, id);
            if (ivDocMoreHeadClose == null) {
                break missingId;
            }

            id = R.id.iv_doc_more_head_icon;
            DocsShortCutImageView ivDocMoreHeadIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDocMoreHeadIcon == null) {
                break missingId;
            }

            id = R.id.tv_doc_more_head_desc;
            CustomFitTextView tvDocMoreHeadDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDocMoreHeadDesc == null) {
                break missingId;
            }

            id = R.id.tv_doc_more_head_title;
            TextView tvDocMoreHeadTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDocMoreHeadTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless rootView is a FrameLayout, so bind must be
            // given the root of this layout.
            return new DocsFragmentNativeMoreTitleBinding((FrameLayout) rootView, ivDocMoreHeadClose, ivDocMoreHeadIcon,
                    tvDocMoreHeadDesc, tvDocMoreHeadTitle);
        }
        // id still holds the ID of the lookup that failed; e.g. if the close view is found but the
        // icon is not, id is R.id.iv_doc_more_head_icon and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
