// Replacement for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView is served by no registry here): a sheet at the bottom of the activity with a cancel/title/submit bar over one wheel per shown field (year to second); submit reports the chosen time. Its views carry the library's ids content_container, rv_topbar and timepicker where the app defines them.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final PickerOptions options;
    private final FrameLayout rootView;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar current = Calendar.getInstance();
    private boolean showing;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        if (options.date != null) current.setTimeInMillis(options.date.getTimeInMillis());

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(options.outSideColor);
        rootView.setClickable(true);
        rootView.setOnClickListener(v -> {
            if (options.cancelable) dismiss();
        });
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && showing) {
                dismiss();
                return true;
            }
            return false;
        });

        FrameLayout content = new FrameLayout(context);
        content.setId(idOf(context, "content_container"));
        content.setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        content.addView(column);

        RelativeLayout topBar = new RelativeLayout(context);
        topBar.setId(idOf(context, "rv_topbar"));
        topBar.setBackgroundColor(options.bgColorTitle);
        int pad = dp(context, 12);
        TextView cancel = button(context, options.textContentCancel, options.textColorCancel, RelativeLayout.ALIGN_PARENT_START, pad);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = button(context, options.textContentConfirm, options.textColorConfirm, RelativeLayout.ALIGN_PARENT_END, pad);
        submit.setOnClickListener(v -> {
            if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(current.getTime(), v);
            dismiss();
        });
        TextView title = button(context, options.textContentTitle, options.textColorTitle, RelativeLayout.CENTER_IN_PARENT, pad);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        topBar.addView(cancel);
        topBar.addView(title);
        topBar.addView(submit);
        column.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setId(idOf(context, "timepicker"));
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        wheelRow.setBackgroundColor(options.bgColorWheel);
        for (int i = 0; i < 6; i++) {
            if (options.type == null || i >= options.type.length || !options.type[i]) continue;
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(options.cyclic);
            wheel.setTextColor(options.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                    context.getResources().getDisplayMetrics()));
            final String label = options.labels != null && i < options.labels.length && options.labels[i] != null ? options.labels[i] : "";
            wheel.setFormatter(value -> (index == 1 ? value + 1 : value) + label);
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                current.set(FIELDS[index], newVal);
                if (index <= 1) updateRanges();
                if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(current.getTime());
            });
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        column.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateRanges();
    }

    /** Turns the wheels to this time. */
    public void setDate(Calendar date) {
        if (date == null) return;
        current.setTimeInMillis(date.getTimeInMillis());
        updateRanges();
    }

    public void show() {
        Activity activity = findActivity(options.context);
        if (activity == null || showing) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.requestFocus();
        showing = true;
    }

    public void dismiss() {
        if (!showing) return;
        if (rootView.getParent() instanceof ViewGroup) ((ViewGroup) rootView.getParent()).removeView(rootView);
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    private void updateRanges() {
        int year = current.get(Calendar.YEAR);
        int[][] ranges = {{Math.min(1900, year), Math.max(2100, year)}, {0, 11},
                {1, current.getActualMaximum(Calendar.DAY_OF_MONTH)}, {0, 23}, {0, 59}, {0, 59}};
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) continue;
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            wheel.setValue(current.get(FIELDS[i]));
        }
    }

    private static TextView button(Context context, String text, int color, int rule, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color == 0 ? Color.BLACK : color);
        view.setPadding(pad, pad, pad, pad);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        view.setLayoutParams(lp);
        return view;
    }

    private static int idOf(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
