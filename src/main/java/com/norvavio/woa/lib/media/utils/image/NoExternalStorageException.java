package com.norvavio.woa.lib.media.utils.image;

/** Shared external storage is not mounted, so nothing can be saved to the public folders. */
public class NoExternalStorageException extends Exception {

    public NoExternalStorageException() {
        super("external storage is not mounted");
    }

    public NoExternalStorageException(String message) {
        super(message);
    }
}
