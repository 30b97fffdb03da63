/*
 * Defers reading a project until the first Project query. Each query method calls load, which
 * decrypts the stored file with the cipher and parses it with Gson into module groups. load then
 * wraps the groups with the effect ids in a ProjectBean that is kept for all later calls. The
 * instance lock guards the read, so the file is read at most once per loader, and the listener is
 * called outside the lock.
 */
package cn.norvavio.project;

import cn.norvavio.comb.bean.ContentWrapper;
import cn.norvavio.comb.bean.ModuleBean;
import cn.norvavio.comb.bean.ModuleGroupBean;
import cn.norvavio.comb.bean.ProjectBean;
import cn.norvavio.module.Cipher;
import cn.norvavio.module.Project;
import cn.norvavio.module.ProjectListener;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.FileUtils;
import cn.norvavio.util.GsonHelper;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.List;

/**
 * A project read from its stored file ({"content": [groups]} encoded with the cipher) on first
 * use. A missing or unreadable file gives a project without groups. The listener hears onLoad
 * once the file was read.
 */
public class ProjectLoader implements Project {
    private final File file;
    private final int projectId;
    private final int version;
    private final int saveDataIndex;
    private final String md5;
    private final int[] ids;
    private final Cipher cipher;
    private final ProjectListener listener;
    /**
     * Null until the first load; after that it is never null, even when the read failed.
     */
    private ProjectBean project;

    public ProjectLoader(File file, int projectId, int version, int saveDataIndex, String md5, int[] ids,
                         Cipher cipher, ProjectListener listener) {
        this.file = file;
        this.projectId = projectId;
        this.version = version;
        this.saveDataIndex = saveDataIndex;
        this.md5 = md5;
        this.ids = ids;
        this.cipher = cipher;
        this.listener = listener;
    }

    private ProjectBean load() {
        boolean loaded = false;
        synchronized (this) {
            if (project == null) {
                List<ModuleGroupBean> groups = null;
                try {
                    // A missing or empty file is not an error: the project gets no groups and the
                    // listener is not told.
                    if (file.exists() && file.length() > 0) {
                        String json = cipher.decrypt(FileUtils.readBytes(file));
                        ContentWrapper<List<ModuleGroupBean>> content = GsonHelper.fromJson(json,
                                new TypeToken<ContentWrapper<List<ModuleGroupBean>>>() {
                                }.getType());
                        groups = content != null ? content.content : null;
                        loaded = true;
                    }
                    project = new ProjectBean(ids, groups);
                } catch (Exception e) {
                    CombLog.logErrorWithThrowable("load project " + projectId + " from " + file, e);
                    project = new ProjectBean(ids, null);
                    // A failed decrypt or parse also leaves the groups empty, logs the error and
                    // skips onLoad. This empty project is kept, so the file is not read again.
                    loaded = false;
                }
            }
        }
        // Only the call that actually read the file sees loaded as true, so onLoad fires at most
        // once per loader, and it runs without holding the lock.
        if (loaded && listener != null) {
            listener.onLoad(projectId);
        }
        return project;
    }

    @Override
    public List<ModuleGroupBean> getAllModuleGroups() {
        return load().getAllModuleGroups();
    }

    @Override
    public int[] getEffectModuleIds() {
        return load().getEffectModuleIds();
    }

    @Override
    public ModuleBean getModule(int moduleID) {
        return load().getModule(moduleID);
    }

    @Override
    public ModuleGroupBean getModuleGroup(int moduleGroupID) {
        return load().getModuleGroup(moduleGroupID);
    }

    @Override
    public String toString() {
        return "ProjectLoader{" + file.getName() + ", version=" + version + ", index=" + saveDataIndex + ", md5=" + md5 + '}';
    }
}
