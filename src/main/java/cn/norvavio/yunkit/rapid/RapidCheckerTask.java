/*
 * Runs one rapid-upload attempt as a Callable. It builds a checksum payload for the file and
 * passes it to the API's rapidUpload. When that returns a result, the task copies its key, ETag
 * and store into the commit info and commits through the given commit step, returning what the
 * commit step returns. A null API result yields null, and any exception from hashing, the API or
 * the commit step propagates out of call.
 */
package cn.norvavio.yunkit.rapid;

import cn.norvavio.yunkit.api.v5.FileV5Api;
import cn.norvavio.yunkit.io.BaseCommitInfo;
import cn.norvavio.yunkit.io.CommitStep;
import cn.norvavio.yunkit.model.session.Session;
import cn.norvavio.yunkit.model.v3.FileInfoV3;
import cn.norvavio.yunkit.model.v5.RapidPayload;
import cn.norvavio.yunkit.model.v5.RapidResult;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class RapidCheckerTask implements Callable<FileInfoV3> {
    private final Session mSession;
    private final BaseCommitInfo mCommitInfo;
    private final FileV5Api mApi;
    private final File mFile;
    private final List<String> mSupportSums;
    private final CommitStep<? super BaseCommitInfo> mCommotStep;

    public RapidCheckerTask(Session session, CommitStep<? super BaseCommitInfo> commotStep, BaseCommitInfo commitInfo,
                            FileV5Api api, File file, List<String> supportSums) {
        this.mSession = session;
        // The commit info is cloned so that the key, ETag and store set in call change only this
        // task's copy, not the caller's object.
        this.mCommitInfo = commitInfo.clone();
        this.mApi = api;
        this.mFile = file;
        this.mSupportSums = supportSums;
        this.mCommotStep = commotStep;
    }

    @Override
    public FileInfoV3 call() throws Exception {
        RapidPayload rapidPayload = RapidBuilder.create(mFile, mSupportSums);
        RapidResult result = mApi.rapidUpload(rapidPayload);
        if(result != null) {
            mCommitInfo.setKey(result.getKey());
            mCommitInfo.setETag(result.getETag());
            mCommitInfo.setStore(result.getStore());
            return mCommotStep.commit(mSession, mCommitInfo);
        }
        return null;
    }

}
