/*
 * Builds a reusable title bar. The constructor inflates a fixed layout into this FrameLayout, and
 * initViews looks up the children, wires their clicks and applies the XML attributes; chainable
 * setters change the children later. Each clickable child carries an int tag, and one inner
 * listener forwards that tag and the view to a single ClickListener. The title is shown either as
 * a left text inside a title container or as a centered TitleTextView, chosen by titlePosition;
 * onMeasure and onLayout keep the centered one between the side buttons. mFitFontAppSize chooses
 * whether sizes and icons go through the KIMSdkDisplayUtils stand* calls or through the adapter
 * and UiModeHelper paths.
 */
package com.norvavio.woa.lib.wui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AnyRes;
import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.TextViewCompat;

import com.norvavio.woa.lib.utils.WClickDebounceUtil;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.utils.WStatusBarUtil;
import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.font.KIMSdkDisplayUtils;
import com.norvavio.woa.lib.wui.splitscreen.StatusBarCompat;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 通用Title bar
 */
@SuppressLint({"RtlHardcoded", "NonConstantResourceId"})
public class CommonTitleBar extends FrameLayout implements StatusBarCompat {
    // Character limit for the left title text, where -1 means no limit. It is read only inside
    // updateTitleTextInner, so changing it through setTitleTextNumLimit affects the next title
    // that is set, not the text already on screen.
    private int ctbTitleMaxNum = -1;
    // Click tags stored on child views under R.id.wui_id_button and handed to
    // ClickListener.onClick, so one callback can tell which part of the bar was tapped. EMPTY_AREA
    // marks the content parent itself.
    public static final int EMPTY_AREA = -1;
    public static final int BACK_ICON = 0;
    public static final int RIGHT_ICON1 = 1;
    public static final int RIGHT_ICON2 = 2;
    public static final int RIGHT_TEXT = 3;
    public static final int LEFT_TEXT = 4;
    public static final int INPUT_CLEAR = 5;

    // Root of the inflated layout. getView searches from here, and enableStatusBarPadding sets its
    // top padding.
    private FrameLayout ctb_fl_root_container;
    private View ctb_v_bottom_divider;
    private LinearLayout ctb_ll_content_parent;

    private FrameLayout ctb_fl_title_layer;
    // Holder of the left-aligned title. initViews and setTitlePosition make it visible for
    // TITLE_LEFT and hide it for TITLE_MIDDLE. insertViewIntoTitle also adds views here, both in
    // left mode and through its index overload.
    private CommonLinearLayout ctb_ll_title_container;
    private TextView ctb_tv_title_text;
    // Centered title used for TITLE_MIDDLE. It always receives the full, untruncated title.
    // onMeasure may narrow it and onLayout may shift it so it stays clear of the side buttons.
    private TitleTextView ctb_center_title_view;
    private ImageView ctb_iv_title_right_icon;
    /**
     * 用于右侧扩充区域，用于显示类似tag的控件
     */
    private LinearLayoutCompat ctb_ll_title_right_tag_container;
    private LinearLayout ctb_ll_subtitle_container;
    private TextView ctb_tv_subtitle_text;

    private EditText ctb_et_input;

    private LinearLayout ctb_ll_left_icons_container;
    private ImageView ctb_iv_action_back_icon;
    /**
     * 用于在左边显示一个textview
     */
    private TextView ctb_tv_action_left_text;
    private TextView ctb_tv_action_right_text;

    private LinearLayout ctb_ll_right_icons_container;
    private ImageView ctb_iv_action_right_icon1, ctb_iv_action_right_icon2;

    // Either TITLE_LEFT (0) or TITLE_MIDDLE (1). It defaults to 0 both here and when the XML
    // attribute is absent.
    private @TitlePosition int titlePosition = 0;

    private ClickListener mClickListener;

    // Right icon resource ids from XML or from the setters. -1 is the "not set" sentinel, and for
    // it initViews falls back to the default add and search drawables.
    private int mRightIcon1ResId = -1;
    private int mRightIcon2ResId = -1;

    // When true, the default, children keep their layout sizes and icons load through
    // adapterDrawable or UiModeHelper. When false, initViews normalizes each child through
    // KIMSdkDisplayUtils, and the icon setters and insertViewIntoRightIconsLayer use the stand*
    // methods instead.
    protected boolean mFitFontAppSize = true;

    // Set from ctb_titleAutoFit. It is handed to the title container, and in the non-fit branch of
    // initViews it also turns on uniform text auto-sizing for the left title.
    protected boolean mTitleAutoSize = false;

    // Source-retained marker for click tag parameters. It declares no members and no allowed
    // values, so nothing checks the arguments against it.
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewTag {

    }

    // Source-retained marker for title position parameters. Like ViewTag, it declares no allowed
    // values.
    @Retention(RetentionPolicy.SOURCE)
    public @interface TitlePosition {

    }

    // Only forwards to the superclass; no child is restyled or reloaded here when the
    // configuration changes.
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // Values of titlePosition. initViews and setTitlePosition switch visibility only for these
    // two. getTitleText, setTitleVisibility and insertViewIntoTitle treat any value other than 0
    // as the centered title.
    public static final int TITLE_LEFT = 0;
    public static final int TITLE_MIDDLE = 1;

