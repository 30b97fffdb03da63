/*
 * Data-binding implementation for the chat file item layout that only looks up the item's views
 * and binds no variables. The constructor has mapBindings collect the views into an array, hands
 * them to the superclass, and then calls invalidateAll. invalidateAll marks the binding dirty and
 * asks for a rebind, and executeBindings just clears that flag.
 */
package com.velberia.kim.sdk.docs.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velberia.kim.sdk.docs.R;
import com.norvavio.woa.lib.wui.widget.ProgressWheel;
import com.norvavio.woa.lib.wui.widget.XLinearLayout;

public class ItemChatFileBindingImpl extends ItemChatFileBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each entry maps a view id in the layout to its slot in the bindings array. Slot 0 is the
    // root, which is why 11 slots are requested for these ten ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_icon, 1);
    sViewsWithIds.put(R.id.tv_filename, 2);
    sViewsWithIds.put(R.id.tv_detail, 3);
    sViewsWithIds.put(R.id.progress_wheel, 4);
    sViewsWithIds.put(R.id.tv_state, 5);
    sViewsWithIds.put(R.id.tv_operator, 6);
    sViewsWithIds.put(R.id.tv_group, 7);
    sViewsWithIds.put(R.id.tv_date, 8);
    sViewsWithIds.put(R.id.iv_more, 9);
    sViewsWithIds.put(R.id.v_divider, 10);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts as -1, every bit set, so hasPendingBindings reports true until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1;

  public ItemChatFileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ItemChatFileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must follow the superclass constructor's parameter order, not slot order. For
    // example, slot 9 (iv_more) is passed second, right after slot 1.
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (ImageView) bindings[9]
        , (ProgressWheel) bindings[4]
        , (TextView) bindings[8]
        , (XLinearLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[7]
        , (TextView) bindings[6]
        , (TextView) bindings[5]
        , (View) bindings[10]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's tag lets setRootTag below store this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the dirty flag. No view is written here, so all view content must be set from
    // outside.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
