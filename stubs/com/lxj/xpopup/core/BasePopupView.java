// Replacement for XPopup's BasePopupView (XPopup is served by no registry here): a full-window overlay in the activity's decor view that holds the popup content, dims the rest and dismisses on an outside touch or the back key.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupStatus;

public abstract class BasePopupView extends FrameLayout {

    /** The dim colour behind a popup whose hasShadowBg is set. */
    public static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    public PopupStatus popupStatus = PopupStatus.Dismiss;
    private boolean created;
    private View implView;

    public BasePopupView(Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setWillNotDraw(false);
    }

    /** The content layout; its views are found with findViewById once onCreate runs. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, the first time the popup is shown, after the content is inflated. */
    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Where the inflated content goes; a subclass lays it out at its place. */
    protected void addImplView(View impl) {
        addView(impl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    /** The part of this overlay that the dim colour covers. */
    protected Rect shadowBounds() {
        return new Rect(0, 0, getWidth(), getHeight());
    }

    public View getPopupImplView() {
        return implView;
    }

    public boolean isShow() {
        return popupStatus == PopupStatus.Show;
    }

    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (activity == null || isShow()) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                addImplView(implView);
            }
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeShow(this);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupStatus = PopupStatus.Show;
        requestFocus();
        onShow();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public void dismiss() {
        if (!isShow()) return;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        popupStatus = PopupStatus.Dismiss;
        onDismiss();
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (popupInfo.hasShadowBg) {
            canvas.save();
            canvas.clipRect(shadowBounds());
            canvas.drawColor(SHADOW_COLOR);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside && !inImplView(event)) {
            dismiss();
        }
        return true;
    }

    private boolean inImplView(MotionEvent event) {
        if (implView == null) return false;
        Rect r = new Rect();
        implView.getHitRect(r);
        return r.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShow()) {
            boolean handled = popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(this);
            if (!handled && popupInfo.dismissOnBackPressed) dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The anchor's bounds in this overlay's coordinates, or null without an anchor. */
    protected Rect atViewBounds() {
        View at = popupInfo.atView;
        if (at == null) return null;
        int[] atLoc = new int[2];
        int[] myLoc = new int[2];
        at.getLocationInWindow(atLoc);
        getLocationInWindow(myLoc);
        int left = atLoc[0] - myLoc[0], top = atLoc[1] - myLoc[1];
        return new Rect(left, top, left + at.getWidth(), top + at.getHeight());
    }
}
