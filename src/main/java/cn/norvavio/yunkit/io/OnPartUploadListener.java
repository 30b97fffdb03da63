package cn.norvavio.yunkit.io;

import cn.norvavio.yunkit.model.v5.MergeRequest;

/**
 * Told each time a part of a block upload is stored.
 */
public interface OnPartUploadListener {
    void onPartUploaded(MergeRequest.PartInfo partInfo);
}
