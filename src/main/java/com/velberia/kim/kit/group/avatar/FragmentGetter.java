/*
 * Finds the support Fragment whose root view contains a given view. It records the root view of
 * every attached fragment, descending recursively through child fragment managers, in a shared
 * map. It then walks up from the view through its parents until it reaches a fragment root or the
 * activity's content view. If the view's Context is not itself a FragmentActivity, the result is
 * null.
 */
package com.velberia.kim.kit.group.avatar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Collection;
import java.util.Map;

public class FragmentGetter {

    /**
     * Shared by every call and cleared before and after each lookup, so it holds no views or
     * fragments between calls.
     */
    private static final ArrayMap<View, Fragment> tempViewToSupportFragment = new ArrayMap<>();

    public static Fragment findSupportFragment(View target){
        Fragment result = null;
        Context context = target.getContext();
        if (context == null) {
            return null;
        }
        // Only a Context that is itself a FragmentActivity qualifies; a Context that merely wraps
        // an activity returns null.
        if (target.getContext() instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) target.getContext();
            ArrayMap<View, Fragment> tempViewToSupportFragment = FragmentGetter.tempViewToSupportFragment;

            tempViewToSupportFragment.clear();
            findAllSupportFragmentsWithViews(activity.getSupportFragmentManager().getFragments(), tempViewToSupportFragment);

            final View root = activity.findViewById(android.R.id.content);
            View current = target;
            // 从目标 View 向上查找其所属的 Fragment
            while (!current.equals(root)) {
                result = tempViewToSupportFragment.get(current);
                if (result != null) {
                    break;
                }

                ViewParent parent = current.getParent();
                if (parent instanceof View) {
                    current = (View) current.getParent();
                } else {
                    break;
                }
            }

            // Clearing again drops references to views and fragments so the static map does not
            // keep them alive.
            tempViewToSupportFragment.clear();
        }
        return result;
    }
    @SuppressLint("RestrictedApi")
    private static void findAllSupportFragmentsWithViews(
            @Nullable Collection<Fragment> topLevelFragments, @NonNull Map<View, Fragment> result) {
        if (topLevelFragments == null) {
            return;
        }
        for (Fragment fragment : topLevelFragments) {
            // skip null fragments and fragments without a view
            if (fragment == null || fragment.getView() == null) {
                continue;
            }
            // The parent fragment's view is recorded before its children are visited. Because
            // child fragment views sit deeper in the hierarchy, the upward walk meets the
            // innermost fragment first.
            result.put(fragment.getView(), fragment);
            findAllSupportFragmentsWithViews(fragment.getChildFragmentManager().getFragments(), result);
        }
    }
}
