/*
 * Contract for one upload step that returns a typed result and reports its progress to registered
 * listeners. The listener has three groups of callbacks: the upload request, the transfer of file
 * bytes, and the commit. Each group has a begin callback and a success/fail pair, except the
 * request group, whose success/fail pair has no matching begin.
 */
package cn.norvavio.yunkit.io;

import cn.norvavio.retry.UploadAttriParams;
import cn.norvavio.yunkit.exception.YunException;

public interface UploadStep<T> {
    /**
     * The UploadAttriParams argument comes from the retry package, so a caller can run this step
     * again with the same attributes.
     */
    T doUpload(UploadAttriParams attri) throws YunException;

    String getUploadName();

    void addOnUploadStepListener(OnUploadStepListener listener);

    void removeOnUploadStepListener(OnUploadStepListener listener);

    /**
     * Sizes and the failure position are passed as strings, not numbers, so listeners get them
     * already formatted.
     */
    interface OnUploadStepListener {
        //request
        void onBeginUpload(boolean isNewTask);

        void onBeginCommit();

        void onCommitSuccess(String name, String size, boolean isDir, boolean commitSameFile, boolean commitSecureLevel);

        void onCommitFail(String name, String size, boolean isDir, YunException exception, boolean commitSameFile, boolean commitSecureLevel);

        void onUploadRequestSuccess(String name, String size);

        void onUploadRequestFail(String name, YunException exception);
        //upload

        void onBeginUploadFile();

        void onUploadFileSuccess(String name, String size, boolean commitSecureLevel);

        void onUploadFileFail(String name, String size, String pos, YunException exception, boolean commitSecureLevel);
    }

    /**
     * Has a no-op body for every callback, so a listener can subclass it and override only the
     * events it needs.
     */
    class UploadStepAdapter implements OnUploadStepListener {
        @Override
        public void onBeginUpload(boolean isNewTask) {

        }

        @Override
        public void onBeginCommit() {

        }

        @Override
        public void onCommitSuccess(String name, String size, boolean isDir, boolean commitSameFile, boolean commitSecureLevel) {

        }

        @Override
        public void onCommitFail(String name, String size, boolean isDir, YunException exception, boolean commitSameFile, boolean commitSecureLevel) {

        }

        @Override
        public void onUploadRequestSuccess(String name, String size) {

        }

        @Override
        public void onUploadRequestFail(String name, YunException exception) {

        }

        @Override
        public void onBeginUploadFile() {

        }

        @Override
        public void onUploadFileSuccess(String name, String size, boolean commitSecureLevel) {

        }

        @Override
        public void onUploadFileFail(String name, String size, String pos, YunException exception, boolean commitSecureLevel) {

        }
    }
}
