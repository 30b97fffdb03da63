/*
 * Share model for files or images handed over by other apps as Uris. The isImage flag applies to
 * the whole list.
 */
package com.velberia.kim.kit.contacts.service.model.share;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Desc   : 其他APP转发到聊天分享Uri模型</p>
 * <p>Other  :  </p>
 */
public class ShareFileUriModel implements BaseShareModel {


    /**
     * Wraps a single Uri in a new mutable list so that addUri can append more.
     */
    public ShareFileUriModel(Uri fileUri,boolean isImage) {
        this.uris = new ArrayList<>();
        this.isImage = isImage;
        this.uris.add(fileUri);
    }


    /**
     * Copies the given Uris into a new list, so later changes to the caller's list are not seen; a
     * null list throws.
     */
    public ShareFileUriModel(List<Uri> files,boolean isImage) {
        this.uris = new ArrayList<>();
        this.isImage = isImage;
        this.uris.addAll(files);
    }


    public boolean isImage;
    public List<Uri> uris;

    public void addUri(Uri filePath) {
        uris.add(filePath);
    }

}
