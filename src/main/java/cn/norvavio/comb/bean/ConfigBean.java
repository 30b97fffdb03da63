package cn.norvavio.comb.bean;

/**
 * A project config reply: data, its version, md5 and effective module ids, plus the download and
 * diff details copied over from the VersionBean.
 */
public class ConfigBean<T> {

    public T data;

    public int version;

    public String md5;

    public int[] ids;

    public int retType;

    public String url;

    public String diff_url;

    public int diff_ver;

    public String diff_md5;

    public String versionRawStr;

    public int projectID;

    public String projectMD5;

    public int projectVersion;

    public String projectFile;

    @Override
    public String toString() {
        return "ConfigBean{version=" + version + ", md5='" + md5 + '\'' + ", retType=" + retType
                + ", url='" + url + '\'' + ", diff_url='" + diff_url + '\'' + ", projectID=" + projectID + '}';
    }
}
