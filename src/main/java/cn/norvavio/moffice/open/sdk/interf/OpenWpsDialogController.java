package cn.norvavio.moffice.open.sdk.interf;

/**
 * Decides whether the engine view may offer to open the document in the full office app.
 */
public interface OpenWpsDialogController {
}
