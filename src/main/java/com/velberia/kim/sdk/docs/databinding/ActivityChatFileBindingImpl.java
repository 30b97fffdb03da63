/*
 * Concrete binding for activity_chat_file that collects the root and six views with ids into an
 * array and hands them to the base constructor. It tracks pending work in one dirty-flag word
 * guarded by the instance lock. No binding variables or expressions exist here. setVariable stores
 * nothing, onFieldChange reports no change, and executeBindings only clears the flags.
 * Construction marks the binding dirty and requests a rebind. hasPendingBindings returns true
 * until executeBindings has run.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.CommonTitleBar;

public class ActivityChatFileBindingImpl extends ActivityChatFileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these indices
    // must match the casts in the private constructor. For example, R.id.rv_doc is put at 3, so
    // bindings[3] is cast to RecyclerView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.swipe_refresher, 2);
    sViewsWithIds.put(R.id.rv_doc, 3);
    sViewsWithIds.put(R.id.ll_meeting_error, 4);
    sViewsWithIds.put(R.id.iv_error, 5);
    sViewsWithIds.put(R.id.tv_error, 6);
  }

  /**
   * Starts at -1, with all bits set, so a new instance counts as having pending bindings even
   * before invalidateAll runs.
   */
  private long mDirtyFlags = -1;

  public ActivityChatFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 7 is the array size: the root in slot 0 plus the six id slots from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActivityChatFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CommonTitleBar) bindings[1]
        , (ImageView) bindings[5]
        , (LinearLayout) bindings[4]
        , (ConstraintLayout) bindings[0]
        , (RecyclerView) bindings[3]
        , (SwipeRefreshLayout) bindings[2]
        , (TextView) bindings[6]
        );
    // Clears the tag on the root ConstraintLayout. setRootTag then ties the root view to this
    // binding.
    this.messageRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single dirty bit. requestRebind then arranges for executeBindings to run.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      // Returns true for every variableId and does not keep the value.
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Cleared under the same lock that hasPendingBindings reads, so the two agree on the flag.
        mDirtyFlags = 0;
    }
  }
}