    // Each shorter constructor delegates with null attrs or a 0 style, so every path ends in the
    // four-argument constructor, which inflates the layout and runs initViews.
    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // attachToRoot is true, so the layout's views become children of this FrameLayout. That is
        // why initViews must run after this line: every findViewById call in it depends on the
        // inflated views.
        LayoutInflater.from(context).inflate(R.layout.wui_layout_common_titlebar, this, true);
        initViews(attrs);
    }

    // Runs in four steps: look up the children, bind click tags, apply XML attributes, then load
    // icons according to mFitFontAppSize. When attrs is null, as with the one-argument
    // constructor, the attribute step is skipped. The children then keep the layout's own
    // visibilities, mFitFontAppSize stays true, and only the else branch at the end runs.
    protected void initViews(AttributeSet attrs) {
        ctb_fl_root_container = findViewById(R.id.ctb_fl_root_container);
        ctb_v_bottom_divider = findViewById(R.id.ctb_v_bottom_divider);
        ctb_ll_title_right_tag_container = findViewById(R.id.ctb_ll_title_right_tag_container);
        ctb_ll_content_parent = findViewById(R.id.ctb_ll_content_parent);
        ctb_fl_title_layer = findViewById(R.id.ctb_fl_title_layer);
        ctb_ll_title_container = findViewById(R.id.ctb_ll_title_container);
        ctb_tv_title_text = findViewById(R.id.ctb_tv_title_text);
        ctb_center_title_view = findViewById(R.id.ctb_center_title_view);
        ctb_iv_title_right_icon = findViewById(R.id.ctb_iv_title_right_icon);
        ctb_ll_subtitle_container = findViewById(R.id.ctb_ll_subtitle_container);
        ctb_tv_subtitle_text = findViewById(R.id.ctb_tv_subtitle_text);
        ctb_et_input = findViewById(R.id.ctb_et_input);
        ctb_ll_left_icons_container = findViewById(R.id.ctb_ll_left_icons_container);
        ctb_iv_action_back_icon = findViewById(R.id.ctb_iv_action_back_icon);
        ctb_tv_action_left_text = findViewById(R.id.ctb_tv_action_left_text);
        ctb_tv_action_right_text = findViewById(R.id.ctb_tv_action_right_text);
        ctb_ll_right_icons_container = findViewById(R.id.ctb_ll_right_icons_container);
        ctb_iv_action_right_icon1 = findViewById(R.id.ctb_iv_action_right_icon1);
        ctb_iv_action_right_icon2 = findViewById(R.id.ctb_iv_action_right_icon2);

        //绑定监听
        bindViewListener(EMPTY_AREA, ctb_ll_content_parent);
        // The content parent gets a plain click listener, and the input only gets its clear-button
        // callback. The back icon, the two right icons and the two side texts go through
        // WClickDebounceUtil, so rapid repeat taps on them are filtered before reaching
        // ClickListener.
        bindViewListener(BACK_ICON, ctb_iv_action_back_icon);
        bindViewListener(RIGHT_ICON1, ctb_iv_action_right_icon1);
        bindViewListener(RIGHT_ICON2, ctb_iv_action_right_icon2);
        bindViewListener(RIGHT_TEXT, ctb_tv_action_right_text);
        bindViewListener(LEFT_TEXT, ctb_tv_action_left_text);
        bindViewListener(INPUT_CLEAR, ctb_et_input);

        // Attribute reading and applying happen only for XML inflation. Code-created bars rely on
        // the layout file plus later setter calls.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);

            // Read before everything else because the title container's font flag below and the
            // icon branch after the attribute block both depend on it.
            mFitFontAppSize = a.getBoolean(R.styleable.CommonTitleBar_ctb_fitFontSize, true);


            //左侧文字
            int leftTextVisible = a.getInt(R.styleable.CommonTitleBar_ctb_leftTextVisible, GONE);
            String leftText = a.getString(R.styleable.CommonTitleBar_ctb_leftText);
            ColorStateList leftTextColor = a.getColorStateList(R.styleable.CommonTitleBar_ctb_leftTextColor);

            //返回键图片
            int backIconVisible = a.getInt(R.styleable.CommonTitleBar_ctb_backIconVisible, GONE);
            Drawable backIcon = a.getDrawable(R.styleable.CommonTitleBar_ctb_backIcon);

            //标题区域
            int titleLayerVisible = a.getInt(R.styleable.CommonTitleBar_ctb_titleLayerVisible, VISIBLE);
            boolean titleContainerAutoFit = a.getBoolean(R.styleable.CommonTitleBar_ctb_titleContainerAutoFit, false);
            ctb_ll_title_container.setAutoFit(titleContainerAutoFit);
            ctb_ll_title_container.setFitAppFont(mFitFontAppSize);
            //标题自适应大小
            mTitleAutoSize = a.getBoolean(R.styleable.CommonTitleBar_ctb_titleAutoFit, false);
            // Stored in the field as well, because the non-fit branch reads mTitleAutoSize later
            // to set auto-size limits on the left title text.
            ctb_ll_title_container.setTitleAutoFit(mTitleAutoSize);
            //标题内容及大小
            int titleTextVisible = a.getInt(R.styleable.CommonTitleBar_ctb_titleTextVisible, VISIBLE);
            titlePosition = a.getInt(R.styleable.CommonTitleBar_ctb_titleTextPosition, 0);
            String titleText = a.getString(R.styleable.CommonTitleBar_ctb_titleText);
            // Must be read before setTitleText is called at the end of this block, so that an XML
            // title is already truncated by the XML limit.
            ctbTitleMaxNum = a.getInt(R.styleable.CommonTitleBar_ctb_titleMaxNum, -1);

            int titleRightIconVisible = a.getInt(R.styleable.CommonTitleBar_ctb_titleRightIconVisible, GONE);
            // Only the title right icon drawable is loaded between configureDensityDpi and
            // restoreDensityDpi. The pair brackets just this one getDrawable call, and every other
            // attribute is read outside it.
            KIMSdkDisplayUtils.configureDensityDpi(getContext());
            Drawable titleRightIcon = a.getDrawable(R.styleable.CommonTitleBar_ctb_titleRightIcon);
            KIMSdkDisplayUtils.restoreDensityDpi(getContext());

            //搜索区域
            int inputVisible = a.getInt(R.styleable.CommonTitleBar_ctb_inputVisible, GONE);
            Drawable inputBackground = a.getDrawable(R.styleable.CommonTitleBar_ctb_inputBackground);
            String inputHint = a.getString(R.styleable.CommonTitleBar_ctb_inputHint);
            Drawable inputLeftIcon = a.getDrawable(R.styleable.CommonTitleBar_ctb_inputLeftIcon);
            //输入框距离左右
            int inputMarginLeft = a.getDimensionPixelSize(R.styleable.CommonTitleBar_ctb_inputMarginLeft, (int) dp2px(8));
            // Input margins default to 8dp on the left and 16dp on the right. dp2px scales by
            // display density, so at density 3.0 they become 24 and 48 pixels.
            int inputMarginRight = a.getDimensionPixelSize(R.styleable.CommonTitleBar_ctb_inputMarginRight, (int) dp2px(16));

            //两个右侧按钮
            int rightIcon1Visible = a.getInt(R.styleable.CommonTitleBar_ctb_rightIcon1Visible, GONE);
            // getResourceId returns the -1 default when the attribute is absent, which keeps the
            // sentinel the icon fallback below checks for.
            mRightIcon1ResId = a.getResourceId(R.styleable.CommonTitleBar_ctb_rightIcon1, -1);

            int rightIcon2Visible = a.getInt(R.styleable.CommonTitleBar_ctb_rightIcon2Visible, GONE);
            mRightIcon2ResId = a.getResourceId(R.styleable.CommonTitleBar_ctb_rightIcon2, -1);

            //右侧文字
            int rightTextVisible = a.getInt(R.styleable.CommonTitleBar_ctb_rightTextVisible, GONE);
            String rightText = a.getString(R.styleable.CommonTitleBar_ctb_rightText);
            ColorStateList rightTextColor = a.getColorStateList(R.styleable.CommonTitleBar_ctb_rightTextColor);

            int bottomDividerVisible = a.getInt(R.styleable.CommonTitleBar_ctb_bottomDividerVisible, VISIBLE);

            // Visibility attributes are read as raw ints and passed straight to setVisibility, so
            // they must hold View visibility values. The defaults are GONE for optional parts and
            // VISIBLE for the title layer, title text and divider.
            ctb_tv_action_left_text.setVisibility(leftTextVisible);
            if (leftText != null) {
                ctb_tv_action_left_text.setText(leftText);
            }
            if (leftTextColor != null) {
                ctb_tv_action_left_text.setTextColor(leftTextColor);
            }
            ctb_iv_action_back_icon.setVisibility(backIconVisible);
            if (backIcon != null) {
                ctb_iv_action_back_icon.setImageDrawable(backIcon);
            }
            ctb_fl_title_layer.setVisibility(titleLayerVisible);
            ctb_tv_title_text.setVisibility(titleTextVisible);
            // Goes through the public setter, so a null XML title leaves both title views with the
            // layout's text, and a non-null one is truncated for the left view only.
            setTitleText(titleText);
            // The title right icon's visibility and drawable are applied to both title views, so
            // switching titlePosition later shows the same icon state.
            setTitleRightIconVisibility(titleRightIconVisible);
            if (titleRightIcon != null) {
                setTitleRightIconImageDrawable(titleRightIcon);
            }
            ctb_et_input.setVisibility(inputVisible);
            // The input's existing layout params are changed in place. This happens before the
            // first layout pass, so the margins are picked up when the bar is first measured.
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ctb_et_input.getLayoutParams();
            marginLayoutParams.leftMargin = inputMarginLeft;
            marginLayoutParams.rightMargin = inputMarginRight;
            if (inputBackground != null) {
                ctb_et_input.setBackground(inputBackground);
            }
            if (inputHint != null) {
                ctb_et_input.setHint(inputHint);
            }
            if (inputLeftIcon != null) {
                ctb_et_input.setCompoundDrawablesWithIntrinsicBounds(inputLeftIcon, null, null, null);
            }
            ctb_iv_action_right_icon1.setVisibility(rightIcon1Visible);
            ctb_iv_action_right_icon2.setVisibility(rightIcon2Visible);
            ctb_tv_action_right_text.setVisibility(rightTextVisible);
            if (rightText != null) {
                ctb_tv_action_right_text.setText(rightText);
            }
            if (rightTextColor != null) {
                ctb_tv_action_right_text.setTextColor(rightTextColor);
            }
            ctb_v_bottom_divider.setVisibility(bottomDividerVisible);
            // Same visibility switch as setTitlePosition. A value other than 0 or 1 leaves both
            // title views as the layout defines them.
            if (titlePosition == TITLE_LEFT) {
                ctb_center_title_view.setVisibility(GONE);
                ctb_ll_title_container.setVisibility(VISIBLE);
            } else if (titlePosition == TITLE_MIDDLE) {
                ctb_center_title_view.setVisibility(VISIBLE);
                ctb_ll_title_container.setVisibility(GONE);
            }
            // Recycled only after every attribute has been read; using the TypedArray after this
            // call is not allowed.
            a.recycle();
        }

        // Default right icons, used whenever no resource id came from XML, including when attrs
        // was null.
        int rightIcon1Res = R.drawable.ic_common_titlebar_add;
        int rightIcon2Res = R.drawable.ic_common_titlebar_search;
        if (mRightIcon1ResId != -1) {
            rightIcon1Res = mRightIcon1ResId;
        }
        if (mRightIcon2ResId != -1) {
            rightIcon2Res = mRightIcon2ResId;
        }
        // Non-fit mode: each child's dp sizes, margins, paddings, sp text sizes and icons are
        // normalized through KIMSdkDisplayUtils, so the bar stays the same size when the app font
        // scale changes. Text sizes are passed as their current pixel size taken from the layout.
        if (!mFitFontAppSize) {
            KIMSdkDisplayUtils.standFontDpSize(ctb_iv_action_back_icon);
            KIMSdkDisplayUtils.standFontDpPadding(ctb_iv_action_back_icon);
            KIMSdkDisplayUtils.standDrawable(ctb_iv_action_back_icon, R.drawable.ic_common_titlebar_back, getContext(), true);

            KIMSdkDisplayUtils.standFontDpSize(ctb_v_bottom_divider);

            KIMSdkDisplayUtils.standFontDpMargin(ctb_ll_title_right_tag_container);
            KIMSdkDisplayUtils.standFontDpSize(ctb_ll_content_parent);
            KIMSdkDisplayUtils.standFontDpPadding(ctb_ll_content_parent);

            KIMSdkDisplayUtils.standFontDpSize(ctb_center_title_view);
            // The centered view's inner TextView is sized from its own current text size, the same
            // as the other texts in this branch.
            KIMSdkDisplayUtils.standFontSpSize(ctb_center_title_view.getTitleText(), ctb_center_title_view.getTitleText().getTextSize(), false, true);
            KIMSdkDisplayUtils.standFontDpMargin(ctb_iv_title_right_icon);

            KIMSdkDisplayUtils.standFontDpMargin(ctb_ll_subtitle_container);
            KIMSdkDisplayUtils.standFontSpSize(ctb_tv_subtitle_text, ctb_tv_subtitle_text.getTextSize(), false, true);


            KIMSdkDisplayUtils.standFontDpSize(ctb_et_input);
            KIMSdkDisplayUtils.standFontDpMargin(ctb_et_input);
            KIMSdkDisplayUtils.standFontSpSize(ctb_et_input, ctb_et_input.getTextSize(), false, true);
            KIMSdkDisplayUtils.standFontDpPadding(ctb_et_input);
            KIMSdkDisplayUtils.standFontDrawablePaddingSize(ctb_et_input, ctb_et_input.getTextSize(), false);

            KIMSdkDisplayUtils.standFontSpSize(ctb_tv_action_left_text, ctb_tv_action_left_text.getTextSize(), false, true);
            KIMSdkDisplayUtils.standFontDpPadding(ctb_tv_action_left_text);

            KIMSdkDisplayUtils.standFontSpSize(ctb_tv_action_right_text, ctb_tv_action_right_text.getTextSize(), false, true);
            KIMSdkDisplayUtils.standFontDpPadding(ctb_tv_action_right_text);

            KIMSdkDisplayUtils.standFontDpSize(ctb_iv_action_right_icon1);
            KIMSdkDisplayUtils.standDrawable(ctb_iv_action_right_icon1, rightIcon1Res, getContext(), false);
            KIMSdkDisplayUtils.standFontDpPadding(ctb_iv_action_right_icon1);

            KIMSdkDisplayUtils.standFontDpSize(ctb_iv_action_right_icon2);
            KIMSdkDisplayUtils.standFontDpMargin(ctb_iv_action_right_icon2);
            KIMSdkDisplayUtils.standFontDpPadding(ctb_iv_action_right_icon2);
            KIMSdkDisplayUtils.standDrawable(ctb_iv_action_right_icon2, rightIcon2Res, getContext(), false);
            //标题尺寸
            KIMSdkDisplayUtils.standFontSpSize(ctb_tv_title_text, 16f, true, true);
            // The title was just fixed at a 16sp base. With auto-size on, the bounds 8 and 16 and
            // the step 1 are converted by the same standFontSpSize call and passed in pixels, so
            // the text shrinks from the fixed size down to at most half of it.
            if (mTitleAutoSize) {
                int autoSizeMinTextSize = KIMSdkDisplayUtils.standFontSpSize(8, true);
                int autoSizeMaxTextSize = KIMSdkDisplayUtils.standFontSpSize(16, true);
                int autoSizeStepGranularity = KIMSdkDisplayUtils.standFontSpSize(1, true);
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(ctb_tv_title_text, autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, TypedValue.COMPLEX_UNIT_PX);
            }
        } else {
            // Fit mode only swaps in the three action icons through adapterDrawable. Sizes,
            // paddings and text sizes stay as the layout defines them.
            KIMSdkDisplayUtils.adapterDrawable(ctb_iv_action_back_icon, R.drawable.ic_common_titlebar_back, getContext());
            KIMSdkDisplayUtils.adapterDrawable(ctb_iv_action_right_icon1, rightIcon1Res, getContext());
            KIMSdkDisplayUtils.adapterDrawable(ctb_iv_action_right_icon2, rightIcon2Res, getContext());
        }
    }


    // After the normal measure, works out the width left for the centered title. It subtracts the
    // right icons container, right text, left text, back icon and the content parent's start and
    // end padding from the width spec size. Only a centered title wider than that is measured
    // again, at exactly that width and at most the height spec size.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算右侧按钮的宽度总和
        int rightIconWidth = ctb_ll_right_icons_container.getMeasuredWidth();
        int rightTextWidth = ctb_tv_action_right_text.getMeasuredWidth();
        int totalButtonWidth = rightIconWidth + rightTextWidth;

        // 加上左侧按钮的宽度
        int leftTextWidth = ctb_tv_action_left_text.getMeasuredWidth();
        int leftBackWidth = ctb_iv_action_back_icon.getMeasuredWidth();
        totalButtonWidth += leftTextWidth + leftBackWidth;

        // 计算内容父布局可用的宽度（减去按钮宽度和内边距）
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - totalButtonWidth
                - ctb_ll_content_parent.getPaddingStart() - ctb_ll_content_parent.getPaddingEnd();

        // Example: spec width 1080, right icons 240, back icon 120, no side texts, padding 32 on
        // each side gives 1080 - 360 - 64 = 656, so a title measured at 800 is remeasured to
        // exactly 656.
        if (ctb_center_title_view.getMeasuredWidth() > availableWidth) {
            ctb_center_title_view.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        }
    }

    // Returns only the minimum set on this view. Unlike the View default, the background
    // drawable's minimum size is not taken into account.
    @Override
    protected int getSuggestedMinimumHeight() {
        return getMinimumHeight();
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return getMinimumWidth();
    }

    // After the normal layout, moves the centered title only when centering it would overlap the
    // side areas. Its top and bottom come from the superclass pass, and when no bound is crossed
    // the superclass placement stays.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (ctb_center_title_view.getVisibility() == VISIBLE) {
            // 计算左侧按钮的宽度总和
            int leftIconWidth = ctb_ll_left_icons_container.getMeasuredWidth();

            // 计算右侧按钮的宽度总和
            int rightIconWidth = ctb_ll_right_icons_container.getMeasuredWidth();
            // On this side only the right icons container and the right text are counted. On the
            // left, the whole left icons container is used, not the back icon and left text
            // separately as in onMeasure.
            int rightTextWidth = ctb_tv_action_right_text.getMeasuredWidth();
            int totalButtonWidth = rightIconWidth + rightTextWidth;

            // 计算所有按钮的总宽度
            int allTotalWidth = leftIconWidth + totalButtonWidth + ctb_ll_content_parent.getPaddingStart() + ctb_ll_content_parent.getPaddingEnd();

            // 计算中间标题的可用宽度
            int maxTitleWidth = getMeasuredWidth() - allTotalWidth;

            // 获取中间标题的测量宽度
            int centerTitleViewWidth = ctb_center_title_view.getMeasuredWidth();

            // 计算实际用于布局的标题宽度
            int titleWidth = Math.min(centerTitleViewWidth, maxTitleWidth);

            // 计算父布局的中心位置
            int viewCenter = getMeasuredWidth() / 2;

            // 计算标题居中的起始位置
            int titleCenterLeft = viewCenter - (titleWidth / 2);

            // 计算左侧和右侧的边界
            int leftBoundary = leftIconWidth + ctb_ll_content_parent.getPaddingStart();
            // Example: width 1080, left container 120, right 240, padding 32 each. The bounds are
            // 152 and 808 and the maximum width is 656. A 700 title is clamped to 656, centered
            // from 212 to 868, crosses 808, and is laid out from 152 to 808. A 500 title fits from
            // 290 to 790 and is not moved.
            int rightBoundary = getMeasuredWidth() - totalButtonWidth - ctb_ll_content_parent.getPaddingEnd();

            // 根据标题居中位置调整布局
            if (titleCenterLeft < leftBoundary) {
                // 标题太过偏左，向左侧对齐
                ctb_center_title_view.layout(leftBoundary,
                        ctb_center_title_view.getTop(), leftBoundary + titleWidth,
                        ctb_center_title_view.getBottom());
            } else if (viewCenter + (titleWidth / 2) > rightBoundary) {
                // 标题太过偏右，向右侧对齐
                ctb_center_title_view.layout(rightBoundary - titleWidth,
                        ctb_center_title_view.getTop(), rightBoundary,
                        ctb_center_title_view.getBottom());
            }
        }
    }

    /**
     * 内部方法，去处理标题长度以及赋值
     */
    private void updateTitleTextInner(CharSequence text, int num) {
        // A null text changes nothing. Truncation applies only to the left title. With num 5,
        // "Settings page" becomes "Setti...", while the centered view gets the full text. A
        // one-character title is never cut because of the length check.
        if (text != null) {
            if (num != -1 && text.length() > num && text.length() >= 2) {
                String updatedStr = text.toString().substring(0, num) + "...";
                ctb_tv_title_text.setText(updatedStr);
            } else {
                ctb_tv_title_text.setText(text);
            }
            ctb_center_title_view.setTitleText(text);
        }
    }

    public CommonTitleBar setBottomDividerVisibility(int visibility) {
        ctb_v_bottom_divider.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar setBackIconVisibility(int visibility) {
        ctb_iv_action_back_icon.setVisibility(visibility);
        return this;
    }

    // Both modes show the new icon. Fit mode sets it through UiModeHelper, and non-fit mode runs
    // it through standDrawable so it keeps the normalized size.
    public CommonTitleBar setBackIconImageResource(@AnyRes int resId) {
        if (mFitFontAppSize) {
            UiModeHelper.setImageResource(ctb_iv_action_back_icon, resId);
        } else {
            KIMSdkDisplayUtils.standDrawable(ctb_iv_action_back_icon, resId, getContext(), true);
        }
        return this;
    }

    public CommonTitleBar setTitleLayerVisibility(int visibility) {
        ctb_fl_title_layer.setVisibility(visibility);
        return this;
    }

    // In left mode only the title TextView is toggled, not its container or siblings. In middle
    // mode the whole centered view, including its right icon, is toggled.
    public CommonTitleBar setTitleVisibility(int visibility) {
        if (titlePosition == 0) {
            ctb_tv_title_text.setVisibility(visibility);
        } else {
            ctb_center_title_view.setVisibility(visibility);
        }
        return this;
    }

    // Each check compares against what a view currently shows and updates both views when it
    // differs. The first update already fills the centered view, so the second check then finds it
    // equal. A truncated left title never equals the full text, so repeating the same title runs
    // the update again. Null is ignored.
    public CommonTitleBar setTitleText(CharSequence text) {
        if (text != null && !text.equals(ctb_tv_title_text.getText())) {
            updateTitleTextInner(text, ctbTitleMaxNum);
            ctb_tv_title_text.requestLayout();
        }
        if (text != null && !text.equals(ctb_center_title_view.getTitleText().getText())) {
            updateTitleTextInner(text, ctbTitleMaxNum);
        }
        return this;
    }

    // Changes which title view is visible but does not copy text between them. Both already hold
    // the title because setTitleText always writes to both.
    public CommonTitleBar setTitlePosition(@TitlePosition int position) {
        this.titlePosition = position;

        if (titlePosition == TITLE_LEFT) {
            ctb_center_title_view.setVisibility(GONE);
            ctb_ll_title_container.setVisibility(VISIBLE);
        } else if (titlePosition == TITLE_MIDDLE) {
            ctb_center_title_view.setVisibility(VISIBLE);
            ctb_ll_title_container.setVisibility(GONE);
        }
        return this;
    }

    /**
     * 通过资源id设置标题
     */
    public CommonTitleBar setTitleText(@StringRes int resId) {
        // Resolves the string and reuses the CharSequence overload, so the same null check,
        // equality skip and truncation apply. An unknown id makes getString throw
        // Resources.NotFoundException.
        return setTitleText(getResources().getString(resId));
    }

    // Applied to both the left icon and the centered view's icon so the two title positions stay
    // in step.
    public CommonTitleBar setTitleRightIconVisibility(int visibility) {
        ctb_iv_title_right_icon.setVisibility(visibility);
        ctb_center_title_view.setTitleRightIconVisibility(visibility);
        return this;
    }

    public CommonTitleBar setTitleRightIconImageResource(@AnyRes int resId) {
        UiModeHelper.setImageResource(ctb_iv_title_right_icon, resId);
        ctb_center_title_view.setTitleRightIconImageResource(resId);
        return this;
    }

    public CommonTitleBar setTitleRightIconImageDrawable(Drawable drawable) {
        ctb_iv_title_right_icon.setImageDrawable(drawable);
        ctb_center_title_view.setTitleRightIconImageDrawable(drawable);
        return this;
    }

    public CommonTitleBar setInputVisibility(int visibility) {
        ctb_et_input.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar setInputMarginLeft(int inputMarginLeft) {
        // The margin is written into the current layout params without requesting layout, so it
        // shows up on the next layout pass.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ctb_et_input.getLayoutParams();
        marginLayoutParams.leftMargin = inputMarginLeft;
        return this;
    }

    public CommonTitleBar setInputMarginRight(int inputMarginRight) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ctb_et_input.getLayoutParams();
        marginLayoutParams.rightMargin = inputMarginRight;
        return this;
    }

    public CommonTitleBar setInputHint(CharSequence inputHint) {
        ctb_et_input.setHint(inputHint);
        return this;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public CommonTitleBar setInputLeftIcon(@AnyRes int inputLeftIconRes) {
        // Loads the input's left compound drawable from a resource id through UiModeHelper. The
        // XML path instead sets an already loaded Drawable with its intrinsic bounds.
        UiModeHelper.setDrawableLeft(ctb_et_input, Integer.valueOf(inputLeftIconRes));
        return this;
    }

    public CommonTitleBar setInputBackground(@AnyRes int inputBackground) {
        UiModeHelper.setBackgroundResource(ctb_et_input, inputBackground);
        return this;
    }


    public CommonTitleBar setRightIcon1Visibility(int visibility) {
        ctb_iv_action_right_icon1.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar setRightIcon2Visibility(int visibility) {
        ctb_iv_action_right_icon2.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar setRightIcon1ImageResource(@AnyRes int resId) {
        // The id is kept in mRightIcon1ResId, then loaded the same way initViews does for the
        // current mFitFontAppSize: UiModeHelper in fit mode, standDrawable in non-fit mode.
        mRightIcon1ResId = resId;
        if (mFitFontAppSize) {
            UiModeHelper.setImageResource(ctb_iv_action_right_icon1, resId);
        } else {
            KIMSdkDisplayUtils.standDrawable(ctb_iv_action_right_icon1, resId, getContext(), false);
        }
        return this;
    }

    public CommonTitleBar setRightIcon2ImageResource(@AnyRes int resId) {
        mRightIcon2ResId = resId;
        if (mFitFontAppSize) {
            UiModeHelper.setImageResource(ctb_iv_action_right_icon2, resId);
        } else {
            KIMSdkDisplayUtils.standDrawable(ctb_iv_action_right_icon2, resId, getContext(), false);
        }
        return this;
    }

    public CommonTitleBar setActionLeftTextVisibility(int visibility) {
        ctb_tv_action_left_text.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar setActionRightTextVisibility(int visibility) {
        ctb_tv_action_right_text.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar setActionLeftTextEnabled(boolean enabled) {
        ctb_tv_action_left_text.setEnabled(enabled);
        return this;
    }

    public CommonTitleBar setActionLeftText(String text) {
        ctb_tv_action_left_text.setText(text);
        return this;
    }

    public CommonTitleBar setActionLeftTextColor(@ColorInt int color) {
        ctb_tv_action_left_text.setTextColor(color);
        return this;
    }

    public CommonTitleBar setActionRightTextEnabled(boolean enabled) {
        ctb_tv_action_right_text.setEnabled(enabled);
        return this;
    }

    public CommonTitleBar setActionRightText(String text) {
        ctb_tv_action_right_text.setText(text);
        return this;
    }

    public CommonTitleBar setActionRightTextColor(@ColorInt int color) {
        ctb_tv_action_right_text.setTextColor(color);
        return this;
    }

    public CommonTitleBar setActionRightTextAlpha(float alpha) {
        ctb_tv_action_right_text.setAlpha(alpha);
        return this;
    }

    // Returns the TextView for the current position. In left mode it may show a truncated title
    // with a trailing "...".
    public TextView getTitleText() {
        if (titlePosition == TITLE_LEFT) {
            return ctb_tv_title_text;
        }
        return ctb_center_title_view.getTitleText();
    }

    public CommonTitleBar insertViewIntoTitle(View view) {
        // In left mode the view is appended at the end of the title container. Otherwise it is
        // added to the centered title view with that view's default addView behaviour.
        if (titlePosition == TITLE_LEFT) {
            ctb_ll_title_container.addView(view, -1);
        } else {
            ctb_center_title_view.addView(view);
        }
        return this;
    }

    public CommonTitleBar insertViewIntoTitle(View view, int index) {
        // Always inserts into the left title container, whatever titlePosition is. An index
        // outside 0 to child count, other than -1, makes ViewGroup.addView throw.
        ctb_ll_title_container.addView(view, index);
        return this;
    }

    public CommonTitleBar insertViewIntoLeftIconArea(View view, int index) {
        ctb_ll_left_icons_container.addView(view, index);
        return this;
    }

    public CommonTitleBar insertViewIntoTitleLayer(View view) {
        ctb_fl_title_layer.addView(view, -1);
        return this;
    }

    public CommonTitleBar insertViewIntoRightIconsLayer(View view) {
        // Views without layout params get a 40dp square with a 10dp right margin, scaled by
        // WDisplayUtil or by the standFontDpSize rule depending on mFitFontAppSize. Params a
        // caller already set are kept unchanged.
        if (view.getLayoutParams() == null) {
            int size = mFitFontAppSize ? WDisplayUtil.dip2px(40f) : KIMSdkDisplayUtils.standFontDpSize(40, true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = mFitFontAppSize ? WDisplayUtil.dip2px(10f) : KIMSdkDisplayUtils.standFontDpSize(10, true);
            view.setLayoutParams(params);
        }
        // Index 0 places each new view first in the right icons container, ahead of views added
        // earlier.
        ctb_ll_right_icons_container.addView(view, 0);
        return this;
    }

    public CommonTitleBar insertViewIntoContentParent(View view, int index) {
        ctb_ll_content_parent.addView(view, index);
        return this;
    }

    public CommonTitleBar setSubTitleTextParentVisibility(int visibility) {
        ctb_ll_subtitle_container.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar insertViewIntoSubTitle(View view, int index) {
        ctb_ll_subtitle_container.addView(view, index);
        return this;
    }

    public CommonTitleBar setSubTitleVisibility(int visibility) {
        ctb_tv_subtitle_text.setVisibility(visibility);
        return this;
    }

    public CommonTitleBar setSubTitleText(CharSequence text) {
        // Calls equals on text directly, unlike setTitleText, so the argument must not be null.
        // Equal text skips both setText and the relayout request.
        if (!text.equals(ctb_tv_subtitle_text.getText())) {
            ctb_tv_subtitle_text.setText(text);
            ctb_tv_subtitle_text.requestLayout();
        }
        return this;
    }

    public CommonTitleBar setSubTitleText(@StringRes int resId) {
        return setSubTitleText(getResources().getString(resId));
    }

    public <T> T getView(@IdRes int resId) {
        // The cast is unchecked. A mismatch between T and the found view's class throws
        // ClassCastException where the result is assigned, and an id not under the root container
        // gives null.
        return (T) ctb_fl_root_container.findViewById(resId);
    }

    @Override
    public void enableStatusBarPadding(boolean enable) {
        // Enabling puts the status bar height, from WStatusBarUtil, as the only padding of the
        // root container. Disabling zeroes all four sides, which replaces any padding the layout
        // gave it.
        if (enable) {
            ctb_fl_root_container.setPadding(0, getStatusBarHeight(getContext()), 0, 0);
        } else {
            ctb_fl_root_container.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 获取状态栏的高度
     */
    private int getStatusBarHeight(Context context) {
        return WStatusBarUtil.getStatusBarHeight(context);
    }

    private float dp2px(float dp) {
        // Converts dp to pixels with the display density. For example, 8dp at density 3.0 gives
        // 24.0, which callers truncate to int.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void bindViewListener(int tag, View view) {
        // The tag must be set before any click can arrive, since innerClickListener reads it to
        // report the source.
        view.setTag(R.id.wui_id_button, tag);
        if (tag == EMPTY_AREA) {
            view.setOnClickListener(innerClickListener);
        } else if (tag == INPUT_CLEAR) {
            // The clear callback is wired only when the input is a ClearableEditText. Otherwise
            // INPUT_CLEAR is never reported and the input gets no click listener from this class.
            if (view instanceof ClearableEditText) {
                ((ClearableEditText) view).setClearClickListener(v -> {
                    innerClickListener.onClick(v);
                });
            }
        } else {
            // Every remaining tag gets the debounced wrapper around the same shared
            // innerClickListener.
            WClickDebounceUtil.debounce(view, innerClickListener);
        }
    }

    private int getViewTag(View view) {
        // Unboxes the Integer stored by bindViewListener. A view without that tag would make this
        // cast throw NullPointerException.
        return (int) view.getTag(R.id.wui_id_button);
    }

    // A field initializer, which Java runs after the superclass constructor and before the
    // constructor body calls initViews, so bindViewListener never receives null.
    private final OnClickListener innerClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // mClickListener is read at click time, so setClickListener can be called before or
            // after the bar is shown. Until then, clicks are dropped.
            if (mClickListener == null) {
                return;
            }
            mClickListener.onClick(getViewTag(v), v);
        }
    };

    public TextView getActionLeftText() {
        return ctb_tv_action_left_text;
    }

    public TextView getActionRightText() {
        return ctb_tv_action_right_text;
    }

    public ViewGroup getContentParentRoot() {
        return ctb_ll_content_parent;
    }

    public EditText getInputView() {
        return ctb_et_input;
    }

    public ImageView getRightIcon1() {
        return ctb_iv_action_right_icon1;
    }

    public ImageView getRightIcon2() {
        return ctb_iv_action_right_icon2;
    }

    public View getRightIconsContainer() {
        return ctb_ll_right_icons_container;
    }

    public LinearLayout getSubTitleTextParent() {
        return ctb_ll_subtitle_container;
    }

    public TextView getSubTitleTextView() {
        return ctb_tv_subtitle_text;
    }

    public LinearLayoutCompat getTagViewContainer() {
        return ctb_ll_title_right_tag_container;
    }

    public ImageView getTitleBackIcon() {
        return ctb_iv_action_back_icon;
    }

    public View getTitleBarRoot() {
        return ctb_fl_root_container;
    }

    public View getTitleLayerView() {
        return ctb_fl_title_layer;
    }

    public ImageView getTitleRightIcon() {
        return ctb_iv_title_right_icon;
    }

    public LinearLayout getTitleTextParent() {
        return ctb_ll_title_container;
    }

    /**
     * 监听器
     */
    public interface ClickListener {
        /**
         * Receives one of the click tag constants, from EMPTY_AREA to INPUT_CLEAR, together with
         * the view that fired the event.
         */
        void onClick(@ViewTag int viewTag, View v);
    }

    /**
     * The same listener under the name some callers use.
     */
    public interface IClickListener extends ClickListener {
    }

    /**
     * 设置监听器
     */
    public CommonTitleBar setClickListener(ClickListener clickListener) {
        // Replaces any earlier listener, since only one is kept, and null turns click reporting
        // off. An IClickListener is accepted as well because it extends this interface.
        this.mClickListener = clickListener;
        return this;
    }

    /**
     * 设置标题最大出现字符
     */
    public CommonTitleBar setTitleTextNumLimit(int titleMaxNum) {
        // Only stored here. The new limit applies to titles passed to setTitleText afterwards, and
        // -1 removes it.
        this.ctbTitleMaxNum = titleMaxNum;
        return this;
    }
}
