/*
 * Binds the docs_fragment_native_search_main layout, a LinearLayout root with a CommonTitleBar app
 * bar and a KAISearchEntryView. The root is also exposed as
 * docsActivitySearchTagFragmentContainer, so two fields point at the same view. bind resolves the
 * two children by ID and throws with the missing ID's resource name on the first failure. inflate
 * feeds its newly built root into bind.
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

import com.velberia.kim.kit.ui.ai.KAISearchEntryView;
import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public final class DocsFragmentNativeSearchMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CommonTitleBar docsActivitySearchAppbar;

    /**
     * Shares its object with rootView, so this field and getRoot refer to one view and changes
     * through either affect both.
     */
    @NonNull
    public final LinearLayout docsActivitySearchTagFragmentContainer;

    @NonNull
    public final KAISearchEntryView docsAiSearchEntry;

    private DocsFragmentNativeSearchMainBinding(@NonNull LinearLayout rootView,
            @NonNull CommonTitleBar docsActivitySearchAppbar,
            @NonNull LinearLayout docsActivitySearchTagFragmentContainer,
            @NonNull KAISearchEntryView docsAiSearchEntry) {
        this.rootView = rootView;
        this.docsActivitySearchAppbar = docsActivitySearchAppbar;
        this.docsActivitySearchTagFragmentContainer = docsActivitySearchTagFragmentContainer;
        this.docsAiSearchEntry = docsAiSearchEntry;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DocsFragmentNativeSearchMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and does not attach the result.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocsFragmentNativeSearchMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false so the returned view is the LinearLayout root that
        // bind casts; attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.docs_fragment_native_search_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocsFragmentNativeSearchMainBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so the first missing view can be reported.
        int id;
        // Only the app bar and the AI search entry are looked up; the first one that is absent
        // decides which ID is reported.
        missingId: {
            id = R.id.docs_activity_search_appbar;
            CommonTitleBar docsActivitySearchAppbar = ViewBindings.findChildViewById(rootView, id);
            if (docsActivitySearchAppbar == null) {
                break missingId;
            }

            // The root layout itself serves as the tag fragment container.
            LinearLayout docsActivitySearchTagFragmentContainer = (LinearLayout) rootView;

            id = R.id.docs_ai_search_entry;
            KAISearchEntryView docsAiSearchEntry = ViewBindings.findChildViewById(rootView, id);
            if (docsAiSearchEntry == null) {
                break missingId;
            }

            return new DocsFragmentNativeSearchMainBinding((LinearLayout) rootView, docsActivitySearchAppbar,
                    docsActivitySearchTagFragmentContainer, docsAiSearchEntry);
        }
        // e.g. with the app bar found but no AI search entry, id is R.id.docs_ai_search_entry and
        // that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
