package cn.norvavio.moffice.open.sdk.interf;

/**
 * Lets the embedding app theme the engine view.
 */
public interface IFuncThemePlugin {
}
