package cn.norvavio.sdklib.scissorstorage.scissorstorage;

/**
 * 剪存页面的文案，由剪存页面的 Activity 提供
 */
public interface IKDScissorStorageDescribe {

    KDScissorStorageErrorDescribe getErrorDescribe();

    KDScissorStorageLoadDescribe getLoadDescribe();
}
