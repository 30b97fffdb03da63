/*
 * A FrameLayout that inflates a layout holding an icon ImageView and a TextView and sizes them
 * from the iconSize and textSize attributes, which default to 20dp and 14sp. Resource ids use -1
 * to mean no value: a -1 icon hides the ImageView, and a -1 string leaves the text unchanged.
 * initData shows the ids stored by setDefaultData. The constructor runs initData before any
 * defaults can be set, so a new view starts with its icon hidden.
 */
package com.norvavio.woa.lib.wui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavio.woa.lib.wui.R;

public class IconTextView extends FrameLayout {

    private float iconSize;
    private float textSize;
    private ImageView iconView;
    private TextView textView;
    /**
     * Stays -1 until setDefaultData, and initData passes these ids to setContent.
     */
    private int defIconResId = -1;
    private int defTextResId = -1;

    public IconTextView(Context context) {
        this(context, null);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextView);
        // default value
        float defIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        float defTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14, getResources().getDisplayMetrics());


        // getDimension returns pixels, which init applies to the icon's layout params and as a px
        // text size.
        iconSize = typedArray.getDimension(R.styleable.IconTextView_iconSize, defIconSize);
        textSize = typedArray.getDimension(R.styleable.IconTextView_textSize, defTextSize);
        typedArray.recycle();

        init(context);
    }

    protected void init(Context context){

        View rootView = LayoutInflater.from(context).inflate(R.layout.wui_layout_text_with_icon, this,true);
        iconView = rootView.findViewById(R.id.icon);
        textView = rootView.findViewById(R.id.text);
        // The cast truncates, so 52.5 px becomes 52.
        iconView.getLayoutParams().width = (int) iconSize;
        iconView.getLayoutParams().height = (int) iconSize;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        initData();
    }

    public void initData(){
        setContent(defIconResId,defTextResId);
    }

    public void setIconResId(int d){
        if(d == -1){
            setIconViewVisible(false);
        }else {
            setIconViewVisible(true);
            iconView.setImageResource(d);
        }
    }


    public void setText(String text){
        textView.setText(text);
    }

    public void setText(int rc){
        // -1 is the no-string marker, so the current text is kept.
        if(rc == -1) return;
        textView.setText(rc);
    }

    public void setContent(int drawableRes, String text){
        setIconResId(drawableRes);
        setText(text);
    }

    public void setContent(int drawableRes, int strRes){
        setIconResId(drawableRes);
        setText(strRes);
    }

    public void setContent(int drawableRes, String text, boolean showDefault){

//  图标和文字都为空时，按 showDefault 显示默认数据或隐藏
        if(drawableRes == -1 && TextUtils.isEmpty(text)){
            if(showDefault) {
                setVisibility(View.VISIBLE);
                initData();
            }else {
                setVisibility(View.GONE);
            }
            return;
        }

        // The view is shown, a -1 icon is hidden, and the text is set even when it is empty.
        setVisibility(View.VISIBLE);
        if(drawableRes == -1){
            setIconViewVisible(false);
        }else {
            setIconViewVisible(true);
            setIconResId(drawableRes);
        }

        setText(text);
    }

    public void setIconViewVisible(boolean visible){
        iconView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTextViewVisible(boolean visible){
        textView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setIconSize(int iconSize) {
        this.iconSize = iconSize;
        // Edits the existing layout params in place, with the value in pixels.
        if(iconView.getLayoutParams() != null){
            iconView.getLayoutParams().width = iconSize;
            iconView.getLayoutParams().height = iconSize;
        }

    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        // Unlike the attribute value, which is applied in pixels, this value is taken as sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTextView() {
        return textView;
    }


    /**
     * Only stores the ids; they appear on the next initData call, or on setContent with no content
     * and showDefault true.
     */
    public void setDefaultData(int drawableRes, int strRes){
        defIconResId = drawableRes;
        defTextResId = strRes;
    }
}
