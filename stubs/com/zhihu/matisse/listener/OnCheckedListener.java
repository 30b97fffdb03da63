// Replacement for Matisse's OnCheckedListener (com.zhihu.android:matisse is served by no registry here).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    /** The "original image" switch changed. */
    void onCheck(boolean isChecked);
}
