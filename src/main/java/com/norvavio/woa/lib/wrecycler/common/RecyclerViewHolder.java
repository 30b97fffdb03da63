/*
 * Holder that finds child views by id on first use, caches them, and offers chainable setters plus
 * shortcuts to the item view's Context and Resources. Each setter goes through getView, so the
 * cache fills lazily as binding code touches views.
 */
package com.norvavio.woa.lib.wrecycler.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description 通用快捷获取ViewHolder内部View的类，减少重复的View查找相关代码
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to the view found for it. An entry holding null or a ViewStub is looked up
     * again on the next call.
     */
    private SparseArray<View> views = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * 通过viewId获取控件
     *
     * @param viewId
     * @return
     **/
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // A ViewStub is looked up again because inflating it replaces it in the layout, after
        // which a stub with the same inflated id resolves to the real view. A missing id caches
        // null and is retried each time.
        if (view == null || view instanceof ViewStub) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so requesting the wrong view type throws ClassCastException at
        // the caller's assignment, and a missing id returns null.
        return (T) view;
    }

    public Resources getResources() {
        return getContext().getResources();
    }

    public String getString(@StringRes int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public String getString(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public int getColor(@ColorRes int id) {
        // Works on all API levels; the themed overload below needs API 23.
        return getResources().getColor(id);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public int getColor(@ColorRes int id, @Nullable Resources.Theme theme) {
        return getResources().getColor(id, theme);
    }

    public int getDimensionPixelSize(@DimenRes int id) {
        return getResources().getDimensionPixelSize(id);
    }

    public Drawable getDrawable(@DrawableRes int id) {
        // Resolved through the item view's Context, so that Context's theme applies;
        // Context.getDrawable requires API 21.
        return getContext().getDrawable(id);
    }

    /**
     * 设置text
     *
     * @param viewId
     * @return
     **/
    public RecyclerViewHolder setText(int viewId, CharSequence value) {
        // This throws ClassCastException if the id belongs to a view that is not a TextView, and
        // NullPointerException if the id is missing; the same holds for each typed setter below.
        TextView view = getView(viewId);
        view.setText(value);
        // Returning this lets calls chain, e.g. holder.setText(titleId,
        // name).setVisibility(iconId, View.GONE).
        return this;
    }

    /**
     * 设置text
     *
     * @param viewId
     * @return
     **/
    public RecyclerViewHolder setText(int viewId, @StringRes int resId) {
        TextView view = getView(viewId);
        // Because the second argument is an int, this overload is chosen over the CharSequence
        // one, so a plain number passed here is read as a string resource id.
        view.setText(resId);
        return this;
    }

    /**
     * 设置颜色值
     *
     * @param viewId
     * @param textColor 颜色值 涉及到memory : 此处不允许设置颜色资源的id
     * @return
     */
    public RecyclerViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        // textColor is a resolved ARGB value, so pass getColor(id) rather than the color resource
        // id.
        view.setTextColor(textColor);
        return this;
    }


    /**
     * Drawables are sized to their intrinsic bounds, and null for a side leaves that side empty.
     */
    public RecyclerViewHolder setCompoundDrawablesWithIntrinsicBounds(int viewId, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        TextView view = getView(viewId);
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        return this;
    }

    /**
     * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE; unlike the typed setters, this
     * works on any view class.
     */
    public RecyclerViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    //设置背景资源
    public RecyclerViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    //设置背景为drawable
    public RecyclerViewHolder setBackgroundDrawable(int viewId, Drawable drawable) {
        View view = getView(viewId);
        view.setBackgroundDrawable(drawable);
        return this;
    }

    //设置点击
    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    // 设置长按
    public RecyclerViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setOnChronometerTickListener(int viewId, Chronometer.OnChronometerTickListener listener) {
        Chronometer view = getView(viewId);
        view.setOnChronometerTickListener(listener);
        return this;
    }

    public RecyclerViewHolder setCheckedOfToggleButton(int viewId, boolean checked) {
        ToggleButton view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public RecyclerViewHolder setOnCheckedChangeListenerOfCheckBox(int viewId, CompoundButton.OnCheckedChangeListener listener) {
        CheckBox view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    public RecyclerViewHolder setCheckedOfCheckBox(int viewId, boolean checked) {
        // setChecked calls a listener already attached through
        // setOnCheckedChangeListenerOfCheckBox whenever the state actually changes.
        CheckBox view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    public RecyclerViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    //设置图片
    public RecyclerViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    //设置图片
    public RecyclerViewHolder setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    //设置图片
    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        // resId is a drawable resource id, which ImageView reads and decodes on the calling
        // thread.
        view.setImageResource(resId);
        return this;
    }

    //设置图片
    public RecyclerViewHolder setImageURI(int viewId, Uri uri) {
        ImageView view = getView(viewId);
        view.setImageURI(uri);
        return this;
    }
}
