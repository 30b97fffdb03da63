/*
 * Enumerates the document viewers that can be assembled. Each pairs a task name, a list of
 * implementation class names and the file extensions it handles, plus an Unknown entry whose four
 * values are all null. A constant lazily loads its first class name through an installed class
 * loader or the activity's loader, caches the class in mClz, and builds a View from it by
 * reflection. setClassLoader drops the cached class when the loader changes, and it also registers
 * the loader with AssemblyClassLoaderHolder, which getClassLoader consults while no loader is set
 * locally. Methods that touch mClz or mClassLoader are synchronized on the constant.
 */
package cn.norvavio.moffice.open.sdk;

import android.app.Activity;
import android.view.View;

import cn.norvavio.builder.StringBuilders;
import cn.norvavio.moffice.open.sdk.interf.IResourceManager;
import cn.norvavio.moffice.util.CommonLogger;

import java.lang.reflect.Constructor;

public enum Assembly {

    Writer(
        ":writer",
        null,
        new String[] {
                "cn.norvavio.moffice.writer.WriterReader"
        },
        new String[] {
                ".doc", ".docx", ".wps"
        }
    ),
    Excel(
        ":spreadsheet",
        null,
        new String[] {
                "cn.norvavio.moffice.spreadsheet.plugin.SheetReader"
        },
        new String[] {
                ".et", ".excel", ".xlsx", ".xls"
        }
    ),
    PPT(
        ":presentation",
        null,
        new String[] {
                "cn.norvavio.moffice.presentation.PPTReader"
        },
        new String[] {
                ".ppt", ".pptx",
                ".pot", ".potx",
                ".dps", ".dpt",
                ".pptm", ".potm",
                ".ppsm", ".pps", ".ppsx"
        }
    ),
    PDF(
        ":pdfreader",
        null,
        new String[] {
                "cn.norvavio.moffice.pdf.plugin.PDFReader"
        },
        new String[] {
                ".pdf"
        }
    ),
    Unknown(
        null,
        null,
        null,
        null
    ),

    ;

    /**
     * Cached implementation class; it is public and mutable, and is reset to null whenever a
     * different class loader is installed.
     */
    public Class<?> mClz;
    private final String mTaskName;
    private final String[] mClassNames;
    private final String[] mSupport;
    private volatile ClassLoader mClassLoader;

    Assembly(String taskName, Class<?> clz, String[] classNames, String[] support) {
        mTaskName = taskName;
        mClz = clz;
        mClassNames = classNames;
        mSupport = support;
    }

    /**
     * While no loader is installed, the holder's answer is returned but not stored in
     * mClassLoader, so each such call asks the holder again.
     */
    public synchronized ClassLoader getClassLoader(ClassLoader holderLoader) {
        if (mClassLoader == null) {
            return AssemblyClassLoaderHolder.INSTANCE.getClassLoader(this, holderLoader);
        }
        return mClassLoader;
    }

    public String[] getClassNames() {
        return mClassNames;
    }

    public String[] getSupport() {
        return mSupport;
    }

    public String getTaskName() {
        return mTaskName;
    }

    public synchronized View getView(Activity activity, String filePath, IResourceManager resMgr) throws Exception {
        final ClassLoader loader = mClassLoader != null ? mClassLoader : activity.getClassLoader();
        if (mClz == null) {
            // Only the first entry of mClassNames is loaded, and the result is reused until
            // setClassLoader installs a different loader.
            mClz = loader.loadClass(mClassNames[0]);
        }
        CommonLogger.i("PluginManger", StringBuilders.newBuilder("class: ")
                .append(System.identityHashCode(mClz)).append(" ").append(mClz)
                .append(" is loaded with classloader: ")
                .append(System.identityHashCode(mClassLoader)).append(" ").append(mClassLoader)
                .toString());

        Constructor<?> assemblyInSDKConstructor = null;
        try {
            // The three-argument constructor taking the resource manager is tried first. The
            // two-argument one is looked up only when that is absent, and if neither exists
            // getView returns null rather than throwing.
            assemblyInSDKConstructor = mClz != null
                ? mClz.getConstructor(Activity.class, String.class, IResourceManager.class)
                : null;
        } catch (NoSuchMethodException ignore) {
        }
        Constructor<?> assemblyOuterSDKConstructor = null;
        try {
            assemblyOuterSDKConstructor = assemblyInSDKConstructor != null
                ? null
                : (mClz != null ? mClz.getConstructor(Activity.class, String.class) : null);
        } catch (NoSuchMethodException ignore) {
        }
        return assemblyInSDKConstructor != null
            ? (View) assemblyInSDKConstructor.newInstance(activity, filePath, resMgr)
            : (assemblyOuterSDKConstructor != null
                ? (View) assemblyOuterSDKConstructor.newInstance(activity, filePath)
                : null);
    }

    public synchronized void setClassLoader(ClassLoader loader) {
        // Clearing mClz when the loader changes forces getView to load the class again from the
        // new loader; installing the same loader keeps the cache.
        if (mClassLoader != loader) {
            mClz = null;
        }

        AssemblyClassLoaderHolder.INSTANCE.setClassLoader(this, loader);
        mClassLoader = loader;
    }

}
