/*
 * Shows a list of choices in a bottom sheet, with an optional cancel row below a separator, and
 * reports which choice was tapped through DialogInterface click callbacks. Callers set everything
 * on the nested Builder, whose create() hands it to the fragment. The fragment keeps that Builder
 * as shared configuration, read by each lifecycle step and by the adapter at bind time. Items are
 * copied from the Builder into the adapter's own list when the fragment is constructed, so later
 * edits go through setItems, or through getItems followed by refreshItemsView. On a tap the sheet
 * may dismiss itself first, then the item's own listener or the Builder's shared listener gets the
 * item's which value, or BUTTON_CANCEL for the cancel row.
 */
package com.norvavio.woa.lib.wui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.norvavio.woa.lib.utils.WExceptionUtils;
import com.norvavio.woa.lib.wlog.WLog;
import com.norvavio.woa.lib.wui.R;
import com.norvavio.woa.lib.wui.recyclerview.RecyclerItemClickListener;
import com.norvavio.woa.lib.wui.uimode.UiModeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 从底部弹出的菜单
 * <pre>
 * {@code
 *        WBottomSheetDialogFragment bottomSheetDialogFragment = new WBottomSheetDialogFragment.Builder()
 *                 .addButton("按钮1", 0, Color.RED, null)
 *                 .addButton("按钮2", 1, Color.GREEN, null)
 *                 .addButton("按钮3", 2, Color.YELLOW, null)
 *                 .addButton("按钮4", 3, Color.BLUE, null)
 *                 .setCancelable(true)
 *                 .isAutoDismiss(true)  (默认开启，如果不想手动消失可设）
 *                 .setOnClickListener(new DialogInterface.OnClickListener() {
 *                     &#064;Override
 *                     public void onClick(DialogInterface dialog, int which) {
 *                         // 业务处理
 *                     }
 *                 })
 *                 .create();
 *         bottomSheetDialogFragment.show(getSupportFragmentManager(), "WBottomSheetDialogFragment");
 *  }
 *  </pre>
 */
public class WBottomSheetDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener, DialogInterface {

    /**
     * Used unless setLayout replaces it; onViewCreated looks up the list, cancel text and
     * separator by id, and each may be absent in a custom layout because the init methods return
     * early when a view is missing.
     */
    private static final int DEFAULT_LAYOUT = R.layout.wui_dialog_fragment_bottom_sheet;

    /**
     * Used unless setItemLayout replaces it; the view holder expects a tv_bottom_sheet_item text
     * view and optionally a tv_bottom_sheet_sub_item one.
     */
    private static final int DEFAULT_ITEM_LAYOUT = R.layout.wui_list_item_bottom_sheet;

    /**
     * Read live rather than copied, so Builder setters called after create() still affect values
     * read later, but not the item list, which was copied in the constructor.
     */
    private Builder mBuilder;

    private RecyclerView mRecyclerView;

    private TextView mCancelView;

    private View mSpliteView;

    /**
     * Created in the constructor, so getItems, setItems and refreshItemsView work before the view
     * exists.
     */
    private MyAdapter mMyAdapter;

    /**
     * The which value given to click listeners for the cancel row; item which values must differ
     * from it so a shared listener can tell the two apart.
     */
    public static final int BUTTON_CANCEL = -99999;

    /**
     * The framework recreates fragments through the no-arg constructor, which yields default
     * settings and an empty item list, so a recreated sheet does not keep what the original
     * Builder held.
     */
    public WBottomSheetDialogFragment() {
        this(new Builder());
    }

    /**
     * Copies the builder's current items into the adapter, so buttons added to the Builder after
     * this point do not appear in this sheet.
     */
    public WBottomSheetDialogFragment(Builder builder) {
        mBuilder = builder;
        mMyAdapter = new MyAdapter(mBuilder.items, mBuilder.itemLayoutResId);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new WBottomSheetDialog(getContext(), R.style.wuiBottomSheetStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null != getDialog()) {
            WeakRefCancelOrDismissListener.attach(this);
        }
        // Inflated without attaching to the container, because the dialog fragment places the
        // returned view itself.
        return inflater.inflate(mBuilder.layoutResId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiModeHelper.attach(this, view);
        mRecyclerView = view.findViewById(R.id.rv_bottom_sheet_menu);
        mCancelView = view.findViewById(R.id.tv_bottom_sheet_cancel);
        mSpliteView = view.findViewById(R.id.v_bottom_sheet_divider);
        initRecyclerview();
        initCancelView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(), by which point the dialog and its window exist; clearing
        // FLAG_DIM_BEHIND and setting dimAmount to 0 leaves the screen behind undimmed, while the
        // default false keeps the theme's dim.
        if (mBuilder.backgroundTransparent && null != getDialog() && null != getDialog().getWindow()) {
            Window window = getDialog().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // The caller's listener runs after the base handling and receives the dialog as the
        // interface, not this fragment.
        if (null != mBuilder.onCancelListener) {
            mBuilder.onCancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Same order as onCancel; dismissals from cancel(), from auto-dismissing item taps and
        // from the cancel row all arrive here.
        super.onDismiss(dialog);
        if (null != mBuilder.onDismissListener) {
            mBuilder.onDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 初始化取消按钮
     */
    private void initCancelView() {

        // A custom layout may omit the cancel text view, in which case neither it nor the
        // separator is configured.
        if (null == mCancelView) {
            return;
        }

        // The cancel row appears only after setCancelButton was called; otherwise it and the
        // separator are hidden even if the layout shows them.
        if (mBuilder.isShowCancel) {
            mCancelView.setVisibility(View.VISIBLE);
            mCancelView.setOnClickListener(this);

            // -1 marks an unset size; setTextSize(float) reads the value as SP, so 18 gives 18sp.
            if (mBuilder.buttonSizeSP != -1) {
                mCancelView.setTextSize(mBuilder.buttonSizeSP);
            }

            // A null text keeps whatever text the layout defines.
            if (null != mBuilder.cancelButtonText) {
                mCancelView.setText(mBuilder.cancelButtonText);
            }
            // -1 marks an unset colour and falls back to the theme-aware primary text colour;
            // opaque white also has the int value -1, so it cannot be picked this way.
            if (mBuilder.cancelButtonColor != -1) {
                mCancelView.setTextColor(mBuilder.cancelButtonColor);
            } else {
                UiModeHelper.setTextColor(mCancelView, com.norvavio.woa.lib.wui.R.color.kd_color_text_primary);
            }

            // Returning here skips only the separator; the cancel text is already fully set up.
            if (null == mSpliteView) {
                return;
            }
            mSpliteView.setVisibility(View.VISIBLE);
            // The height is in raw pixels, and is changed only when the separator already has
            // layout params.
            if (mBuilder.spliteLineHeightPx != -1) {
                ViewGroup.LayoutParams layoutParams = mSpliteView.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.height = mBuilder.spliteLineHeightPx;
                    mSpliteView.setLayoutParams(layoutParams);
                }
            }

            // Same -1 marker as the cancel colour; unset falls back to the plate background
            // colour.
            if (mBuilder.spliteLineColor != -1) {
                mSpliteView.setBackgroundColor(mBuilder.spliteLineColor);
            } else {
                UiModeHelper.setBackgroundResource(mSpliteView, com.norvavio.woa.lib.wui.R.color.kd_color_background_plate);
            }
        } else {
            // Hiding both keeps a layout from showing an empty cancel row with its separator.
            mCancelView.setVisibility(View.GONE);

            if (null == mSpliteView) {
                return;
            }
            mSpliteView.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化显示列表
     */
    private void initRecyclerview() {
        if (null == mRecyclerView) {
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mMyAdapter);
        // The default is a colour resource, which ContextCompat.getDrawable turns into a colour
        // drawable; -1 adds no divider at all.
        if (mBuilder.dividerItemDecorationResId != -1) {
            DividerItemDecoration dividerItem = new DividerItemDecoration(mRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            dividerItem.setDrawable(ContextCompat.getDrawable(mRecyclerView.getContext(), mBuilder.dividerItemDecorationResId));
            mRecyclerView.addItemDecoration(dividerItem);
        }
        // Taps are detected by a touch listener on the whole list rather than per-row click
        // listeners, so item layouts need no clickable views.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mRecyclerView, new RecyclerItemClickListener.SimpleOnItemClickListener() {
            @Override
            public void onItemClick(MotionEvent e, View view, int position) {

                try {
                    // Dismissal starts before the callback; with auto-dismiss off, the callback
                    // must call dismiss() or cancel() itself to close the sheet.
                    if (mBuilder.isAutoDismiss) {
                        dismiss();
                    }
                    // The position indexes the adapter's own list, which setItems may have
                    // replaced after creation.
                    ItemBean itemBean = mMyAdapter.items.get(position);
                    // A per-item listener overrides the Builder's shared one: an item added with a
                    // listener never reaches setOnClickListener's listener, while one added with
                    // null does. Both get this fragment as the DialogInterface.
                    if (null != itemBean.onClickListener) {
                        itemBean.onClickListener.onClick(WBottomSheetDialogFragment.this, itemBean.which);
                    } else if (null != mBuilder.onClickListener) {
                        mBuilder.onClickListener.onClick(WBottomSheetDialogFragment.this, itemBean.which);
                    }
                } catch (Exception ex) {
                    // Any exception from the lookup or from a listener is logged and swallowed, so
                    // a failing callback does not propagate out of touch handling.
                    WLog.logError("wui-WBottomSheetDialogFragment", WExceptionUtils.Companion.getStackTrace(ex));
                }
            }
        }));
    }


    /**
     * Lets callbacks close the sheet through DialogInterface; it dismisses the fragment rather
     * than calling the dialog's cancel, so it follows the dismiss path.
     */
    @Override
    public void cancel() {
        dismiss();
    }

    /**
     * Returns the adapter's live list; changing it directly needs refreshItemsView() to redraw.
     */
    public List<ItemBean> getItems() {
        return mMyAdapter.items;
    }

    /**
     * 手动的设置默认值
     *
     * @param items
     */
    public void setItems(List<ItemBean> items) {
        // Copies first because items may be the very list getItems() returned; without the copy,
        // clear() would empty it, addAll would add nothing and the sheet would go blank.
        List<ItemBean> newItems = new ArrayList<>(items);
        mMyAdapter.items.clear();
        mMyAdapter.items.addAll(newItems);
        mMyAdapter.notifyDataSetChanged();
    }

    /**
     * 手动刷新显示的view内容
     */
    public void refreshItemsView() {
        if (null != mMyAdapter) {
            mMyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 取消点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // With auto-dismiss on, the sheet closes for any view routed here, before the id check.
        if (mBuilder.isAutoDismiss) {
            dismiss();
        }
        // initCancelView registers this listener only on the cancel text view.
        if (v.getId() == R.id.tv_bottom_sheet_cancel) {
            // Dismisses a visible sheet even when auto-dismiss is off, so the cancel row closes it
            // whatever isAutoDismiss says.
            if (isVisible()) {
                dismiss();
            }
            // A dedicated cancel listener wins; otherwise the shared listener gets BUTTON_CANCEL,
            // so which == -99999 marks a cancel tap there.
            if (null != mBuilder.cancelClickListener) {
                mBuilder.cancelClickListener.onClick(this, BUTTON_CANCEL);
            } else if (null != mBuilder.onClickListener) {
                mBuilder.onClickListener.onClick(this, BUTTON_CANCEL);
            }
        }
    }

    /**
     * build类，负责本类的创建
     */
    // region build
    public static class Builder implements IDialog {

        private int layoutResId = DEFAULT_LAYOUT;

        private int itemLayoutResId = DEFAULT_ITEM_LAYOUT;

        private DialogInterface.OnClickListener onClickListener;

        private DialogInterface.OnClickListener cancelClickListener;

        private DialogInterface.OnCancelListener onCancelListener;

        private DialogInterface.OnDismissListener onDismissListener;

        /**
         * Items accumulate across addButton and addButtons in call order; duplicates are kept.
         */
        private List<ItemBean> items = new ArrayList<>();

        /**
         * -1 here and in the other int fields below, except the divider, means unset and falls
         * back to the layout or theme default.
         */
        private int buttonSizeSP = -1;

        /**
         * On by default, so item and cancel taps close the sheet before their callbacks run.
         */
        private boolean isAutoDismiss = true;

        private boolean isCancelable = true;

        private boolean backgroundTransparent = false;

        /**
         * Unlike the other int fields this defaults to a real resource, so a list divider is drawn
         * unless -1 is set.
         */
        private int dividerItemDecorationResId = com.norvavio.woa.lib.wui.R.color.kd_color_line_light;

        private int spliteLineHeightPx = -1;

        private int spliteLineColor = -1;

        private String cancelButtonText = null;

        private int cancelButtonColor = -1;

        /**
         * Only setCancelButton turns the cancel row on, and no setter turns it off again.
         */
        private boolean isShowCancel = false;

        /**
         * 自定义最后一项
         *
         * @param cancelButtonText 按钮显示的文字
         * @param cancelButtonColor 按钮文字的颜色，如果为-1则使用默认值
         * @param cancelClickListener 按钮事件
         */
        @Override
        public Builder setCancelButton(String cancelButtonText, int cancelButtonColor, DialogInterface.OnClickListener cancelClickListener) {
            // Calling this shows the cancel row; a null text keeps the layout's own text.
            this.isShowCancel = true;
            this.cancelClickListener = cancelClickListener;
            this.cancelButtonColor = cancelButtonColor;
            this.cancelButtonText = cancelButtonText;
            return this;
        }

        /**
         * 自定义背景分割控件的颜色与高度
         *
         * @param spliteLineColor  分割控件的颜色
         * @param spliteLineHeightPx 分割控件的高度，像素单位
         */
        @Override
        public Builder setSpliteLine(int spliteLineColor, int spliteLineHeightPx) {
            this.spliteLineColor = spliteLineColor;
            // Either value may be -1 to keep the default for that part alone.
            this.spliteLineHeightPx = spliteLineHeightPx;
            return this;
        }

        /**
         * 设置列表分割线，为-1时不显示分割线
         *
         * @param dividerItemDecorationResId drawable资源
         */
        @Override
        public Builder setDividerItemDecoration(int dividerItemDecorationResId) {
            // Must be a drawable or colour resource id, since it goes to
            // ContextCompat.getDrawable.
            this.dividerItemDecorationResId = dividerItemDecorationResId;
            return this;
        }

        /**
         * 设置样式
         *
         * @param layoutResId 布局文件，默认为 DEFAULT_LAYOUT
         */
        @Override
        public Builder setLayout(int layoutResId) {
            // The layout should provide the ids looked up in onViewCreated; the list, cancel row
            // or separator is skipped when its id is missing.
            this.layoutResId = layoutResId;
            return this;
        }

        /**
         * 设置item布局样式
         *
         * @param itemLayoutResId Item布局，默认为 DEFAULT_ITEM_LAYOUT
         */
        @Override
        public Builder setItemLayout(int itemLayoutResId) {
            this.itemLayoutResId = itemLayoutResId;
            return this;
        }

        /**
         * 是否允许取消
         *
         * @param isCancelable 默认为true
         */
        @Override
        public Builder setCancelable(boolean isCancelable) {
            // Applied by create() through DialogFragment.setCancelable, which controls cancelling
            // by back press and outside touch.
            this.isCancelable = isCancelable;
            return this;
        }

        /**
         * 自动关闭Dialog
         *
         * @param isAutoDismiss 默认为true
         */
        @Override
        public Builder isAutoDismiss(boolean isAutoDismiss) {
            // The cancel row still dismisses a visible sheet when this is false.
            this.isAutoDismiss = isAutoDismiss;
            return this;
        }

        /**
         * 背景是否透明
         *
         * @param backgroundTransparent true为透明,默认为false显示背景
         */
        @Override
        public Builder backgroundTransparent(boolean backgroundTransparent) {
            // Read in onStart, so it has to be set before the sheet is shown.
            this.backgroundTransparent = backgroundTransparent;
            return this;
        }

        /**
         * 按钮的文字大小，单位SP
         *
         * @param buttonSizeSP 不设置则使用默认值
         */
        @Override
        public Builder setButtonSize(int buttonSizeSP) {
            // Applies to list items and the cancel row; when unset, items use 16dp while the
            // cancel row keeps its layout size.
            this.buttonSizeSP = buttonSizeSP;
            return this;
        }

        /**
         * dismiss的事件回调监听
         */
        @Override
        public Builder setOnDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * cancel的事件回调监听
         */
        @Override
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * 按钮的回调监听
         */
        @Override
        public Builder setOnClickListener(DialogInterface.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        /**
         * List选项内容
         *
         * @param text  按钮的文字
         * @param which 点击的返回值，不能为BUTTON_CANCEL
         * @param color 按钮的颜色
         */
        @Override
        public Builder addButton(String text, int which, int color, DialogInterface.OnClickListener listener) {
            // A listener given here overrides the Builder's shared onClickListener for this item
            // only.
            items.add(new ItemBean(text, which, color, listener));
            return this;
        }

        /**
         * list集合内容，需要完整，包括颜色、点击事件
         *
         * @param items 所有的列表选项
         */
        @Override
        public Builder addButtons(List<ItemBean> items) {
            // Appended after items already added; the passed list itself is not kept.
            this.items.addAll(items);
            return this;
        }


        /**
         * 创建dialog，创建后调用show方法显示
         */
        public WBottomSheetDialogFragment create() {
            // Each call makes a new fragment that reads this same Builder for settings but holds
            // its own copy of the items.
            WBottomSheetDialogFragment dialogFragment = new WBottomSheetDialogFragment(this);
            // The fragment's own cancelable flag is what the dialog honours, so the Builder value
            // is pushed onto it here.
            dialogFragment.setCancelable(isCancelable);
            return dialogFragment;
        }
    }
    // endregion build

    /**
     * 对外开放的接口
     */
    public interface IDialog {

        /**
         * Each method returns the Builder, so settings chain into one expression ending in
         * create().
         */
        Builder addButton(String text, int which, int color, DialogInterface.OnClickListener listener);

        Builder addButtons(List<ItemBean> items);

        Builder backgroundTransparent(boolean backgroundTransparent);

        Builder isAutoDismiss(boolean isAutoDismiss);

        Builder setButtonSize(int buttonSizeSP);

        Builder setCancelButton(String cancelButtonText, @ColorInt int cancelButtonColor, DialogInterface.OnClickListener cancelClickListener);

        Builder setCancelable(boolean isCancelable);

        Builder setDividerItemDecoration(int dividerItemDecorationResId);

        Builder setItemLayout(int itemLayoutResId);

        Builder setLayout(int layoutResId);

        Builder setOnCancelListener(OnCancelListener onCancelListener);

        Builder setOnClickListener(DialogInterface.OnClickListener onClickListener);

        Builder setOnDismissListener(OnDismissListener onDismissListener);

        Builder setSpliteLine(@ColorInt int spliteLineColor, int spliteLineHeightPx);

    }

    /**
     * One list row: text and optional sub text, the which value reported on tap, a text colour
     * where -1 means the theme colour, and an optional per-row listener.
     */
    public static class ItemBean {
        /**
         * Leaves color at -1 and the listener null, so a tap on this row goes to the Builder's
         * shared listener.
         */
        public ItemBean(String text, int which) {
            this.text = text;
            this.which = which;
        }

        public ItemBean(String text, int which, int color, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.which = which;
            this.color = color;
            this.onClickListener = listener;
        }

        public ItemBean(String text, int which, int color, DialogInterface.OnClickListener listener, String subText) {
            this.text = text;
            this.which = which;
            this.color = color;
            this.onClickListener = listener;
            this.subText = subText;
        }

        public String text;
        /**
         * Null or empty hides the sub text view when the row is bound.
         */
        public String subText;
        public int which;
        @ColorInt
        public int color = -1;
        public DialogInterface.OnClickListener onClickListener;

    }

    /**
     * itemSubText is null when a custom item layout has no tv_bottom_sheet_sub_item view.
     */
    static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView itemText;

        public TextView itemSubText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemText = itemView.findViewById(R.id.tv_bottom_sheet_item);
            itemSubText = itemView.findViewById(R.id.tv_bottom_sheet_sub_item);
        }
    }

    /**
     * An inner class rather than a static one, because binding reads mBuilder.buttonSizeSP from
     * the enclosing fragment.
     */
    class MyAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        /**
         * Filled by copying, so the Builder's list and this one can diverge.
         */
        public List<ItemBean> items = new ArrayList<>();

        private int itemLayoutResId = DEFAULT_ITEM_LAYOUT;

        public MyAdapter(int itemLayoutResId) {
            this.itemLayoutResId = itemLayoutResId;
        }

        public MyAdapter(List<ItemBean> items, int itemLayoutResId) {
            this.items.addAll(items);
            this.itemLayoutResId = itemLayoutResId;
        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the row root's layout_ attributes, leaving the
            // layout manager to supply default row params.
            View view = View.inflate(parent.getContext(), itemLayoutResId, null);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder viewholder, int position) {
            try {
                ItemBean mItemBean = items.get(position);
                viewholder.itemText.setText(mItemBean.text);
                // The sub text view is made visible when there is sub text and hidden when there
                // is none.
                if (null != mItemBean.subText && !mItemBean.subText.isEmpty()) {
                    viewholder.itemSubText.setVisibility(View.VISIBLE);
                    viewholder.itemSubText.setText(mItemBean.subText);
                } else if (null != viewholder.itemSubText) {
                    viewholder.itemSubText.setVisibility(View.GONE);
                }
                // Colour and size are set on every bind, not only when customised, because a
                // recycled holder would otherwise keep the previous row's values.
                if (mItemBean.color != -1) {
                    viewholder.itemText.setTextColor(mItemBean.color);
                } else {
                    UiModeHelper.setTextColor(viewholder.itemText, com.norvavio.woa.lib.wui.R.color.kd_color_text_primary);
                }

                if (mBuilder.buttonSizeSP != -1) {
                    viewholder.itemText.setTextSize(mBuilder.buttonSizeSP);
                } else {
                    // The default is in dip while a set size is in SP, so 16 here and
                    // setButtonSize(16) differ once the system font scale is not 1.
                    viewholder.itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                }
            } catch (Exception e) {
                // Logged and swallowed so one failing row does not abort binding.
                WLog.logError("wui-WBottomSheetDialogFragment", WExceptionUtils.Companion.getStackTrace(e));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        //加入主线程运行

        if (null != getActivity()) {
            // An attached fragment posts to the UI thread via its activity; a new fragment has no
            // activity yet, so a first show() runs showF directly on the calling thread.
            getActivity().runOnUiThread(() -> {
                showF(manager, tag);
            });
        } else {
            showF(manager, tag);
        }
    }

    private void showF(@NonNull FragmentManager manager, @Nullable String tag) {
        // Committing the show transaction after the manager saved its state would throw
        // IllegalStateException, so in that case the sheet is silently not shown.
        if (!manager.isStateSaved()) {
            super.show(manager, tag);
        }
    }
}
