/*
 * Result payload for image picking: a list of picked images, each with a local ID, a file path, a
 * name and a size in bytes, under the JSON keys given in SerializedName.
 */
package com.velberia.kim.sdk.webapp.jsapi.jsbridge.pic.param.callback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 功能简述：选择图片
 */
public class ChooseImageCbParam {
    
    @SerializedName("imageInfos")
    public List<ImageInfo> imageInfos;

    public static class ImageInfo {
        
        /*
         * 图片本地 ID
         */
        @SerializedName("localID")
        public String localID;
        
        /*
         * 图片地址
         */
        @SerializedName("imagePath")
        public String imagePath;
        
        /*
         * 图片名字
         */
        @SerializedName("imageName")
        public String imageName;
        
        /*
         * 图片大小，单位字节
         */
        @SerializedName("imageSize")
        public long imageSize;
    }
}
