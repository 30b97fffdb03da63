package cn.norvavio.module;

/**
 * A project as a ProjectStore keeps it: its config, read from the stored file or from a sync.
 */
public interface Project extends ProjectConfig {
}
