package cn.norvavio.comb.bean;

/**
 * The server's version reply for one project: the latest version and how to fetch it (retType
 * with url, diff_url, diff_ver, md5). The project fields describe the local copy and are filled
 * in by the caller.
 */
public class VersionBean {

    public int version;

    public int retType;

    public String url;

    public String diff_url;

    public int diff_ver;

    public String md5;

    public String versionRawStr;

    public int projectID;

    public String projectMD5;

    public int projectVersion;

    public String projectFile;

    @Override
    public String toString() {
        return "VersionBean{version=" + version + ", retType=" + retType + ", url='" + url + '\''
                + ", diff_url='" + diff_url + '\'' + ", diff_ver=" + diff_ver + ", md5='" + md5 + '\''
                + ", projectID=" + projectID + ", projectVersion=" + projectVersion + '}';
    }
}
