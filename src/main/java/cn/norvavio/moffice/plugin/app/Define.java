package cn.norvavio.moffice.plugin.app;

import java.util.Locale;

public final class Define {
    /**
     * The language of the reports and feedback this host sends, such as "zh-CN".
     */
    public static final String languageCode = Locale.getDefault().toLanguageTag();

    private Define() {
        throw new RuntimeException("cannot invoke");
    }
}
