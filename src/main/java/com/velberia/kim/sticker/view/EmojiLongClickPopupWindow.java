/*
 * Popup that shows an enlarged emoji above the view that was long-pressed, with a text description
 * under it. The constructor inflates the layout once and configures the window. show fills the
 * preview and description from an Emotion and then positions the window, so one instance can be
 * reused for successive emojis. Because the window is focusable and outside-touchable, a tap
 * outside dismisses it, and it never raises the soft keyboard.
 */
package com.velberia.kim.sticker.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velberia.kim.sticker.R;
import com.velberia.kim.sticker.emotion.StickerManager;
import com.velberia.kim.sticker.service.model.Emotion;
import com.velberia.kim.widgets.KTextView;
import com.norvavio.woa.lib.utils.WDisplayUtil;

public class EmojiLongClickPopupWindow extends PopupWindow {

    private KTextView mPreview;
    private View mRootView;
    private TextView tvExpressDesc;
    public EmojiLongClickPopupWindow(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.kim_ui_item_emoji_longclick, null, false);
        mPreview = mRootView.findViewById(R.id.ivPreview);
        tvExpressDesc = mRootView.findViewById(R.id.tvExpressDesc);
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

    public void show(View rootView, View view, Emotion emotion) {
        // Emoji in the text are drawn at 40dp converted to pixels, not at the view's text size.
        mPreview.setText(emotion.text, WDisplayUtil.dip2px(40.0F));
        // The description is looked up by the emotion's converted name, not by its raw text.
        tvExpressDesc.setText(StickerManager.getEmotionContent(emotion.getConvertedName()));
        showPop(rootView, view);
    }


    private void showPop(View rootView, View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Measuring with unspecified specs (0) gives the wrap-content size before the window is
        // shown, and the offsets below need that size.
        mRootView.measure(0, 0);
        int width = mRootView.getMeasuredWidth();

        // Centres the popup over the anchor: an anchor at x=100 with width 60 and a popup of width
        // 200 gives 100-(100-30)=30. The popup's bottom edge sits the preview's height below the
        // anchor's top, so the preview overlaps the anchor.
        showAtLocation(rootView, Gravity.TOP | Gravity.LEFT, location[0] - (width / 2 - view.getMeasuredWidth() / 2),
                location[1] - mRootView.getMeasuredHeight() + mPreview.getMeasuredHeight());
    }
}
