package cn.norvavio.module;

/**
 * Told when a project's config is first loaded and whenever a sync replaces it.
 */
public interface ProjectObserver {

    void onLoad(int projectID);

    void onUpdate(int projectID);
}
