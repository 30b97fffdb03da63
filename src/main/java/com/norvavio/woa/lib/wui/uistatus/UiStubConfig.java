/*
 * Maps each non-content status to the ID of its ViewStub in the base status layout.
 * SparseIntArray.get returns 0 for an unmapped status such as CONTENT, and inflateStatusView
 * treats 0 as no stub.
 */
package com.norvavio.woa.lib.wui.uistatus;

import static com.norvavio.woa.lib.wui.uistatus.UiStatus.CUSTOM;
import static com.norvavio.woa.lib.wui.uistatus.UiStatus.EMPTY;
import static com.norvavio.woa.lib.wui.uistatus.UiStatus.ERROR;
import static com.norvavio.woa.lib.wui.uistatus.UiStatus.LOADING;

import android.util.SparseIntArray;

import com.norvavio.woa.lib.wui.R;

public class UiStubConfig {
    private static volatile SparseIntArray ID_ROUTER = new SparseIntArray();

    /**
     * Initial capacity of the per-status sparse arrays in UiStatusLayout.
     */
    public static final int UI_STATUS_SIZE = 4;

    static {
        ID_ROUTER.put(LOADING, R.id.view_stub_loading);
        ID_ROUTER.put(ERROR, R.id.view_stub_error);
        ID_ROUTER.put(EMPTY, R.id.view_stub_empty);
        ID_ROUTER.put(CUSTOM, R.id.view_stub_custom);
    }

    public static int getViewStub(@UiStatus int uiStatus) {
        return ID_ROUTER.get(uiStatus);
    }
}
