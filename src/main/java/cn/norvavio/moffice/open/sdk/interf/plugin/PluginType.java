/*
 * Ties each plugin kind to the Assembly values it covers and to the archive file name appended to
 * a download base URL.
 */
package cn.norvavio.moffice.open.sdk.interf.plugin;

import android.text.TextUtils;

import cn.norvavio.moffice.open.sdk.Assembly;

public enum PluginType {
    NONE, ALL(Assembly.Writer, Assembly.Excel, Assembly.PPT, Assembly.PDF), PDF(Assembly.PDF), PRESENTATION(Assembly.PPT), WRITER(Assembly.Writer), SHEET(Assembly.Excel), OFFICE(Assembly.Writer, Assembly.Excel, Assembly.PPT);

    private final Assembly[] assemblies;

    PluginType(Assembly ...assemblies) {
        // Calling with no arguments, as NONE does, already gives an empty array; the check also
        // turns an explicit null into one, so isSupported can always iterate.
        this.assemblies = assemblies == null ? new Assembly[0] : assemblies;
    }

    /**
     * Example: PDF turns "dl/plugins" into "dl/plugins/pdf_international.zip". An empty url or one
     * already ending in ".zip" is returned unchanged.
     */
    public String getConcreteUrl(String url) {
        if (TextUtils.isEmpty(url))
            return url;
        if (url.endsWith(".zip"))
            return url;
        if (!url.endsWith("/")) {
            url += "/";
        }

        String fileName = null;

        switch (this) {
            case PDF:
                fileName = "pdf_international.zip";
                break;
            case PRESENTATION:
                fileName = "ppt_international.zip";
                break;
            case SHEET:
                fileName = "sheet_international.zip";
                break;
            case WRITER:
                fileName = "writer_international.zip";
                break;
            case OFFICE:
                fileName = "office_international.zip";
                break;
            case ALL:
                fileName = "total_international.zip";
                break;
            default:
                // Only NONE gets here; it receives the url with the added trailing slash and no
                // file name.
                return url;
        }

        return url + fileName;
    }

    public Assembly[] getSupportedAssemblies() {
        return this.assemblies;
    }

    public boolean isSupported(Assembly a) {
        for (Assembly assembly : assemblies)
            if (assembly == a)
                return true;
        return false;
    }
}
