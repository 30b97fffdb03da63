/*
 * Draws a pill-shaped on/off switch entirely in onDraw, using colors and a border width read from
 * XML attributes; it has no child views. The checked state lives in one field. A click calls
 * toggle, which goes through setChecked, so clicks and code calls redraw and notify the listener
 * the same way, and only when the state really changes. The initial state from XML is set directly
 * in the constructor, so it never fires the listener.
 */
package cn.edu.elvevel.taskcenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

import cn.edu.elvevel.taskcenter.R;

/**
 * 开关：圆角轨道上一个圆形按钮，选中时轨道为选中色、按钮在右侧。点击切换，状态改变时通知监听器。
 */
public class SwitchButton extends View implements Checkable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int checkedColor;
    private int uncheckColor;
    private int buttonColor;
    private int backgroundColor;
    private int borderWidth;
    private boolean checked;
    private OnCheckedChangeListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checkedColor = a.getColor(R.styleable.SwitchButton_sb_checked_color, Color.parseColor("#0057C3"));
        uncheckColor = a.getColor(R.styleable.SwitchButton_sb_uncheck_color, Color.parseColor("#DDDDDD"));
        buttonColor = a.getColor(R.styleable.SwitchButton_sb_button_color, Color.WHITE);
        backgroundColor = a.getColor(R.styleable.SwitchButton_sb_background, Color.WHITE);
        // The border defaults to 1dp, converted to whole pixels.
        borderWidth = a.getDimensionPixelOffset(R.styleable.SwitchButton_sb_border_width, dp(1));
        checked = a.getBoolean(R.styleable.SwitchButton_sb_checked, false);
        a.recycle();
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With wrap_content, resolveSize gives 50×30 dp, reduced if the parent's limit is smaller;
        // an exact size from the parent is used as given.
        int width = resolveSize(dp(50), widthMeasureSpec);
        int height = resolveSize(dp(30), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        // Half the height, so the track ends are semicircles. For example, a 30dp tall switch
        // gives a 15dp radius.
        float radius = height / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? checkedColor : uncheckColor);
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // When unchecked, an inner fill in backgroundColor, inset by borderWidth, leaves a ring of
        // uncheckColor as the border. When checked, the whole track stays checkedColor.
        if (!checked) {
            paint.setColor(backgroundColor);
            rect.set(borderWidth, borderWidth, width - borderWidth, height - borderWidth);
            canvas.drawRoundRect(rect, radius - borderWidth, radius - borderWidth, paint);
        }
        float buttonRadius = radius - borderWidth;
        // The knob centre sits one radius in from the left edge when off and from the right edge
        // when on. At 50×30 dp with a 1dp border, the knob radius is 14dp and the centre x is 15dp
        // when off, 35dp when on.
        float cx = checked ? width - radius : radius;
        paint.setColor(buttonColor);
        canvas.drawCircle(cx, radius, buttonRadius, paint);
        // The outline is stroked over the knob in uncheckColor. The next onDraw switches the paint
        // back to FILL first.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(uncheckColor);
        canvas.drawCircle(cx, radius, buttonRadius, paint);
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value causes no redraw and no callback, so a listener that sets the same
        // value again does not loop.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            // Fires for code calls as well as clicks.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        this.listener = l;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
