package com.norvavio.woa.sdk.imageglide4wrap;

import com.bumptech.glide.request.RequestOptions;

/**
 * The default request options of {@link GlideRequests}: a plain {@link RequestOptions} applied onto
 * an instance of this type.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
