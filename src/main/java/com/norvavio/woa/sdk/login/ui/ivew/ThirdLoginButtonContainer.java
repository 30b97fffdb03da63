/*
 * A vertical LinearLayout that inflates one button row for each entry in its list of third-party
 * login types. Each row is styled from the per-type lookup maps in LoginConstant, and taps are
 * reported to a ThirdLoginClickListener. The constructor fills the list with a single WEIXIN entry
 * and builds the rows at once, so the buttons exist before any listener is set. The click handler
 * reads the listener when the tap happens, so setting it later still takes effect.
 */
package com.norvavio.woa.sdk.login.ui.ivew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.sdk.login.R;
import com.norvavio.woa.sdk.login.internal.LoginConstant;

import java.util.ArrayList;

public class ThirdLoginButtonContainer extends LinearLayout {

    private ThirdLoginClickListener mLoginClickListener;

    /**
     * The order of this list is the top-to-bottom order of the buttons.
     */
    private ArrayList<LoginConstant.ThirdButton> mThirdButtonShow = new ArrayList<>();

    public ThirdLoginButtonContainer(Context context) {
        this(context, null);
    }

    public ThirdLoginButtonContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThirdLoginButtonContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView();
    }

    private void initView() {
        mThirdButtonShow.add(LoginConstant.ThirdButton.WEIXIN);
        initThirdButton();
    }

    private void initThirdButton() {
        // Clearing first makes a rebuild replace the existing rows instead of appending
        // duplicates.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (LoginConstant.ThirdButton data : mThirdButtonShow) {
            // Inflated with attachToRoot false, so the row gets this container's layout params but
            // is added only by the explicit addView below.
            View view = inflater.inflate(R.layout.wpsyunsdk_login_third_button, this, false);
            KIMSdkDisplayUtils.standFontDpSize(view);
            KIMSdkDisplayUtils.standFontDpMargin(view);
            WClickDebounceUtil.debounce(view);
            addView(view);

            // The button type is stored as the view's tag, and the click handler reads it back
            // from the tapped view.
            view.setTag(data);
            // Only the text color and icon frame lookups are checked for null below. Background,
            // icon, text and divider color are used directly, so every type added to the list
            // needs entries in those maps.
            view.setBackgroundResource(LoginConstant.THIRD_BUTTON_BG.get(data));
            ImageView ivIcon = view.findViewById(R.id.wpsyunsdk_login_third_btn_icon);
            KIMSdkDisplayUtils.standFontDpSize(ivIcon);
            TextView tvName = view.findViewById(R.id.wpsyunsdk_login_third_btn_name);

            View divider = view.findViewById(R.id.wpsyunsdk_divider_deep);
            KIMSdkDisplayUtils.standFontDpMargin(divider);

            ivIcon.setImageResource(LoginConstant.THIRD_BUTTON_ICON.get(data));
            tvName.setText(LoginConstant.THIRD_BUTTON_TEXT.get(data));
            divider.setBackgroundColor(getResources().getColor(LoginConstant.THIRD_BUTTON_DIVIDER_DEEP_COLOR.get(data)));

            // When the type has no text color entry, the layout's default text color stays.
            if (LoginConstant.THIRD_BUTTON_TEXT_COLOR.get(data) != null) {
                tvName.setTextColor(getResources().getColor(LoginConstant.THIRD_BUTTON_TEXT_COLOR.get(data)));
            }

            FrameLayout iconBg = view.findViewById(R.id.wpsyunsdk_login_third_btn_icon_bg);
            KIMSdkDisplayUtils.standFontDpSize(iconBg);
            // When the type has no frame entry, the icon background from the layout is kept.
            if (LoginConstant.THIRD_BUTTON_FRAME_COLOR.get(data) != null) {
                iconBg.setBackgroundResource(LoginConstant.THIRD_BUTTON_FRAME_COLOR.get(data));
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginConstant.ThirdButton tag = (LoginConstant.ThirdButton) v.getTag();
                    // A tap does nothing if no listener is set or the tag is missing.
                    if (mLoginClickListener != null && tag != null) {
                        mLoginClickListener.on3rdLoginClick(tag);
                    }
                }
            });
        }
    }

    public void setThirdLoginClickListener(ThirdLoginClickListener mLoginClickListener) {
        this.mLoginClickListener = mLoginClickListener;
    }

    public interface ThirdLoginClickListener {
        void on3rdLoginClick(LoginConstant.ThirdButton type);


        void onLoginWebViewDismiss();
    }

}
