package cn.norvavio.moffice.plugin.flavor;

/**
 * Per-device customisations of the document open flow; this build has none.
 */
public final class CustomModelConfig {

    private CustomModelConfig() {
        throw new RuntimeException("cannot invoke");
    }

    public static boolean isNeedSaveOriginalUri() {
        return false;
    }

    public static boolean isNeedCustomEditFile() {
        return false;
    }
}
