/*
 * Wraps the Matisse picker so callers can start a selection and read its result without calling
 * Matisse directly. The choose overloads build a SelectionCreator from an Activity or Fragment,
 * limited to image types unless a MIME set is given. The caller configures and launches that
 * creator, then passes the returned Intent to the obtain methods.
 */
package com.norvavio.woa.sdk.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.Item;

import java.util.List;
import java.util.Set;

/**
 * 图片选择器,工具类
 */
public final class WImagePicker {

    /**
     * Private, so the class offers only static helpers and is never instantiated.
     */
    private WImagePicker() {
    }

    public static SelectionCreator choose(Activity activity) {
        return Matisse.from(activity).choose(MimeType.ofImage(), false);
    }

    public static SelectionCreator choose(Fragment fragment) {
        return Matisse.from(fragment).choose(MimeType.ofImage(), false);
    }

    public static SelectionCreator choose(Activity activity, Set<MimeType> mimeTypes) {
        return Matisse.from(activity).choose(mimeTypes, false);
    }

    public static SelectionCreator choose(Fragment fragment, Set<MimeType> mimeTypes) {
        return Matisse.from(fragment).choose(mimeTypes, false);
    }

    public static List<Uri> obtainUriResult(@NonNull Intent result) {
        return Matisse.obtainResult(result);
    }

    public static List<Item> obtainItemsResult(@NonNull Intent result) {
        return Matisse.obtainSelectItem(result);
    }

    public static boolean obtainOriginalState(@NonNull Intent result) {
        return Matisse.obtainOriginalState(result);
    }

    public static List<Item> obtainPreviewItemsResult(@NonNull Intent result) {
        // Reads the preview screen's result keys directly from the Intent rather than through
        // Matisse. It returns null when the bundle is absent, and the list itself is null if the
        // bundle lacks the selection key.
        Bundle bundleExtra = result.getBundleExtra("extra_result_bundle");
        if (bundleExtra != null) {
            return bundleExtra.getParcelableArrayList("state_selection");
        }
        return null;
    }

    public static boolean obtainPreviewOriginalState(@NonNull Intent result) {
        // Defaults to false when the Intent carries no such extra.
        return result.getBooleanExtra("extra_result_original_enable", false);
    }

}
