/*
 * String keys and values for analytics events from the image editing preview: one event name plus
 * nested annotation types, each holding a parameter key in NAME and the values that parameter may
 * take.
 */
package com.norvavio.woa.sdk.imageeditor.stat;

public class StatConst {

    public static final String EVENT_NAME_CHAT_MSGBOX_EDITIMAGE_CLICK = "chat_msgbox_editimage_click";

    /**
     * 图片编辑预览页功能
     */
    public @interface EditImageFunction {
        /**
         * Parameter key; the constants below are the values sent under it for the editing tool
         * that was used.
         */
        String NAME = "function";

        String CROP = "crop";
        String BRUSH = "brush";
        String RECTANGLE = "rectangle";
        String TEXT = "text";
        String MOSAIC = "mosaic";
    }

    /**
     * 图片编辑预览页-来源
     */
    public @interface ImageEditFrom {
        String NAME = "editfrom";

        String QUICKBOX = "quickbox";
        String CAMERA = "camera";
        String ALBUM = "album";

        String PREVIEWIMAGE = "previewimage";
    }

    /**
     * 图片编辑预览页-操作
     */
    public @interface EditImageStatus {
        String NAME = "status";

        String DONE = "done";
    }

    /**
     * 图片编辑预览页-更多功能
     */
    public @interface EditImageMore {
        String NAME = "more";

        String DOWNLOAD = "download";
        String FORWARD = "forward";
        String STAR = "star";
    }
}
