package cn.norvavio.module;

import cn.norvavio.comb.bean.VersionBean;

/**
 * Receives the delayed request that a core filter map change scheduled.
 */
public interface ProjectUpdateListener {

    void dispatchRequest(int projectId, VersionBean versionBean);
}
