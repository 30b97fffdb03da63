/*
 * Draws a vertically scrollable timetable: a column of row labels from mTitles, one every
 * mRowHeight pixels, with grid lines and agenda cards placed by their start and end values
 * measured in rows. It has a day mode (one column, where overlapping agendas share the width) and
 * a week mode (seven columns keyed 0 to 6). The setters store data and request layout; onMeasure
 * then runs calculateRect, which groups the agendas and stores each card's rectangle on the agenda
 * in unscrolled content coordinates. onDraw and tap hit-testing add originOffset.y to those
 * rectangles. Vertical drags and flings change originOffset.y, and checkOriginOffsetY clamps it.
 */
package cn.edu.elvevel.taskcenter.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import cn.edu.elvevel.taskcenter.R;
import cn.edu.elvevel.taskcenter.bean.ScheduleBeans.Agenda;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TimetableView extends View {
    private List<Agenda> mAgendas;

    private List<String> mTitles;

    private float mHeight;

    private Paint mTitlePaint = new Paint();

    private Paint mContentPaint = new Paint();

    private Paint mLinePaint = new Paint();

    private float mLargestTitleLength;
    private float mRowHeight;
    private float mTitleSize;
    private float mContentSize;
    private int mTitleColor;
    private int mContentColor1;
    private int mContentColor2;
    private int mContentColor3;

    private OnTableItemClickListener mListener;

    private float mPadding;

    private float mCornerRadius;
    private float[] mRadii;

    private Path mPath = new Path();


    private float mBarWidth;

    private RectF tmpRectF = new RectF();

    /**
     * Week-mode input: agendas per day index; only keys 0 to 6 are read.
     */
    private HashMap<Integer, List<Agenda>> mWeekAgendaMap;

    private int tableType = TABLE_TYPE_DAY;

    private static final int TABLE_TYPE_DAY = 0;
    private static final int TABLE_TYPE_WEEK = 1;

    /**
     * Day-mode result of groupAgenda: clusters of overlapping agendas, each split into segments of
     * agendas with near-equal starts.
     */
    private List<List<List<Agenda>>> mGroupedAgenda = new ArrayList<>();
    /**
     * Week-mode segments per day index, flattened across clusters by calculateRect and read back
     * in onDraw.
     */
    private HashMap<Integer, List<List<Agenda>>> mGroupedMap = new HashMap<>();


    private GestureDetectorCompat gestureDetectorCompat;
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Stops any running fling so a touch freezes the list, and clears the direction lock
            // so the new gesture picks its own.
            overScroller.forceFinished(true);
            currentScrollDirection = Direction.NONE;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The lock is set only when a move is more vertical than horizontal; otherwise it
            // stays NONE and the next scroll event tests again, so horizontal drags never move the
            // content.
            if (currentScrollDirection == Direction.NONE) {
                if (Math.abs(distanceX) < Math.abs(distanceY)) {
                    currentScrollDirection = Direction.VERTICAL;
                }
            }

            if (currentScrollDirection == Direction.VERTICAL) {
                // distanceY is positive when the finger moves up, so subtracting it makes the
                // offset more negative and reveals lower rows.
                originOffset.y -= distanceY;
                checkOriginOffsetY();
            }
            invalidate();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (currentScrollDirection == Direction.VERTICAL) {
                // computeScroll adds the change in currY to the offset, so the baseline is reset
                // before each new fling.
                lastCurrY = 0;
                if (velocityY > 0) {
                    // A downward fling may travel at most |originOffset.y|, which brings the top
                    // back into view; dividing the velocity by 4 slows the fling.
                    overScroller.fling(getScrollX(), getScrollY(), 0, (int) velocityY / 4,
                            0, 0, 0, (int) Math.abs(originOffset.y));
                } else {
                    // Content height is the last row's position plus one title text height, the
                    // same extent that checkOriginOffsetY uses.
                    float finalHeight = !mTitles.isEmpty() ?
                            mRowHeight * (mTitles.size() - 1) + mTitlePaint.getFontMetrics().bottom - mTitlePaint.getFontMetrics().top : 0;
                    // An upward fling may travel at most the distance still hidden below the view,
                    // given as a negative minimum Y.
                    overScroller.fling(getScrollX(), getScrollY(), 0, (int) velocityY / 4,
                            0, 0, -(int) (finalHeight - getHeight() - Math.abs(originOffset.y)), 0);
                }
            }
            ViewCompat.postInvalidateOnAnimation(TimetableView.this);

            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (tableType == TABLE_TYPE_DAY) {
                for (List<List<Agenda>> agendaList : mGroupedAgenda) {
                    for (List<Agenda> agendas : agendaList) {
                        for (Agenda a : agendas) {
                            // Card rects are stored unscrolled, so the scroll offset is added
                            // before testing the touch point.
                            tmpRectF.set(a.getRectF().left, a.getRectF().top + originOffset.y,
                                    a.getRectF().right, a.getRectF().bottom + originOffset.y);
                            if (tmpRectF.contains(e.getX(), e.getY())) {
                                if (mListener != null) {
                                    mListener.onTableItemClick(a.getId(), a.getCalendarId());
                                }
                                // The first card that contains the tap consumes it, even when no
                                // listener is set.
                                return true;
                            }
                        }
                    }
                }
            } else {
                for (int i = 0; i < 7; i++) {
                    List<Agenda> agendaList = mWeekAgendaMap.get(i);
                    if (agendaList == null || agendaList.isEmpty()) {
                        continue;
                    }
                    for (Agenda agenda : agendaList) {
                        // Week rects are in content coordinates too, like the day ones.
                        tmpRectF.set(agenda.getRectF());
                        tmpRectF.offset(0, originOffset.y);
                        if (tmpRectF.contains(e.getX(), e.getY())) {
                            if (mListener != null) {
                                mListener.onTableItemClick(agenda.getId(), agenda.getCalendarId());
                            }
                            return true;
                        }
                    }
                }
            }
            // A tap on no card is not consumed.
            return false;
        }
    };

    private enum Direction {
        NONE, HORIZONTAL, VERTICAL,
    }

    private Direction currentScrollDirection = Direction.NONE;

    private PointF originOffset;

    private float lastCurrY;
    private OverScroller overScroller;

    /**
     * Keeps the offset between 0 (top row at the top) and -(content height - view height).
     * Example: 25 titles, row height 120, title text height 30 gives a content height of 24*120+30
     * = 2910; in a 1000 px view the offset is clamped to -1910.
     */
    private void checkOriginOffsetY() {
        float finalHeight = !mTitles.isEmpty() ?
                mRowHeight * (mTitles.size() - 1) + mTitlePaint.getFontMetrics().bottom - mTitlePaint.getFontMetrics().top : 0;
        if (originOffset.y >= 0) {
            originOffset.y = 0;
        } else if (Math.abs(originOffset.y) >= finalHeight - getHeight()) {
            originOffset.y = -(finalHeight - getHeight());
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset is false once the fling ends or is forced to finish, which resets
        // the baseline.
        if (overScroller != null && overScroller.computeScrollOffset()) {
            if (currentScrollDirection == Direction.VERTICAL) {
                // Only the change since the last frame is added, so a drag that sets the offset
                // mid-fling is not overwritten.
                originOffset.y += (overScroller.getCurrY() - lastCurrY);
                checkOriginOffsetY();
                lastCurrY = overScroller.getCurrY();
            }
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            lastCurrY = 0;
        }
    }

    public TimetableView(Context context) {
        this(context, null);
    }

    public TimetableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimetableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TimetableView(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Reads styled sizes and colours with dp defaults, then sets up the paints, the gesture
     * detector, the scroller and a zero offset. The first draw then scrolls to its start position.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.TimetableView);
        mRowHeight = ta.getDimension(R.styleable.TimetableView_row_height, dpToPx(context, 40));
        mTitleSize = ta.getDimension(R.styleable.TimetableView_title_text_size, dpToPx(context, 10));
        mContentSize = ta.getDimension(R.styleable.TimetableView_content_text_size, dpToPx(context, 12));
        mTitleColor = ta.getColor(R.styleable.TimetableView_title_text_color, Color.BLACK);
        mContentColor1 = ta.getColor(R.styleable.TimetableView_content_color_1, Color.parseColor("#0D56A7"));
        mContentColor2 = ta.getColor(R.styleable.TimetableView_content_color_2, Color.parseColor("#B58400"));
        mContentColor3 = ta.getColor(R.styleable.TimetableView_content_color_3, Color.parseColor("#E65454"));
        mPadding = dpToPx(context, 4);
        mCornerRadius = dpToPx(context, 2);
        mBarWidth = dpToPx(context, 3);
        ta.recycle();

        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setColor(mTitleColor);
        mTitlePaint.setTextSize(mTitleSize);
        mTitlePaint.setTextAlign(Paint.Align.RIGHT);

        mContentPaint.setAntiAlias(true);
        mContentPaint.setColor(mContentColor1);
        mContentPaint.setTextSize(mContentSize);
        mContentPaint.setStyle(Paint.Style.FILL);
        mContentPaint.setTextAlign(Paint.Align.LEFT);

        mLinePaint.setAntiAlias(true);
        // Grid lines use a light grey stroke.
        mLinePaint.setColor(Color.parseColor("#FFE3E3E3"));
        mLinePaint.setStyle(Paint.Style.STROKE);

        // Path.addRoundRect takes x,y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the left corners of the colour bar are rounded.
        mRadii = new float[]{mCornerRadius, mCornerRadius, 0, 0, 0, 0, mCornerRadius, mCornerRadius};

        gestureDetectorCompat = new GestureDetectorCompat(context, gestureListener);
        overScroller = new OverScroller(context);
        originOffset = new PointF(0, 0);
        isFirst = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touch handling goes through the gesture detector, which consumes every event because
        // onDown returns true.
        return gestureDetectorCompat.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rects depend on the measured width, so they are rebuilt on every measure; mTitles, and
        // the agenda list or map for the current mode, must already be set.
        calculateRect();
    }

    /**
     * Set by init and by the isToday setter, and cleared after the first draw's initial scroll.
     */
    private boolean isFirst;
    private boolean isToday;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The initial scroll is done here rather than in the setters because checkOriginOffsetY
        // needs the view height.
        if (isFirst) {
            if (isToday) {
                goToCurrent();
            } else {
                goToFirstEvent();
            }
            isFirst = false;
        }
        // The first title's baseline sits one font ascent below the scrolled top, so its text
        // starts at the top edge.
        float titleHeight = -mTitlePaint.getFontMetrics().top;
        titleHeight += originOffset.y;
        for (String title : mTitles) {
            // Titles are right-aligned at mPadding + widest title, so labels of different widths
            // end in one column.
            canvas.drawText(title, mPadding + mLargestTitleLength, titleHeight, mTitlePaint);
            titleHeight += mRowHeight;
        }

        // The grid starts one padding to the right of the title column.
        float lineOffsetX = mPadding * 2 + mLargestTitleLength;
        // Half the title text height puts grid line i at about the vertical middle of label i, and
        // calculateRect uses the same shift, so a start of 0 lands on the first line.
        float offsetY = (mTitlePaint.getFontMetrics().bottom - mTitlePaint.getFontMetrics().top) / 2;
        offsetY += originOffset.y;
        if (tableType == TABLE_TYPE_DAY) {
            mLinePaint.setStrokeWidth(1);
            for (int i = 0; i < mTitles.size(); i++) {
                canvas.drawLine(lineOffsetX, offsetY + mRowHeight * i, getWidth(), offsetY + mRowHeight * i, mLinePaint);
            }

            float contentWidth = getWidth();

            for (List<List<Agenda>> agendaList : mGroupedAgenda) {
                for (List<Agenda> agendas : agendaList) {
                    for (Agenda a : agendas) {
                        tmpRectF.set(a.getRectF().left, a.getRectF().top + originOffset.y,
                                a.getRectF().right, a.getRectF().bottom + originOffset.y);

                        // The card background is the agenda colour at about 10% alpha, with the
                        // solid colour bar drawn over its left edge.
                        mContentPaint.setColor(setAlpha(a.getColor(), 0.1f));
                        canvas.drawRoundRect(tmpRectF, mCornerRadius, mCornerRadius, mContentPaint);

                        mContentPaint.setColor(a.getColor());
                        mContentPaint.setTextAlign(Paint.Align.LEFT);

                        mPath.reset();
                        mPath.addRoundRect(tmpRectF.left, tmpRectF.top, Math.min(tmpRectF.left + mBarWidth, tmpRectF.right), tmpRectF.bottom,
                                mRadii, Path.Direction.CW);
                        canvas.drawPath(mPath, mContentPaint);

                        // Text is laid out only when there is room for more than one character
                        // plus the 20 px gap after the bar; otherwise only the card is drawn.
                        if (tmpRectF.right - tmpRectF.left - mBarWidth > mContentSize + 20) {
                            StaticLayout contentLayout = new StaticLayout(a.getContent(),
                                    new TextPaint(mContentPaint), (int) (tmpRectF
                                    .right
                                    - tmpRectF.left - mBarWidth - 20), Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

                            canvas.save();
                            canvas.translate(tmpRectF.left + mBarWidth + 20, tmpRectF.top);
                            contentLayout.draw(canvas);
                            canvas.restore();

                        }
                    }
                }
            }

            if (isToday) {
                Calendar calendar = Calendar.getInstance();
                // Fractional hours set the now-line position: 14:30 with a row height of 120 gives
                // (14 + 0.5) * 120 = 1740 px below the first grid line.
                float offset = (calendar.get(Calendar.HOUR_OF_DAY) + (float) calendar.get(Calendar.MINUTE) / 60) * mRowHeight;
                mContentPaint.setColor(ContextCompat.getColor(getContext(), R.color.red_default));
                mContentPaint.setStrokeWidth(4);
                canvas.drawLine(lineOffsetX, offsetY + offset, getWidth(), offsetY + offset, mContentPaint);
                canvas.drawCircle(lineOffsetX + mBarWidth, offsetY + offset, mBarWidth, mContentPaint);
            }
        } else {
            for (int i = 0; i < mTitles.size(); i++) {
                canvas.drawLine(lineOffsetX, offsetY + mRowHeight * i, getWidth(), offsetY + mRowHeight * i + 1, mLinePaint);
            }

            // Each of the seven day columns gets an equal share of the width right of the title
            // column, less one padding.
            float rectWidth = (getWidth() - lineOffsetX - mPadding) / 7;
            for (int i = 0; i < 7; i++) {
                // Column separators run from the first grid line to the last one.
                canvas.drawLine(lineOffsetX + i * rectWidth, offsetY, lineOffsetX + i * rectWidth + 1, offsetY + mRowHeight * (mTitles.size() - 1), mLinePaint);
                List<List<Agenda>> groupedAgendas = mGroupedMap.get(i);
                if (groupedAgendas != null && !groupedAgendas.isEmpty()) {
                    for (List<Agenda> segAgenda : groupedAgendas) {
                        // All cards in a segment share the column width equally, which gives the
                        // text width below.
                        int repeat = segAgenda.size();
                        for (Agenda a : segAgenda) {
                            RectF rectF = new RectF(a.getRectF());
                            rectF.offset(0, originOffset.y);

                            mContentPaint.setColor(setAlpha(a.getColor(), 0.1f));
                            canvas.drawRoundRect(rectF, mCornerRadius, mCornerRadius, mContentPaint);

                            mContentPaint.setColor(a.getColor());
                            mContentPaint.setTextAlign(Paint.Align.LEFT);

                            mPath.reset();
                            mPath.addRoundRect(rectF.left, rectF.top, Math.min(rectF.left + mBarWidth, rectF.right), rectF.bottom,
                                    mRadii, Path.Direction.CW);
                            canvas.drawPath(mPath, mContentPaint);

                            TextPaint textPaint = new TextPaint(mContentPaint);
                            float contentWidth = rectWidth / repeat;
                            if (contentWidth > mBarWidth + mContentSize) {
                                StaticLayout contentLayout = new StaticLayout(a.getContent(),
                                        new TextPaint(mContentPaint), (int) (contentWidth - mBarWidth), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
                                // Text too tall for the card is cut to a character count estimated
                                // from whole lines and an average glyph width of one text size.
                                if (contentLayout.getHeight() > rectF.bottom - rectF.top) {
                                    // Cut the text down to roughly what fits into the card
                                    int lineExceed = (int) ((rectF.bottom - rectF.top) / (contentLayout.getHeight() / contentLayout.getLineCount()));

                                    // Example: a card 150 px wide with a 9 px bar and 36 px text
                                    // gives 141/36 = 3 characters per line, so the first 6
                                    // characters are kept.
                                    int countPerLine = (int) ((rectF.right - rectF.left - mBarWidth) / mContentSize);
                                    String light = a.getContent().substring(0, lineExceed * countPerLine);
                                    contentLayout = new StaticLayout(light, textPaint, (int) (contentWidth - mBarWidth), Layout.Alignment.ALIGN_CENTER, 1, 0, true);
                                }

                                canvas.save();
                                canvas.translate(rectF.left + mBarWidth, rectF.top);
                                contentLayout.draw(canvas);
                                canvas.restore();
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Scrolls so the start of the current hour is at the top. Minutes are ignored here, unlike in
     * the now-line; the offset is clamped.
     */
    private void goToCurrent() {
        Calendar calendar = Calendar.getInstance();
        float offset = calendar.get(Calendar.HOUR_OF_DAY) * mRowHeight;
        originOffset.y = -offset;
        checkOriginOffsetY();
    }

    /**
     * Scrolls to the start of the list's first agenda; with no agendas the offset is left
     * unchanged.
     */
    private void goToFirstEvent() {
        if (mAgendas != null && mAgendas.size() > 0) {
            float offset = mAgendas.get(0).getStart() * mRowHeight;
            originOffset.y = -offset;
            checkOriginOffsetY();
        }
    }

    /**
     * Walks the agendas in list order. A new cluster starts when an agenda starts at or after the
     * latest end seen so far, or starts before 0. Within a cluster, an agenda starting more than
     * 0.5 rows after the previous agenda's start opens a new segment; otherwise it joins the last
     * one. Example: (1,3), (1.2,2), (2.5,4), (5,6) gives [[(1,3),(1.2,2)],[(2.5,4)]] and
     * [[(5,6)]].
     */
    private List<List<List<Agenda>>> groupAgenda(List<Agenda> agendas) {
        float end = 0;
        float start = 0;
        List<List<List<Agenda>>> lists = new ArrayList<>();
        for (Agenda a : agendas) {
            if (a.getStart() >= end || a.getStart() < 0) {
                lists.add(new ArrayList<>());
            }
            List<List<Agenda>> lists1 = lists.get(lists.size() - 1);
            if (!lists1.isEmpty() && a.getStart() - start > 0.5) {
                List<Agenda> list = new ArrayList<>();
                list.add(a);
                lists1.add(list);
            } else if (!lists1.isEmpty()) {
                List<Agenda> list = lists1.get(lists1.size() - 1);
                list.add(a);
            } else {
                List<Agenda> list = new ArrayList<>();
                list.add(a);
                lists1.add(list);
            }
            start = a.getStart();
            if (a.getEnd() > end) {
                end = a.getEnd();
            }
        }
        return lists;
    }

    /**
     * Rounds to the nearest whole pixel; 40 dp at density 2.75 gives 110.5, which becomes 110.
     */
    private static int dpToPx(Context context, float f) {
        final float density = context.getResources().getDisplayMetrics().density;
        return  (int) (f * density + 0.5f);
    }

    /**
     * Leaves the mode and the initial-scroll flag unchanged.
     */
    public void setTitle(List<String> titles) {
        mTitles = titles;
        requestLayout();
    }

    /**
     * Only affects day mode, whose grouping reads mAgendas; the mode and scroll flag are
     * unchanged.
     */
    public void setData(List<Agenda> agendas) {
        mAgendas = agendas;
        requestLayout();
    }

    public void setTitleAndData(List<String> titles, List<Agenda> agendas) {
        mTitles = titles;
        mAgendas = agendas;
        tableType = TABLE_TYPE_DAY;
        requestLayout();
    }

    /**
     * Resets isFirst, so the next draw scrolls again: to the current hour when isToday is true,
     * else to the first agenda.
     */
    public void setTitleAndData(List<String> titles, List<Agenda> agendas, boolean isToday) {
        mTitles = titles;
        mAgendas = agendas;
        tableType = TABLE_TYPE_DAY;
        this.isToday = isToday;
        isFirst = true;
        requestLayout();
    }

    /**
     * Switches to week mode; the map is read for day keys 0 to 6.
     */
    public void setTitleAndData(List<String> titles, HashMap<Integer, List<Agenda>> agendas) {
        mTitles = titles;
        mWeekAgendaMap = agendas;
        tableType = TABLE_TYPE_WEEK;
        requestLayout();
    }

    private void calculateRect() {
        // The widest title sets the label column width used by every x position here and in
        // onDraw.
        mLargestTitleLength = 0;
        for (String title : mTitles) {
            if (mTitlePaint.measureText(title) > mLargestTitleLength) {
                mLargestTitleLength = mTitlePaint.measureText(title);
            }
        }

        float offsetY = (mTitlePaint.getFontMetrics().bottom - mTitlePaint.getFontMetrics().top) / 2;

        if (tableType == TABLE_TYPE_DAY) {
            mGroupedAgenda = groupAgenda(mAgendas);
            // Card width in day mode: the view width less the title column and three paddings (two
            // left of the grid, one at the right edge).
            float contentWidth = getMeasuredWidth() - mLargestTitleLength - mPadding * 3;
            for (List<List<Agenda>> agendaList : mGroupedAgenda) {
                for (int i = 0; i < agendaList.size(); i++) {
                    List<Agenda> agendas = agendaList.get(i);
                    if (agendas.size() == 1) {
                        Agenda a = agendas.get(0);
                        float start = a.getStart();
                        float end = a.getEnd();
                        float top = start * mRowHeight + offsetY;
                        float bottom = end * mRowHeight + offsetY;
                        // A single-agenda segment spans to the right edge, indented by one bar
                        // width per earlier segment in its cluster, so later overlapping cards
                        // still show the bars beneath them.
                        float left = mPadding * 2 + mLargestTitleLength + mBarWidth * i;
                        float right = getMeasuredWidth() - mPadding;
                        a.setRectF(new RectF(left, top, right, bottom));
                    } else {
                        for (int j = 0; j < agendas.size(); j++) {
                            Agenda agenda = agendas.get(j);
                            float start = agenda.getStart();
                            float end = agenda.getEnd();
                            float top = start * mRowHeight + offsetY;
                            float bottom = end * mRowHeight + offsetY;
                            // Several agendas in segment i split the indented width evenly.
                            // Example: width 300, bar 9, i = 1 and two agendas give two cards
                            // 145.5 wide, starting 9 and 154.5 px right of the grid.
                            float left = mPadding * 2 + mLargestTitleLength + mBarWidth * i + (contentWidth - i * mBarWidth) / agendas.size() * j;
                            float right = left + (contentWidth - i * mBarWidth) / agendas.size();
                            agenda.setRectF(new RectF(left, top, right, bottom));
                        }
                    }
                }
            }
        } else {
            // Cleared so days that now have no agendas leave no stale segments for onDraw.
            mGroupedMap.clear();
            float lineOffsetX = mPadding * 2 + mLargestTitleLength;
            float rectWidth = (getMeasuredWidth() - lineOffsetX - mPadding) / 7;
            for (int i = 0; i < 7; i++) {
                List<Agenda> dayAgendas = mWeekAgendaMap.get(i);
                if (dayAgendas == null || dayAgendas.isEmpty()) {
                    continue;
                }
                List<List<Agenda>> segments = new ArrayList<>();
                // In week mode cluster boundaries are dropped and segments are not indented; each
                // segment only splits its day column.
                for (List<List<Agenda>> cluster : groupAgenda(dayAgendas)) {
                    segments.addAll(cluster);
                }
                mGroupedMap.put(i, segments);
                for (List<Agenda> segAgenda : segments) {
                    // Example: a 140 px column and a segment of 4 agendas give four cards 35 px
                    // wide, placed side by side.
                    float width = rectWidth / segAgenda.size();
                    for (int j = 0; j < segAgenda.size(); j++) {
                        Agenda a = segAgenda.get(j);
                        float left = lineOffsetX + i * rectWidth + width * j;
                        float top = a.getStart() * mRowHeight + offsetY;
                        float bottom = a.getEnd() * mRowHeight + offsetY;
                        a.setRectF(new RectF(left, top, left + width, bottom));
                    }
                }
            }
        }
    }

    /**
     * Exactly 0 only at the top, since checkOriginOffsetY pins any offset at or above 0 to 0.
     */
    public boolean isScrollToTop() {
        return originOffset.y == 0;
    }

    // Masks the colour with the given alpha while keeping its RGB part
    private static int setAlpha(int color, float alpha) {
        // The alpha byte is ANDed rather than replaced: 0.1 gives (int)(25.5 + 0.5) = 26, so an
        // opaque colour gets alpha 26, while a colour whose alpha is already lower can end up
        // lower still.
        return color & ((((int) (alpha * 255.0f + 0.5f)) << 24) + 0x00FFFFFF);
    }

    public void setOnTableItemClickListener(OnTableItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the tapped agenda's getId() and getCalendarId(), in that order.
     */
    public interface OnTableItemClickListener {
        void onTableItemClick(String gid, String groupName);
    }
}
