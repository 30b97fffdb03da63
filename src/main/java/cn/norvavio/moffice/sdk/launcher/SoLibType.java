package cn.norvavio.moffice.sdk.launcher;

/**
 * Which native libraries of the engine plugin to load: 32-bit, 64-bit, or whichever fits.
 */
public enum SoLibType {
    TYPE_32, TYPE_64, TYPE_ALL
}
