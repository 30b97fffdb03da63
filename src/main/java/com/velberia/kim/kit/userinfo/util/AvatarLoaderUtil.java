/*
 * Loads an avatar into an ImageView, choosing between the default drawable, a local file and a
 * remote URL by the form of the string.
 */
package com.velberia.kim.kit.userinfo.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.velberia.kim.kit.userinfo.R;
import com.norvavio.woa.sdk.imagecore.WImageLoader;

import java.io.File;

public class AvatarLoaderUtil {
    /**
     * 加载头像-自动判断本地还是网络
     */
    public static void autoLoad(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            WImageLoader.loadImage(imageView.getContext(), R.drawable.userinfo_ic_default_single_avatar, imageView);
        } else{
            // A leading slash marks an absolute local path; a missing file falls back to the
            // default avatar instead of a broken load.
            if(url.startsWith("/")){//本地
               File file = new File(url);
               if(file.exists()){
                   WImageLoader.loadImage(imageView.getContext(),file, R.drawable.userinfo_ic_default_single_avatar, imageView);
               }else{//本地文件不存在
                   WImageLoader.loadImage(imageView.getContext(), R.drawable.userinfo_ic_default_single_avatar, imageView);
               }
            }else{
                // Anything else goes to the loader as a URL, with the default avatar passed along.
                WImageLoader.loadImage(imageView.getContext(), url, R.drawable.userinfo_ic_default_single_avatar, imageView);
            }
        }
    }
}
