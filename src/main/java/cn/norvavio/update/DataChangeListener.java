package cn.norvavio.update;

/**
 * Told that a project's stored config changed: its new version and save index.
 */
public interface DataChangeListener {

    void onProjectUpdate(int projectID, int version, int dataChanged);
}
