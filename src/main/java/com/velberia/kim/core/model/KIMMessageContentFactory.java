/*
 * Turns a message's type code and JSON body into the matching KIMMessageContent subclass using
 * KIMJsonUtil. It logs and returns null for an empty body, an unknown code or a body that parses
 * to null. The one exception is text, which falls back to an empty KIMText.
 */
package com.velberia.kim.core.model;

import android.text.TextUtils;

import com.velberia.kim.core.utils.KIMJsonUtil;
import com.norvavio.woa.lib.wlog.WLog;

public class KIMMessageContentFactory {
    private static final String TAG = "KIMMessageContentFactory";

    /**
     * Codes map as follows: 0 text, 1 file, 2 image, 3 voice, 4 merge forward, 5 video, 6
     * picture-and-text, 7 customize, 8 card, 9 app customize. KIMMessage passes the entity's
     * msgType as type and its thumbnailUrl as msg.
     */
    public static KIMMessageContent create(int type, String msg) {

        // A body that is exactly the JSON empty string literal also counts as empty, so it never
        // reaches the parser.
        if (TextUtils.isEmpty(msg) || "\"\"".equals(msg)) {
            WLog.log(TAG, "content is empty");
            return null;
        }

        if (type == 0) {
            KIMText text = KIMJsonUtil.fromJson(msg, KIMText.class);
            // Once the body is non-empty, text never returns null: a null parse result becomes a
            // KIMText with empty text.
            if (text == null) {
                WLog.log(TAG, "TYPE_COMMON content:" + msg);
                text = new KIMText("");
            }
            return text;
        } else if (type == 2) {
            KIMImage image = KIMJsonUtil.fromJson(msg, KIMImage.class);
            if (image == null) {
                WLog.log(TAG, "TYPE_IMG content:" + msg);
                return null;
            }
            return image;
        } else if (type == 1) {
            KIMFile file = KIMJsonUtil.fromJson(msg, KIMFile.class);
            if (file == null) {
                WLog.log(TAG, "TYPE_FILE content:" + msg);
                return null;
            }
            return file;
        } else if (type == 5) {
            KIMVideo video = KIMJsonUtil.fromJson(msg, KIMVideo.class);
            if (video == null) {
                WLog.log(TAG, "TYPE_VIDEO content:" + msg);
                return null;
            }
            return video;
        } else if (type == 3) {
            KIMVoice voice = KIMJsonUtil.fromJson(msg, KIMVoice.class);
            if (voice == null) {
                WLog.log(TAG, "TYPE_VOICE content:" + msg);
                return null;
            }
            return voice;
        } else if (type == 6) {
            KIMPicText picText = KIMJsonUtil.fromJson(msg, KIMPicText.class);
            if (picText == null) {
                WLog.log(TAG, "TYPE_IMG_TEXT content:" + msg);
                return null;
            }
            return picText;
        } else if (type == 4) {
            KIMMergeForward mergeForward = KIMJsonUtil.fromJson(msg, KIMMergeForward.class);
            if (mergeForward == null) {
                WLog.log(TAG, "TYPE_MERGE_FORWARD content:" + msg);
                return null;
            }
            return mergeForward;
        } else if (type == 7) {
            KIMCustomize customize = KIMJsonUtil.fromJson(msg, KIMCustomize.class);
            if (customize == null) {
                WLog.log(TAG, "TYPE_CUSTOMIZE content:" + msg);
                return null;
            }
            return customize;
        } else if (type == 8) {
            KIMCard card = KIMJsonUtil.fromJson(msg, KIMCard.class);
            if (card == null) {
                WLog.log(TAG, "TYPE_CARD content:" + msg);
                return null;
            }
            return card;
        }else if(type == 9){
            KIMAppCustomize appCustomize = KIMJsonUtil.fromJson(msg, KIMAppCustomize.class);
            if (appCustomize == null) {
                WLog.log(TAG, "TYPE_APP_CUSTOMIZE content:" + msg);
                return null;
            }
            return appCustomize;
        }
        // Any other code, including negatives and values above 9, returns null without logging.
        return null;
    }
}
