package cn.norvavio.module;

/**
 * Keeps the projects of a controller and their files.
 */
public interface ProjectStore {
}
