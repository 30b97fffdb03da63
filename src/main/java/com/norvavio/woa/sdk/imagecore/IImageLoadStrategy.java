package com.norvavio.woa.sdk.imagecore;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.norvavio.woa.sdk.imagecore.model.IModelKey;

import java.io.File;

/**
 * 加载策略接口，需要加载图片类实现这个接口，便可使用框架提供的加载方法
 */
public interface IImageLoadStrategy {

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param context  加载环境对象上下文，作用域为Activity
     * @param url      图片地址
     * @param view     展示图片的视图
     * @param radius      圆角弧度
     * @see #loadImage(Context, String, int, int, WCustomTarget)全参数加载图片
     * @see #loadImage(Fragment, String, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, String url, int radius, int strokeWidth, ImageView view);

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param fragment 加载环境对象上下文，作用域为Fragment
     * @param url      图片地址
     * @param view     展示图片的视图
     * @see #loadImage(Context, String, int, int, WCustomTarget)全参数加载图片
     * @see #loadImage(Fragment, String, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Fragment fragment, String url, int radius, int strokeWidth, ImageView view);

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param context 加载环境 对象 上下文，作用域为Activity
     * @param uri     图片地址
     * @param view    展示图片的视图
     * @param strokeWidth 边线宽度
     * @see #loadImage(Context, Uri, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, Uri uri, int radius, int strokeWidth, ImageView view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param context 加载环境 对象 上下文，作用域为Activity
     * @param uri     图片地址
     * @param view    展示图片的目标
     */
    void loadImage(Context context, Uri uri, int radius, WCustomTarget view);

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param context 加载环境对象上下文，作用域为Activity
     * @param file    图片文件
     * @param view    展示图片的视图
     * @see #loadImage(Context, File, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, File file, int radius, ImageView view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param context 加载环境对象上下文，作用域为Activity
     * @param file    图片文件
     * @param view    展示图片的目标
     */
    void loadImage(Context context, File file, int radius, WCustomTarget view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param fragment 加载环境对象上下文，作用域为fragment
     * @param file     图片文件
     * @param view     展示图片的目标
     * @see #loadImage(Context, File, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Fragment fragment, File file, int radius, WCustomTarget view);

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param context       加载环境对象上下文，作用域为Activity
     * @param resId       图片id
     * @param view        展示图片的视图
     * @see #loadImage(Context, int, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, int resId, ImageView view);
    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param context       加载环境对象上下文，作用域为Activity
     * @param resId       图片id
     * @param view        展示图片的目标
     * @see #loadImage(Context, int, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, int resId, WCustomTarget view);

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param context       加载环境对象上下文，作用域为Activity
     * @param resId       图片资源id
     * @param view        展示图片的视图
     * @see #loadImage(Context, int, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, int resId, int radius, int strokeWidth, ImageView view);

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param context       加载环境对象上下文，作用域为Activity
     * @param key           图片的模型键
     * @param view          展示图片的视图
     * @see #loadImage(Context, IModelKey, int, int, WCustomTarget)全参数加载图片
     * @see #loadImage(Fragment, IModelKey, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, IModelKey key, int radius, ImageView view);

    /**
     * 加载图片到{@link ImageView}中
     *
     * @param fragment      加载环境对象上下文，作用域为fragment
     * @param key           图片的模型键
     * @param view          展示图片的视图
     * @see #loadImage(Context, IModelKey, int, int, WCustomTarget)全参数加载图片
     * @see #loadImage(Fragment, IModelKey, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Fragment fragment, IModelKey key, int radius, ImageView view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param context      加载环境对象上下文，作用域为Activity
     * @param url          图片地址
     * @param target       展示图片的目标
     * @see #loadImage(Fragment, String, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, String url, int radius, int strokeWidth, WCustomTarget target);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param fragment      加载环境对象上下文，作用域为fragment
     * @param url          图片地址
     * @param view         展示图片的目标
     * @param strokeWidth
     * @param radius
     * @see #loadImage(Context, String, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Fragment fragment, String url, int radius, int strokeWidth, WCustomTarget view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param fragment    加载环境对象上下文，作用域为fragment
     * @param uri        图片地址
     * @param view       展示图片的目标
     * @see #loadImage(Context, Uri, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Fragment fragment, Uri uri, int radius, WCustomTarget view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param context       加载环境对象上下文，作用域为Activity
     * @param key           图片的模型键
     * @param view          展示图片的目标
     * @see #loadImage(Fragment, IModelKey, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Context context, IModelKey key, int radius, int strokeWidth, WCustomTarget view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param context       加载环境对象上下文，作用域为Activity
     * @param resId      图片资源id
     * @param view       展示图片的目标
     */
    void loadImage(Context context, int resId, int radius, int strokeWidth, WCustomTarget view);

    /**
     * 加载图片到{@link WCustomTarget}中
     *
     * @param fragment              加载环境对象上下文，作用域为fragment
     * @param modelKey              图片的模型键
     * @param view                  展示图片的目标
     * @see #loadImage(Context, IModelKey, int, int, WCustomTarget)全参数加载图片
     */
    void loadImage(Fragment fragment, IModelKey modelKey, int radius, int strokeWidth, WCustomTarget view);


    /**
     * 暂停所有加载的请求
     * 暂停后可手动恢复当前加载线程任务 {@link #resumeRequests(Context)}
     */
    void pauseRequests(Context context);

    /**
     * 暂停所有加载的请求
     * 暂停后可手动恢复当前加载线程任务 {@link #resumeRequests(Fragment)}
     */
    void pauseRequests(Fragment fragment);

    /**
     * 恢复所有加载线程任务
     */
    void resumeRequests(Context context);

    /**
     * 恢复所有加载线程任务
     */
    void resumeRequests(Fragment fragment);

    /**
     * 清除MemoryCache图片缓存
     *
     * @param context 加载环境对象上下文
     */
    void clearMemoryCache(Context context);

    /**
     * 清除DiskCache图片缓存
     *
     * @param context 加载环境对象上下文
     */
    void clearDiskCache(Context context);

    /**
     * 清除加载目标target
     *
     * @param context 加载环境对象上下文
     */
    void clearTarget(Context context, WCustomTarget target);

    /**
     * 清除加载目标target
     *
     * @param context 加载环境对象上下文
     */
    void clearTarget(Fragment context, WCustomTarget target);

    /**
     * 清除加载目标view
     *
     * @param context 加载环境对象上下文
     */
    void clearView(Context context, View view);

    /**
     * 清除加载目标view
     *
     * @param fragment 加载环境对象上下文
     */
    void clearView(Fragment fragment, View view);


    /**
     * 同步下载网络图片文件
     *
     * @param context  加载环境对象上下文
     * @param url      图片地址
     * @param useCache 是否使用缓存的文件
     * @return 返回下载成功的图片文件
     */
    File download(Context context, String url, boolean useCache);

    /**
     * 同步下载网络图片文件
     *
     * @param context  加载环境对象上下文
     * @param modelKey 图片地址
     * @param useCache 是否使用缓存的文件
     * @return 返回下载成功的图片文件
     */
    File download(Context context, IModelKey modelKey, boolean useCache);

    /**
     * 同步下载网络图片文件
     *
     * @param fragment 加载环境对象上下文
     * @param url      图片地址
     * @param useCache 是否使用缓存的文件
     * @return 返回下载成功的图片文件
     */
    File download(Fragment fragment, String url, boolean useCache);


    /**
     * 同步下载网络图片文件
     *
     * @param fragment 加载环境对象上下文
     * @param modelKey 图片地址
     * @param useCache 是否使用缓存的文件
     * @return 返回下载成功的图片文件
     */
    File download(Fragment fragment, IModelKey modelKey, boolean useCache);

}
