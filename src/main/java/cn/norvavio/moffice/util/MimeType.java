/*
 * Four fixed media categories, each a singleton subclass whose constructor fills the inherited set
 * mSet with lowercase extensions. Callers test membership with contains, and getMimeType joins the
 * category's top-level type with a subtype. The private constructor limits the categories to these
 * four.
 */
package cn.norvavio.moffice.util;

import java.util.HashSet;
import java.util.Set;

public class MimeType {
    public static final MimeType Audio = new Audio();
    public static final MimeType Video = new Video();
    public static final MimeType Archive = new Archive();
    public static final MimeType Image = new Image();

    private String mType;
    /**
     * Lookups are case-sensitive, so callers must pass lowercase extensions, as MIMETypeInflate
     * does.
     */
    protected Set<String> mSet = new HashSet<String>();

    private MimeType(String type) {
        mType = type;
    }

    public boolean contains(String subtype) {
        return mSet.contains(subtype);
    }

    /**
     * For example, Audio.getMimeType("mp3") gives "audio/mp3"; the subtype is not checked against
     * the set.
     */
    public String getMimeType(String subtype) {
        return mType + "/" + subtype;
    }

    private static class Audio extends MimeType {
        private Audio() {
            super("audio");
            mSet.add("wav");
            mSet.add("mp3");
            mSet.add("wma");
            mSet.add("amr");
            mSet.add("aac");
            mSet.add("flac");
            mSet.add("mid");
            mSet.add("mp2");
            mSet.add("ac3");
            mSet.add("ogg");
            mSet.add("ape");
            mSet.add("m4a");
        }
    }

    private static class Video extends MimeType {
        private Video() {
            super("video");
            mSet.add("mp4");
            mSet.add("avi");
            mSet.add("mpg");
            mSet.add("mov");
            mSet.add("swf");
            mSet.add("3gp");
            mSet.add("flv");
            mSet.add("wmv");
            mSet.add("vob");
            mSet.add("rmvb");
            mSet.add("rm");
            mSet.add("mkv");
        }
    }

    /**
     * Uses the "application" top-level type, so getMimeType("rar") gives "application/rar".
     */
    private static class Archive extends MimeType {
        private Archive() {
            super("application");
            mSet.add("rar");
            mSet.add("z");
            mSet.add("7z");
        }
    }

    private static class Image extends MimeType {
        private Image() {
            super("image");
            mSet.add("jpg");
            mSet.add("gif");
            mSet.add("png");
            mSet.add("jpeg");
            mSet.add("bmp");
            mSet.add("webp");
            mSet.add("tif");
            mSet.add("tga");
            mSet.add("ico");
            mSet.add("heic");
            mSet.add("heif");
        }
    }
}
