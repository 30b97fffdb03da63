package com.norvavio.woa.sdk.imagepreview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.ImageView;

/**
 * Host hooks for loading, the option menu, saving and activity results. optionParams carries the
 * extra Parcelable the host supplied and may be null.
 */
public interface IPreviewEventCallback {

    /**
     * 加载图片动作的回调
     *  @param context     context
     * @param imageView   ImageView
     * @param imageUri    图片 uri 地址
     * @param optionParams 扩展参数
     */
    void loadImage(Context context, ImageView imageView, String imageUri, Parcelable optionParams);

    /**
     * 显示图片操作菜单
     *
     * @param activity  Activity
     * @param imageUri  图片 uri 地址
     * @param optionParams 扩展参数
     */
    void showOptionMenus(Activity activity, String imageUri, Parcelable optionParams);

    /**
     * 处理保存图片到相册
     *
     * @param imageUri 图片 uri 地址
     */
    void saveImageLocal(String imageUri);

    /**
     * 主动触发 Activity#onActivityResult
     *
     * @param activity                Activity
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Parcelable optionParams);

}
