/*
 * Popup that previews a sticker or expression image above a long-pressed view, with an optional
 * text label below it that can act as a delete button. Three show overloads load the image from a
 * URL, an image string or a drawable resource, and each then places the window through showPop.
 * Label text, visibility and clickability are set through show or the setters. Taps on the label
 * reach the Callback with CLICK_TYPE_DEL. The constructor attaches the label's click listener
 * once, and the show overload that takes a description replaces that listener with null.
 */
package com.velberia.kim.sticker.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import com.velberia.kim.sticker.R;
import com.velberia.kim.sticker.emotion.StickerManager;
import com.velberia.kim.widgets.utils.image.loader.KImageLoader;

public class ExpressionLongClickPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * This is the only value the ClickType annotation allows, and it is reported to Callback when
     * the label is tapped.
     */
    public static final int CLICK_TYPE_DEL = 1;
    private ImageView mPreview;
    private View mRootView;
    private TextView mDelView;
    private Callback mCallback;

    public ExpressionLongClickPopupWindow(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.kim_ui_item_expression_longclick, null, false);
        mDelView = mRootView.findViewById(R.id.tvDel);
        mPreview = mRootView.findViewById(R.id.ivPreview);
        mDelView.setOnClickListener(this);
        setContentView(mRootView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setClippingEnabled(true);
        setFocusable(true);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        getContentView().setFocusableInTouchMode(true);
    }

    public void show(View rootView, View view, String expressUrl, String expressDesc) {
        mDelView.setText(expressDesc);
        // A null or empty description hides the label completely instead of leaving a blank gap.
        if (TextUtils.isEmpty(expressDesc)) {
            mDelView.setVisibility(View.GONE);
        } else {
            mDelView.setVisibility(View.VISIBLE);
        }
        mDelView.setOnClickListener(null);
        // The loading drawable stays in the preview until the image arrives.
        KImageLoader.INSTANCE.load(expressUrl, mPreview, null, Integer.valueOf(R.drawable.kim_ui_bg_expression_loading));
        showPop(rootView, view);
    }

    public void show(View rootView, View view, String stickerImg) {
        KImageLoader.INSTANCE.load(stickerImg, mPreview, null, Integer.valueOf(R.drawable.kim_ui_bg_expression_loading));
        showPop(rootView, view);
    }

    public void show(View rootView, View view, @DrawableRes int drawableRes) {
        KImageLoader.INSTANCE.load(Integer.valueOf(drawableRes), mPreview);
        showPop(rootView, view);
    }

    private void showPop(View rootView, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        mRootView.measure(0, 0);
        int width = mRootView.getMeasuredWidth();
        // Centres the popup horizontally over the anchor: anchor x=100, width 60, popup width 200
        // gives 30. The popup's bottom edge sits exactly on the anchor's top, so the whole popup
        // appears above it.
        showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, location[0] - (width / 2 - view.getMeasuredWidth() / 2),
                location[1] - mRootView.getMeasuredHeight());
    }

    @Override
    public void onClick(View v) {
        v.getId();
        // The callback is optional, and with none set the tap is ignored. Every tap reports
        // CLICK_TYPE_DEL, whichever view was clicked.
        if (mCallback != null) {
            mCallback.onClick(v, CLICK_TYPE_DEL);
        }


    }

    public void setExpressionDesc(String expressDesc) {
        mDelView.setVisibility(TextUtils.isEmpty(expressDesc) ? View.GONE : View.VISIBLE);
        // Unlike show, this setter maps the description through the emotion content lookup before
        // it is displayed.
        mDelView.setText(StickerManager.getEmotionContent(expressDesc));
    }

    public void setDeleteAble(boolean deleteAble) {
        mDelView.setClickable(deleteAble);
        // A non-deletable label stays visible but is not clickable and uses 12sp text instead of
        // 14sp.
        mDelView.setTextSize(deleteAble ? 14 : 12);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public interface Callback {
        void onClick(View view, @ClickType int type);
    }

    @IntDef({CLICK_TYPE_DEL})
    public @interface ClickType {
        //删除
    }
}
