package com.norvavio.woa.lib.wui.widget.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.norvavio.woa.lib.wlog.WLog;

import java.util.HashSet;
import java.util.Set;

import static com.norvavio.woa.lib.wui.WuiContractKt.WUI_KEYBOARDAWARELINEARLAYOUT;

/**
 * A LinearLayout that notices the soft keyboard opening and closing (from the visible window frame
 * on each measure) and remembers its height per orientation, so input panels can take the same
 * height.
 */
public class KeyboardAwareLinearLayout extends LinearLayoutCompat {

    private static final String TAG = WUI_KEYBOARDAWARELINEARLAYOUT;
    private static final String PREFS = "wui_keyboard_aware";
    private static final String KEY_PORTRAIT = "keyboard_height_portrait";
    private static final String KEY_LANDSCAPE = "keyboard_height_landscape";

    private final Rect rect = new Rect();
    private final Set<OnKeyboardHiddenListener> hiddenListeners = new HashSet<>();
    private final Set<OnKeyboardShownListener> shownListeners = new HashSet<>();
    private final int minKeyboardSize;
    private final int minCustomKeyboardSize;
    private final int defaultCustomKeyboardSize;
    private final int minCustomKeyboardTopMargin;

    private int viewInset;
    private boolean keyboardOpen = false;
    private int rotation = -1;

    public KeyboardAwareLinearLayout(@NonNull Context context) {
        this(context, null);
    }

    public KeyboardAwareLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAwareLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        minKeyboardSize = (int) (50 * density);
        minCustomKeyboardSize = (int) (110 * density);
        defaultCustomKeyboardSize = (int) (220 * density);
        minCustomKeyboardTopMargin = (int) (170 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        updateRotation();
        updateKeyboardState();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updateRotation() {
        int oldRotation = rotation;
        rotation = getDeviceRotation();
        if (oldRotation != rotation) {
            WLog.debugLog(TAG, "rotation changed");
            onKeyboardClose();
        }
    }

    private void updateKeyboardState() {
        if (viewInset == 0) {
            viewInset = getViewInset();
        }
        getWindowVisibleDisplayFrame(rect);
        int availableHeight = getAvailableHeight();
        int keyboardHeight = availableHeight - rect.bottom;
        if (keyboardHeight > minKeyboardSize) {
            if (getKeyboardHeight() != keyboardHeight) {
                if (isLandscape()) {
                    setKeyboardLandscapeHeight(keyboardHeight);
                } else {
                    setKeyboardPortraitHeight(keyboardHeight);
                }
            }
            if (!keyboardOpen) {
                onKeyboardOpen(keyboardHeight);
            }
        } else if (keyboardOpen) {
            onKeyboardClose();
        }
    }

    /** The part of the window the navigation bar takes at the bottom. */
    private int getViewInset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = getRootWindowInsets();
            if (insets != null) {
                return insets.getStableInsetBottom();
            }
        }
        return 0;
    }

    private int getAvailableHeight() {
        int availableHeight = getRootView().getHeight() - viewInset;
        int availableWidth = getRootView().getWidth();
        if (isLandscape() && availableHeight > availableWidth) {
            return availableWidth;
        }
        return availableHeight;
    }

    protected void onKeyboardOpen(int keyboardHeight) {
        WLog.debugLog(TAG, "onKeyboardOpen(" + keyboardHeight + ")");
        keyboardOpen = true;
        notifyShownListeners();
    }

    protected void onKeyboardClose() {
        WLog.debugLog(TAG, "onKeyboardClose()");
        keyboardOpen = false;
        notifyHiddenListeners();
    }

    public boolean isKeyboardOpen() {
        return keyboardOpen;
    }

    /** The last seen keyboard height for the current orientation, or a default, within sane bounds. */
    public int getKeyboardHeight() {
        return isLandscape() ? getKeyboardLandscapeHeight() : getKeyboardPortraitHeight();
    }

    public boolean isLandscape() {
        int r = getDeviceRotation();
        return r == Surface.ROTATION_90 || r == Surface.ROTATION_270;
    }

    private int getDeviceRotation() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        return windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int getKeyboardLandscapeHeight() {
        int keyboardHeight = prefs().getInt(KEY_LANDSCAPE, getHeight() / 2);
        return clamp(keyboardHeight, minCustomKeyboardSize, getRootView().getHeight() - minCustomKeyboardTopMargin);
    }

    private int getKeyboardPortraitHeight() {
        int keyboardHeight = prefs().getInt(KEY_PORTRAIT, defaultCustomKeyboardSize);
        return clamp(keyboardHeight, minCustomKeyboardSize, getRootView().getHeight() - minCustomKeyboardTopMargin);
    }

    private static int clamp(int value, int min, int max) {
        return Math.min(Math.max(value, min), Math.max(min, max));
    }

    private void setKeyboardLandscapeHeight(int height) {
        prefs().edit().putInt(KEY_LANDSCAPE, height).apply();
    }

    private void setKeyboardPortraitHeight(int height) {
        prefs().edit().putInt(KEY_PORTRAIT, height).apply();
    }

    /** Runs the runnable once the keyboard has closed (at once when it is closed). */
    public void postOnKeyboardClose(final Runnable runnable) {
        if (keyboardOpen) {
            addOnKeyboardHiddenListener(new OnKeyboardHiddenListener() {
                @Override
                public void onKeyboardHidden() {
                    removeOnKeyboardHiddenListener(this);
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    /** Runs the runnable once the keyboard has opened (at once when it is open). */
    public void postOnKeyboardOpen(final Runnable runnable) {
        if (!keyboardOpen) {
            addOnKeyboardShownListener(new OnKeyboardShownListener() {
                @Override
                public void onKeyboardShown() {
                    removeOnKeyboardShownListener(this);
                    runnable.run();
                }
            });
        } else {
            runnable.run();
        }
    }

    public void addOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.add(listener);
    }

    public void removeOnKeyboardHiddenListener(OnKeyboardHiddenListener listener) {
        hiddenListeners.remove(listener);
    }

    public void addOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.add(listener);
    }

    public void removeOnKeyboardShownListener(OnKeyboardShownListener listener) {
        shownListeners.remove(listener);
    }

    private void notifyHiddenListeners() {
        for (OnKeyboardHiddenListener listener : new HashSet<>(hiddenListeners)) {
            listener.onKeyboardHidden();
        }
    }

    private void notifyShownListeners() {
        for (OnKeyboardShownListener listener : new HashSet<>(shownListeners)) {
            listener.onKeyboardShown();
        }
    }

    public interface OnKeyboardHiddenListener {
        void onKeyboardHidden();
    }

    public interface OnKeyboardShownListener {
        void onKeyboardShown();
    }
}
