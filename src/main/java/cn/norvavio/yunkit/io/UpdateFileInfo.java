/*
 * Commit data for updating a file, holding the target file id on top of the fields inherited from
 * BaseCommitInfo.
 */
package cn.norvavio.yunkit.io;

public class UpdateFileInfo extends BaseCommitInfo {
    private String mFileId;

    public UpdateFileInfo() {
    }


    @Override
    public UpdateFileInfo clone() {
        // If super.clone throws, the exception is caught and null is returned, so callers of clone
        // must handle null.
        try {
            return (UpdateFileInfo) super.clone();
        } catch (Exception e) {
            return null;
        }
    }


    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String fileId) {
        this.mFileId = fileId;
    }
}
