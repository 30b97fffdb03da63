/*
 * Turns diff-update events into log lines through CombLog, each tagged with the project id. Each
 * call builds a fresh stat object. The trace methods fill a PatchTraceStat with a TRACE_ status
 * and an optional message. The report methods fill a ProjectPatchStat with a STATUS_ code plus a
 * merge code and MD5 values. Both kinds are filled from the same ConfigBean fields, and a null
 * bean leaves those fields at their defaults instead of failing. Nothing is kept between calls, so
 * the methods can be called in any order.
 */
package cn.norvavio.callback;

import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.comb.bean.PatchTraceStat;
import cn.norvavio.comb.bean.ProjectPatchStat;
import cn.norvavio.util.CombLog;

/**
 * Reports the steps of a diff update: the trace of the diff and its fall-back to a full download
 * (PatchTraceStat), and the outcome of merging the patch (ProjectPatchStat).
 */
public class UpdateCallback {

    public void onPatchStart(ConfigBean bean) {
        trace(bean, PatchTraceStat.TRACE_DIFF_START, null);
    }

    public void onPatchFail(ConfigBean bean, String reason) {
        trace(bean, PatchTraceStat.TRACE_DIFF_FAIL, reason);
    }

    public void onPatchSuccess(ConfigBean bean) {
        trace(bean, PatchTraceStat.TRACE_DIFF_SUCC, null);
    }

    /**
     * Records the start of the full download that follows a failed diff.
     */
    public void onRequestStart(ConfigBean bean) {
        trace(bean, PatchTraceStat.TRACE_DIFF_FAIL_TRY_ALL_START, null);
    }

    /**
     * The boolean picks the success or failure TRY_ALL status.
     */
    public void onRequestFinish(boolean success, ConfigBean bean) {
        trace(bean, success ? PatchTraceStat.TRACE_DIFF_FAIL_TRY_ALL_SUCC
                : PatchTraceStat.TRACE_DIFF_FAIL_TRY_ALL_FAIL, null);
    }

    public void reportUnsupportedDiff(ConfigBean bean) {
        patch(bean, ProjectPatchStat.STATUS_ALGORITHM_FAIL, 0, null, null);
    }

    public void reportLibraryLoadFail(ConfigBean bean) {
        patch(bean, ProjectPatchStat.STATUS_LOAD_LIB_FAIL, 0, null, null);
    }

    public void reportWriteOldFileFail(ConfigBean bean) {
        patch(bean, ProjectPatchStat.STATUS_SRC_FILE_FAIL, 0, null, null);
    }

    public void reportWritePatchFileFail(ConfigBean bean) {
        patch(bean, ProjectPatchStat.STATUS_PATCH_FILE_FAIL, 0, null, null);
    }

    /**
     * Only a merge failure carries a nonzero patch code; every other report passes 0.
     */
    public void reportMergeFail(ConfigBean bean, int code) {
        patch(bean, ProjectPatchStat.STATUS_MERGE_PATCH_FAIL, code, null, null);
    }

    public void reportMergeSuccess(ConfigBean bean, String expectedMd5, String actualMd5) {
        patch(bean, ProjectPatchStat.STATUS_PATCH_SUCCESS, 0, expectedMd5, actualMd5);
    }

    public void reportMd5CheckFail(ConfigBean bean, String expectedMd5, String actualMd5) {
        patch(bean, ProjectPatchStat.STATUS_CHECK_MD5_FAIL, 0, expectedMd5, actualMd5);
    }

    public void reportMergeException(ConfigBean bean) {
        patch(bean, ProjectPatchStat.STATUS_UNKNOWN_EXCEPTION, 0, null, null);
    }

    /**
     * patch passes a ProjectPatchStat here, so that type is a PatchTraceStat and both kinds share
     * these fields.
     */
    private static void fill(PatchTraceStat stat, ConfigBean bean) {
        if (bean != null) {
            stat.project_id = bean.projectID;
            stat.config_url = bean.url;
            stat.diff_url = bean.diff_url;
            stat.cur_config_ver = bean.projectVersion;
            stat.latest_config_ver = bean.version;
        }
    }

    private void trace(ConfigBean bean, int status, String message) {
        PatchTraceStat stat = new PatchTraceStat();
        fill(stat, bean);
        stat.status = status;
        stat.message = message;
        // The stat is appended through its toString after the event name.
        CombLog.logInfo(stat.project_id, PatchTraceStat.TRACE_EVENT_NAME + " " + stat);
    }

    private void patch(ConfigBean bean, int status, int code, String expectedMd5, String actualMd5) {
        ProjectPatchStat stat = new ProjectPatchStat();
        fill(stat, bean);
        stat.status = status;
        stat.patch_code = code;
        // The old full MD5, expected diff MD5 and algorithm come from the bean. The expected and
        // actual full MD5 below come from the caller and are null for failures before the merge.
        if (bean != null) {
            stat.old_all_md5 = bean.projectMD5;
            stat.exp_diff_md5 = bean.diff_md5;
            stat.exp_algorithm = bean.diff_ver;
        }
        stat.exp_all_md5 = expectedMd5;
        stat.act_all_md5 = actualMd5;
        CombLog.logInfo(stat.project_id, ProjectPatchStat.PATCH_EVENT_NAME + " " + stat);
    }
}
