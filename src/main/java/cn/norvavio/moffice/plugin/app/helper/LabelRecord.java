/*
 * Plain data holder for one document window, which MultiDocController turns into JSON. It stores
 * type, status and edit mode by their enum names.
 */
package cn.norvavio.moffice.plugin.app.helper;

/**
 * One open document window: its file, the process and task showing it, and its state.
 */
public class LabelRecord {

    public enum ActivityType {
        WRITER, ET, PPT, PDF, DM
    }

    public enum EditMode {
        ORIGINAL, MODIFIED
    }

    public enum Status {
        ACTIVATE, BACKGROUND
    }

    public String filePath;
    public EditMode editMode;
    public int tid;
    public ActivityType type;
    public Status status;
    public boolean needDeleteWhenLogout;
    public boolean isConverting;
    /**
     * Name and pid go through accessors, while the other fields are read and written directly.
     */
    private String name;
    private int pid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
