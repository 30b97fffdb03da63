// Replacement for Android-PickerView's OnTimeSelectListener (com.contrarywind:Android-PickerView is served by no registry here).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The time confirmed with the submit button. */
    void onTimeSelect(Date date, View v);
}
