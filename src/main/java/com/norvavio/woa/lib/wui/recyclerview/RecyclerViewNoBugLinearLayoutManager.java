/*
 * The constructors only forward to LinearLayoutManager. onLayoutChildren catches
 * IndexOutOfBoundsException and logs it, so that layout pass ends early instead of throwing.
 */
package com.norvavio.woa.lib.wui.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.wlog.WLog;

/**
 * LinearLayoutManager that swallows the "Inconsistency detected" IndexOutOfBoundsException the
 * RecyclerView throws when the data changes without a matching notify, instead of crashing.
 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            WLog.logError("wui-RecyclerViewNoBugLinearLayoutManager", "onLayoutChildren: " + e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With predictive item animations off, RecyclerView skips the pre-layout pass it would run
        // for them.
        return false;
    }
}
