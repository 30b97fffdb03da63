/*
 * Shows a seven-column grid of emojis, with an optional recent section above the full list, and a
 * delete icon placed over the grid. refresh builds a flat item list of spacers, title strings and
 * Emoji objects and records where each emoji run starts, and the span lookup and item decoration
 * use those ranges to lay out rows. Clicks, long clicks, delete taps and drags are passed to the
 * EmojiPanelViewListener, and each click is also recorded in EmotionViewModel's recent list. The
 * panel does not reload after a click, so the recent section changes only on the next refresh
 * call.
 */
package com.norvavio.woa.sdk.sticker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvavio.woa.lib.utils.WAppRuntime;
import com.norvavio.woa.lib.utils.WDisplayUtil;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;
import com.norvavio.woa.lib.wui.widget.multitype.Items;
import com.norvavio.woa.lib.wui.widget.multitype.MultiTypeAdapter;
import com.norvavio.woa.sdk.sticker.R;
import com.norvavio.woa.sdk.sticker.model.Emoji;
import com.norvavio.woa.sdk.sticker.ui.listener.EmotionItemClickListener;
import com.norvavio.woa.sdk.sticker.ui.vh.EmotionItemViewBinder;
import com.norvavio.woa.sdk.sticker.ui.vh.EmotionSpaceViewBinder;
import com.norvavio.woa.sdk.sticker.ui.vh.EmotionTitleViewBinder;

import java.util.List;

public class EmojiPanel extends FrameLayout {
    private RecyclerView mRvExpression;
    private MultiTypeAdapter mEmojiAdapter;
    private ImageView ivDeleteView;
    private EmojiPanelViewListener mEmojiPanelListener;

    /**
     * Each range holds {index of the first emoji, item count right after that run was added};
     * mRecentRange is null when there are no recent emojis.
     */
    private int[] mRecentRange, mAllRange;

    public EmojiPanel(Context context) {
        this(context, null);
    }

