package cn.norvavio.moffice.open.sdk.interf;

/**
 * The answer of an engine view to a business call.
 */
public interface IFuncCallback {

    void onResult(String result);
}
