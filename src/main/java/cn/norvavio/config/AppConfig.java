package cn.norvavio.config;

/**
 * The app-wide settings GlobalConfig keeps (its logger slot); a host replaces it with setLogger.
 */
public class AppConfig {
}