    public EmojiPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates with attachToRoot set to true before initViews runs, because findViewById needs the
     * inflated children; initData runs after that because the decoration it installs reads
     * ivDeleteView and is added to mRvExpression.
     */
    public EmojiPanel(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_emoji_panel_view, this, true);
        initViews();
        initData(context);
    }

    private void initViews() {
        mRvExpression = findViewById(R.id.rv_emoji_panel);
        ivDeleteView = findViewById(R.id.iv_delete_icon);
        ivDeleteView.setOnClickListener(view -> {
            if (mEmojiPanelListener != null) {
                mEmojiPanelListener.onDeleteViewClick();
            }
        });
        // Reports every finger lift inside the grid as a slide, even one that did not scroll.
        mRvExpression.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (mEmojiPanelListener != null) {
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_UP:
                            mEmojiPanelListener.onSlide();
                            break;
                    }
                }
                // Always returns false, so the grid still receives every touch, including taps and
                // scrolls.
                return false;
            }
        });
        // Reports a slide only when a drag begins, not on each scrolled pixel.
        mRvExpression.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState && mEmojiPanelListener != null) {
                    mEmojiPanelListener.onSlide();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void initData(final Context context) {
        mEmojiAdapter = new MultiTypeAdapter();
        mEmojiAdapter.register(EmotionSpaceViewBinder.Obj.class, new EmotionSpaceViewBinder());
        mEmojiAdapter.register(String.class, new EmotionTitleViewBinder());
        mEmojiAdapter.register(Emoji.class, new EmotionItemViewBinder(new EmotionItemClickListener<Emoji>() {

            @Override
            public void emotionItemClick(Emoji emoji) {
                if (mEmojiPanelListener != null) {
                    mEmojiPanelListener.emotionItemClick(emoji);
                }
                // Records the click as most recent after notifying the listener; the grid is not
                // rebuilt here.
                EmotionViewModel.getInstance().onInsertEmotion(emoji);
            }

            @Override
            public void emotionItemLongClick(View view, int position, Emoji emoji) {
                if (mEmojiPanelListener != null) {
                    mEmojiPanelListener.emotionItemLongClick(view, position, emoji);
                }
            }
        }));
        // Seven columns matches EmotionViewModel.MAX_COUNT, so the recent section fits in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title strings and spacer objects take the full row of 7 spans, so each emoji
                // section starts at column 0.
                Object o = mEmojiAdapter.getItems().get(position);
                if (o instanceof String || o instanceof EmotionSpaceViewBinder.Obj) {
                    return 7;
                } else {
                    return 1;
                }
            }
        });

        mRvExpression.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Views of type TextView or Space get no offset, and no offset is set until the
                // grid has a measured width and an adapter.
                boolean isTitleViewOrSpaceView = view instanceof TextView || view instanceof Space;
                // 最大宽度－RecyclerView的内嵌距离／行上表情个数
                if (parent.getMeasuredWidth() > 0 && parent.getAdapter() != null && !isTitleViewOrSpaceView) {
                    // RecyclerView的宽度减去其内间距，然后除以一行表情个数
                    int spaceWidth = (parent.getMeasuredWidth() - parent.getPaddingStart() - parent.getPaddingEnd()) / 7;
                    int clientWidth;
                    int position = parent.getChildAdapterPosition(view);
                    /////////////////////////////////View测量宽度流程//////////////////////////////////////////////
                    // View的宽度是有SpecSize和SpecMode共同决定的，他俩的关系如下：
                    // 1.当SpecMode为AT_MOST和EXACTLY的时候SpecSize的值等价于View的宽度
                    // 2.当SpecModee为UNSPECIFIED模式时（当RecyclerView的长宽模式为WRAP_CONTENT的时候会有这种情况出现）宽度由View的重写onMeasure方法确定。
                    /////////////////////////////////////////////////////////////////////////

                    //getWidth的话有可能取的是getMeasureWidth，因此如果这个时候还在measure过程中的话会返回0
                    if (view.getWidth() == 0) {
                        clientWidth = view.getLayoutParams().width;
                    } else {
                        clientWidth = view.getWidth();
                    }
                    // The column is the offset from the start of the section modulo 7, which is
                    // valid because every section begins on a new row.
                    if (mRecentRange != null && position >= mRecentRange[0] && position <= mRecentRange[1]) {
                        setViewMargin(outRect, clientWidth, spaceWidth, (position - mRecentRange[0]) % 7);
                    } else if (mAllRange != null && position >= mAllRange[0] && position <= mAllRange[1]) {
                        setViewMargin(outRect, clientWidth, spaceWidth, (position - mAllRange[0]) % 7);
                    }
                }
            }

            // Leaves the first column unshifted and moves column index right by index/6 of each
            // cell's spare width, so spare space is shared evenly across six gaps; for an inner
            // width of 672 the cell is 96, and an 80-wide icon in column 3 gets (3*16)/6 = 8 and
            // in column 6 gets 16, ending flush at 672.
            private void setViewMargin(Rect outRect, int clientWidth, int spaceWidth, int index) {
                if (index == 0) {
                    return;
                }
                outRect.left = index * (spaceWidth - clientWidth) / 6;
            }


            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();

                // Skips fading until the delete icon has a height, because a height of 0 would
                // make the ratio below infinite.
                if (childCount > 0 && ivDeleteView.getHeight() > 0) {

                    for (int i = 0; i < childCount; i++) {
                        View child = parent.getChildAt(i);
                        if (child instanceof TextView || child instanceof Space) {
                            continue;
                        }

                        // An emoji that ends at or left of the delete icon's left edge is fully
                        // shown and clickable.
                        if (child.getLeft() <= ivDeleteView.getLeft() && child.getRight() <= ivDeleteView.getLeft()) {
                            child.setAlpha(1f);
                            child.setEnabled(true);
                        } else {
                            // 与删除按钮重叠的表情逐渐淡出
                            int realHeight = (parent.getTop() + child.getBottom()) - ivDeleteView.getTop();
                            // Alpha drops by twice the overlap divided by the icon height; with a
                            // 40 px icon, an overlap of 4 gives 0.8 and an overlap of 10 gives
                            // 0.5, and the overlap is the child's bottom plus the grid's top minus
                            // the icon's top.
                            float alpha = 1 - (float) ((realHeight / (ivDeleteView.getHeight() * 1.0)) * 2);
                            child.setAlpha(alpha);
                            // Clicks are allowed only when alpha is at least 0.8 or at most 0, so
                            // a half-faded emoji is disabled.
                            child.setEnabled(child.getAlpha() <= 0f || child.getAlpha() >= 0.8);

                        }
                    }
                }
            }
        });
        mRvExpression.setLayoutManager(gridLayoutManager);
        mRvExpression.setAdapter(mEmojiAdapter);
    }

    /**
     * For 3 recent emojis the list is: spacer 0, title 1, emojis 2 to 4 (recentRange {2,5}),
     * spacer 5, title 6, then all emojis starting at 7; with no recent emojis the full list starts
     * at 0.
     */
    public void refresh() {
        Items items = new Items();
        int[] recentRange = new int[2], allRange = new int[2];
        List<Emoji> emojis = EmotionViewModel.getInstance().getRecentEmotions();
        if (emojis != null && !emojis.isEmpty()) {
            items.add(new EmotionSpaceViewBinder.Obj(WDisplayUtil.dip2px(16.0F)));
            items.add(WAppRuntime.getApplication().getResources().getString(R.string.recent_emojis));
            recentRange[0] = items.size();
            items.addAll(emojis);
            recentRange[1] = items.size();
            items.add(new EmotionSpaceViewBinder.Obj(WDisplayUtil.dip2px(16.0F)));
            items.add(WAppRuntime.getApplication().getResources().getString(R.string.all_emojis));
        } else {
            recentRange = null;
        }
        allRange[0] = items.size();
        items.addAll(Emoji.getEmojis());
        allRange[1] = items.size();

        // Adds an 80 dp full-width spacer after the last emoji row.
        items.add(new EmotionSpaceViewBinder.Obj(WDisplayUtil.dip2px(80.0F)));

        setItems(items, recentRange, allRange);
    }

    /**
     * Stores the ranges before updating the adapter so the decoration reads the new ranges in the
     * next layout; the parameter shadows the field, hence the use of this.
     */
    public void setItems(Items items, int[] recentRange, int[] mAllRange) {
        mRecentRange = recentRange;
        this.mAllRange = mAllRange;
        if (mEmojiAdapter != null) {
            mEmojiAdapter.setItems(items);
            mEmojiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The enabled state uses the enable drawable tinted with the primary icon color; the disabled
     * state uses the disable drawable with a null tint.
     */
    public void setDeleteAble(boolean enable) {
        if (ivDeleteView != null) {
            ivDeleteView.setEnabled(enable);
            if (enable) {
                UiModeHelper.setImageResource(ivDeleteView, R.drawable.ic_delete_edit_msg_enable);
                UiModeHelper.setImageTint(ivDeleteView, R.color.kd_color_icon_primary);
            } else {
                UiModeHelper.setImageResource(ivDeleteView, R.drawable.ic_delete_edit_msg_disable);
                UiModeHelper.setImageTint(ivDeleteView, null);
            }
        }
    }

    public interface EmojiPanelViewListener {
        void onSlide();

        void onDeleteViewClick();

        void emotionItemClick(Emoji emoji);

        /**
         * Receives the emoji as Object even though the panel always passes an Emoji.
         */
        void emotionItemLongClick(View view, int position, Object emoji);
    }

    public void setEmojiPanelViewListener(EmojiPanelViewListener emojiPanelViewListener) {
        mEmojiPanelListener = emojiPanelViewListener;
    }
}
