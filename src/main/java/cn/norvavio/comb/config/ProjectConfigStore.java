/*
 * Persists each project's configuration payload as a file in cacheDir named
 * projectId_version_saveDataIndex. Its metadata (md5, version, save index, ids, update time) goes
 * in SharedPreferences named comb_project_<id>. The constructor builds a ProjectLoader from the
 * stored metadata for every configured id. saveData writes a new payload to a temp file, deletes
 * stale files, renames the temp file, replaces the in-memory Project and then commits the
 * metadata. Access to the projects map is synchronized on this store, and only ids from projectIds
 * are ever put into it.
 */
package cn.norvavio.comb.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.norvavio.module.Cipher;
import cn.norvavio.module.Project;
import cn.norvavio.module.ProjectConfig;
import cn.norvavio.module.ProjectListener;
import cn.norvavio.module.ProjectStore;
import cn.norvavio.comb.bean.ConfigBean;
import cn.norvavio.comb.bean.ProjectFileBean;
import cn.norvavio.prefs.PrefsFactory;
import cn.norvavio.project.ProjectLoader;
import cn.norvavio.builder.StringBuilders;
import cn.norvavio.util.CombLog;
import cn.norvavio.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;

public class ProjectConfigStore implements ProjectStore {
    private Context context;
    private final int[] projectIds;
    private final String cacheDir;
    private final ProjectListener listener;

    /**
     * Maps project id to its current Project. Entries are replaced only through putProject.
     */
    private SparseArray<Project> projects = new SparseArray<>();

    private Cipher params;

    private final PrefsFactory prefsProvider;

    public ProjectConfigStore(Context context, int[] projectIds, String cacheDir, PrefsFactory prefsProvider, Cipher params, ProjectListener listener) {
        this.context = context;
        this.cacheDir = cacheDir;
        this.projectIds = projectIds;
        this.listener = listener;
        this.prefsProvider = prefsProvider;

        this.params = params;

        this.loadProjects(projectIds);
    }

    private String getPrefsName(int projectId) {
        return "comb_project_" + projectId;
    }

    public int getSaveDataIndex(int projectId) {
        return prefsProvider.get(context, getPrefsName(projectId)).getInt("save_data_index", 0);
    }

    /**
     * Example: project 12, version 5 and index 3 give "12_5_3".
     */
    protected String getFileName(int projectId, int version, int saveDataIndex) {
        return String.valueOf(projectId) + "_" + String.valueOf(version) + "_" + saveDataIndex;
    }

    protected synchronized void loadProjects(int[] ids) {
        for (int projectId : ids) {
            this.reloadProject(projectId);
        }
    }

    protected Project loadProject(int projectId) {
        File dir = new File(this.cacheDir);
        // When nothing is stored yet, the defaults give version -1 and index 0. The file may not
        // exist.
        int version = this.getVersion(projectId);
        int saveDataIndex = getSaveDataIndex(projectId);
        String fileName = getFileName(projectId, version, saveDataIndex);
        File file = new File(dir, fileName);

        String md5 = this.getMd5(projectId);
        int[] ids = null;
        String idsStr = prefsProvider.get(context, getPrefsName(projectId)).getString("ids", "");
        // The ids string "3_8_15" becomes {3, 8, 15}. A bad entry stops parsing and leaves it and
        // the rest as 0, so "3_x_15" gives {3, 0, 0}.
        if (idsStr != null && idsStr.length() > 0) {
            String[] idsStrList = idsStr.split("_");
            ids = new int[idsStrList.length];
            try {
                for (int i = 0; i < idsStrList.length; i++) {
                    ids[i] = Integer.parseInt(idsStrList[i]);
                }
            } catch(Exception e) {
                CombLog.logErrorWithThrowable("", e);
            }
        }
        return new ProjectLoader(file, projectId, version, saveDataIndex, md5, ids, this.params, this.listener);
    }

    public Project getProject(int projectId) {
        synchronized(this) {
            return this.projects.get(projectId);
        }
    }

    public File getProjectFile(int projectId) {
        File dir = new File(this.cacheDir);
        int version = getVersion(projectId);
        int saveDataIndex = getSaveDataIndex(projectId);
        String fileName = getFileName(projectId, version, saveDataIndex);
        File file = new File(dir, fileName);
        return file;
    }

