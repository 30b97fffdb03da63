package cn.norvavio.moffice.open.sdk.interf;

import android.content.res.Resources;

/**
 * Handed to an engine view: the host's resources it draws its strings and images from.
 */
public interface IResourceManager {

    Resources getResources();
}
