/*
 * Gson model of a privileges response: a result string plus a Privileges object whose fifteen
 * @Expose fields each map one JSON key to a CloudPrivilege. fromJson converts the org.json object
 * to text and lets a Gson limited to @Expose fields bind it, returning null on any failure.
 * Everything can be changed through setters, and the getters hand out the stored objects.
 */
package cn.norvavio.yunkit.model.account;

import cn.norvavio.yunkit.model.YunData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CloudPrivileges extends YunData  {

    @Expose
    @SerializedName("privileges")
    private Privileges mPrivileges;

    @Expose
    @SerializedName("result")
    private String mResult;

    /**
     * Example: {"result":"ok","privileges":{"cloud_space":{"total":5}}} yields result "ok" and a
     * cloud space entry with total 5 and its other values 0, while every other Privileges field
     * stays null. A null jsonObject throws NullPointerException inside the try, so it also returns
     * null.
     */
    public static CloudPrivileges fromJson(JSONObject jsonObject) {
        try {
            // Configured like YunData.getGson, so a field without @Expose is neither read nor
            // written.
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .create();
            return gson.fromJson(jsonObject.toString(), CloudPrivileges.class);
        } catch (Exception ignore) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "CloudPrivileges{" +
                "mResult='" + mResult + '\'' +
                ", mPrivileges=" + mPrivileges +
                '}';
    }

    public Privileges getPrivileges() {
        return mPrivileges;
    }

    public String getResult() {
        return mResult;
    }

    /**
     * Replaces the whole Privileges object; null is stored as given.
     */
    public void setPrivileges(Privileges mPrivileges) {
        this.mPrivileges = mPrivileges;
    }

    public void setResult(String mResult) {
        this.mResult = mResult;
    }

    /**
     * This class is static nested and is not a YunData, so it has no toJsonObject of its own; Gson
     * writes it as a nested object when its parent is converted.
     */
    public static class Privileges {

        /**
         * Each field stays null when its key is absent, so every getter below may return null.
         */
        @Expose
        @SerializedName("full_text_search")
        private CloudPrivilege mFullTextSearch;

        @Expose
        @SerializedName("batch_download")
        private CloudPrivilege mBatchDownload;

        @Expose
        @SerializedName("history_version")
        private CloudPrivilege mHistoryVersion;

        @Expose
        @SerializedName("extract_online")
        private CloudPrivilege mExtractOnline;

        @Expose
        @SerializedName("secret_folder")
        private CloudPrivilege mSecretFolder;

        @Expose
        @SerializedName("download_speed_up")
        private CloudPrivilege mDownloadSpeedUp;

        @Expose
        @SerializedName("share_days")
        private CloudPrivilege mShareDays;

        @Expose
        @SerializedName("smart_sync")
        private CloudPrivilege mSmartSync;

        @Expose
        @SerializedName("cloud_space")
        private CloudPrivilege mCloudSpace;

        @Expose
        @SerializedName("filesize_limit")
        private CloudPrivilege mFileSizeLimit;

        @Expose
        @SerializedName("team_number")
        private CloudPrivilege mTeamNumber;

        @Expose
        @SerializedName("team_member_number")
        private CloudPrivilege mTeamMemberNumber;

        /**
         * The user_free_group_* keys feed getGroupMemberNumber and getGroupNumber, and
         * recycle_bin_gt7 feeds getRecyclerBinGt, so getter names do not match the JSON keys.
         */
        @Expose
        @SerializedName("user_free_group_member_number")
        private CloudPrivilege mGroupMemberNumber;

        @Expose
        @SerializedName("user_free_group_number")
        private CloudPrivilege mGroupNumber;

        @Expose
        @SerializedName("recycle_bin_gt7")
        private CloudPrivilege mRecyclerBinGt;

        /**
         * Nested entries print through CloudPrivilege.toString; absent entries print as null.
         */
        @Override
        public String toString() {
            return "Privileges{" +
                    "mFullTextSearch=" + mFullTextSearch +
                    ", mBatchDownload=" + mBatchDownload +
                    ", mHistoryVersion=" + mHistoryVersion +
                    ", mExtractOnline=" + mExtractOnline +
                    ", mSecretFolder=" + mSecretFolder +
                    ", mDownloadSpeedUp=" + mDownloadSpeedUp +
                    ", mShareDays=" + mShareDays +
                    ", mSmartSync=" + mSmartSync +
                    ", mCloudSpace=" + mCloudSpace +
                    ", mFileSizeLimit=" + mFileSizeLimit +
                    ", mTeamNumber=" + mTeamNumber +
                    ", mTeamMemberNumber=" + mTeamMemberNumber +
                    ", mGroupMemberNumber=" + mGroupMemberNumber +
                    ", mGroupNumber=" + mGroupNumber +
                    ", mRecyclerBinGt=" + mRecyclerBinGt +
                    '}';
        }

        /**
         * Getters return the stored CloudPrivilege itself, so calling its setters changes this
         * Privileges too.
         */
        public CloudPrivilege getBatchDownload() {
            return mBatchDownload;
        }

        public CloudPrivilege getCloudSpace() {
            return mCloudSpace;
        }

        public CloudPrivilege getDownloadSpeedUp() {
            return mDownloadSpeedUp;
        }

        public CloudPrivilege getExtractOnline() {
            return mExtractOnline;
        }

        public CloudPrivilege getFileSizeLimit() {
            return mFileSizeLimit;
        }

        public CloudPrivilege getFullTextSearch() {
            return mFullTextSearch;
        }

        public CloudPrivilege getGroupMemberNumber() {
            return mGroupMemberNumber;
        }

        public CloudPrivilege getGroupNumber() {
            return mGroupNumber;
        }

        public CloudPrivilege getHistoryVersion() {
            return mHistoryVersion;
        }

        public CloudPrivilege getRecyclerBinGt() {
            return mRecyclerBinGt;
        }

        public CloudPrivilege getSecretFolder() {
            return mSecretFolder;
        }

        public CloudPrivilege getShareDays() {
            return mShareDays;
        }

        public CloudPrivilege getSmartSync() {
            return mSmartSync;
        }

        public CloudPrivilege getTeamMemberNumber() {
            return mTeamMemberNumber;
        }

        public CloudPrivilege getTeamNumber() {
            return mTeamNumber;
        }

        /**
         * Setters accept null, which makes the matching getter return null and toString print
         * null.
         */
        public void setBatchDownload(CloudPrivilege batchDownload) {
            mBatchDownload = batchDownload;
        }

        public void setCloudSpace(CloudPrivilege cloudSpace) {
            mCloudSpace = cloudSpace;
        }

        public void setDownloadSpeedUp(CloudPrivilege downloadSpeedUp) {
            mDownloadSpeedUp = downloadSpeedUp;
        }

        public void setExtractOnline(CloudPrivilege extractOnline) {
            mExtractOnline = extractOnline;
        }

        public void setFileSizeLimit(CloudPrivilege fileSizeLimit) {
            mFileSizeLimit = fileSizeLimit;
        }

        public void setFullTextSearch(CloudPrivilege fullTextSearch) {
            mFullTextSearch = fullTextSearch;
        }

        public void setHistoryVersion(CloudPrivilege historyVersion) {
            mHistoryVersion = historyVersion;
        }

        public void setSecretFolder(CloudPrivilege secretFolder) {
            mSecretFolder = secretFolder;
        }

        public void setShareDays(CloudPrivilege shareDays) {
            mShareDays = shareDays;
        }

        public void setSmartSync(CloudPrivilege smartSync) {
            mSmartSync = smartSync;
        }

        public void setTeamMemberNumber(CloudPrivilege teamMemberNumber) {
            mTeamMemberNumber = teamMemberNumber;
        }

        public void setTeamNumber(CloudPrivilege teamNumber) {
            mTeamNumber = teamNumber;
        }
    }
}