    public String getMd5(int projectId) {
        return prefsProvider.get(context, getPrefsName(projectId)).getString("md5", "");
    }

    public int getVersion(int projectId) {
        return prefsProvider.get(context, getPrefsName(projectId)).getInt("version", -1);
    }

    public void saveData(int projectId, String md5, byte[] data,
                         ConfigBean<ProjectConfig> dataBean) throws IOException {
        if (dataBean == null) {
            return;
        }

        // The index increases on every payload write, even when the version stays the same.
        int nextSaveDataIndex = getSaveDataIndex(projectId);

        // With no payload, only metadata changes. A null md5 keeps the stored md5, and the index
        // stays the same.
        if (dataBean.data == null) {
            this.saveMeta(projectId, null, dataBean.version, dataBean.ids, nextSaveDataIndex);
            return;
        }

        nextSaveDataIndex++;
        File rootDir = new File(this.cacheDir);
        // Uses the stored version and index from before this save, so only files older than the
        // current live file are removed, along with their leftover _temp files. The current file
        // survives until the new one has been written.
        FileUtils.deleteFiltered(rootDir, new StaleFileFilter(this, projectId, this.getVersion(projectId), this.getSaveDataIndex(projectId)));
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        }

        File destFile = new File(rootDir, this.getFileName(projectId, dataBean.version, nextSaveDataIndex) + "_temp");
        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        // A failed write throws before any metadata changes, so the stored version and index still
        // point at the previous file.
        boolean success = FileUtils.writeToFile(destFile, new BufferedInputStream(new ByteArrayInputStream(data)));
        if (!success) {
            throw new IOException(StringBuilders.newBuilder("write error").append(getFileName(projectId, dataBean.version, nextSaveDataIndex)).toString());
        }

        String fileName = this.getFileName(projectId, dataBean.version, nextSaveDataIndex);
        if (destFile.exists()
                && !TextUtils.isEmpty(fileName)) {
            if (!fileName.equals(destFile.getName())) {
                File newFile = new File(destFile.getParent() + File.separator + fileName);
                // The temp name always differs from the final name. If the target already exists
                // or the rename fails, the method throws and the old metadata stays in place.
                if (newFile.exists() || !destFile.renameTo(newFile)) {
                    throw new IOException(StringBuilders.newBuilder("rename error: ").append(this.getFileName(projectId, dataBean.version, nextSaveDataIndex)).toString());
                }
            }

            // The in-memory project is replaced before the metadata is committed. Example: stored
            // version 5 and index 2, with new version 6, give file 12_6_3 and metadata version 6,
            // index 3.
            putProject(projectId, new ProjectFileBean(dataBean.data, projectId, dataBean.version, nextSaveDataIndex, dataBean.md5));
            this.saveMeta(projectId, dataBean.md5, dataBean.version, dataBean.ids, nextSaveDataIndex);
        } else {
            throw new IOException(StringBuilders.newBuilder("rename error: ").append(this.getFileName(projectId, dataBean.version, nextSaveDataIndex)).toString());
        }
    }

    private void putProject(int projectId, Project project) {
        // Ids that are not among the configured projectIds are silently ignored.
        for (int id : this.projectIds) {
            if (id == projectId) {
                synchronized (this) {
                    this.projects.put(projectId, project);
                }
                break;
            }
        }
    }

    private void saveMeta(int projectId, String md5, int version, int[] ids, int nextSaveDataIndex) {
        SharedPreferences.Editor editor = prefsProvider.get(context, getPrefsName(projectId)).edit();
        if (md5 != null) {
            editor.putString("md5", md5);
        }
        editor = editor.putInt("version", version)
                .putInt("save_data_index", nextSaveDataIndex);

        // ids are joined with '_' so loadProject can split them again. A null or empty array is
        // stored as "".
        if (ids != null && ids.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int id : ids) {
                builder.append(id).append("_");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
            editor.putString("ids", builder.toString());
        } else {
            editor.putString("ids", "");
        }

        editor.putLong("last_update_data_time", System.currentTimeMillis())
                .commit();
    }

    public void reloadProject(int projectId) {
        try {
            // Exceptions are logged and swallowed, so one bad project does not stop loadProjects.
            // In that case the previous entry stays in place.
            this.putProject(projectId, this.loadProject(projectId));
        } catch(Exception e) {
            CombLog.logErrorWithThrowable("", e);
        }
    }
}
