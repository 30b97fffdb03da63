/*
 * Static helpers that check whether a RecyclerView can still scroll vertically and move it to its
 * first or last adapter position, either animated or at once. The smooth variants pass true to the
 * two-argument methods. Those methods return false and leave the view alone when there is nothing
 * to scroll to.
 */
package com.norvavio.woa.lib.wrecycler.utils;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {
    public static boolean isScrollToBottom(RecyclerView rv) {
        // A positive direction asks about scrolling down, so false from canScrollVertically means
        // the content already shows its end.
        return !rv.canScrollVertically(1);
    }

    public static boolean isScrollToTop(RecyclerView rv) {
        return !rv.canScrollVertically(-1);
    }

    public static boolean smoothScrollToBottom(RecyclerView rv) {
        return scrollToBottom(rv, true);
    }

    public static boolean smoothScrollToTop(RecyclerView recyclerView) {
        return scrollToTop(recyclerView, true);
    }

    public static boolean scrollToTop(RecyclerView rv, boolean smooth) {
        if (rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0) {
            if (smooth) {
                rv.smoothScrollToPosition(0);
            } else {
                rv.scrollToPosition(0);
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean scrollToBottom(RecyclerView rv, boolean smooth) {
        // Unlike scrollToTop, the empty-list case is caught through the computed position instead
        // of a count check.
        if (rv != null && rv.getAdapter() != null) {
            int pos = rv.getAdapter().getItemCount() - 1;
            // A count of 0 gives -1 here, so an empty adapter returns false without scrolling.
            if (pos != -1) {
                if (smooth) {
                    rv.smoothScrollToPosition(pos);
                } else {
                    rv.scrollToPosition(pos);
                }
                return true;
            }
        }
        return false;
    }


}
