package cn.norvavio.module;

/**
 * Told by a store when it has read a project's config.
 */
public interface ProjectListener {

    void onLoad(int projectID);
}
