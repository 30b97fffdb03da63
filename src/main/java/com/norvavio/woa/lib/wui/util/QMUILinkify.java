/*
 * Finds email addresses, web URLs and phone numbers in a Spannable and returns them as LinkSpec
 * ranges. generalLinks runs one pattern per flag set in the mask through gather, which appends
 * every match to one shared list; pruneOverlaps then sorts that list and keeps a non-overlapping
 * subset clear of IForbidLinkOverlapSpan ranges.
 */
package com.norvavio.woa.lib.wui.util;

import android.text.Spannable;
import android.util.Patterns;

import com.norvavio.woa.lib.wui.widget.link.IForbidLinkOverlapSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 在文本中找出网址、邮箱、电话号码
 */
public final class QMUILinkify {

    public static final int WEB_URLS = 0x01;
    public static final int EMAIL_ADDRESSES = 0x02;
    public static final int PHONE_NUMBERS = 0x04;
    public static final int MAP_ADDRESSES = 0x08;
    public static final int ALL = WEB_URLS | EMAIL_ADDRESSES | PHONE_NUMBERS | MAP_ADDRESSES;

    /**
     * LinkSpec.type 的取值
     */
    public static final int TYPE_URL = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_MAP = 4;

    private static final Pattern WEB_URL_PATTERN = Pattern.compile(
            "((https?|ftp)://|www\\.)[\\w\\-]+(\\.[\\w\\-]+)*(:\\d+)?([/?#][\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]*)?"
                    + "|[\\w\\-]+(\\.[\\w\\-]+)*\\.(com|cn|net|org|gov|edu|io|info|me|top|xyz)(:\\d+)?([/?#][\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]*)?",
            Pattern.CASE_INSENSITIVE);

    /**
     * Three forms: 1, a digit 3 to 9 and nine more digits, optionally after 86 or +86; 0 and 2 to
     * 3 digits, an optional dash, then 7 to 8 digits; or 400 with optional dashes.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile(
            "(\\+?86[- ]?)?1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|400-?\\d{3}-?\\d{4}");

    private QMUILinkify() {
    }

    public static class LinkSpec {
        public String url;
        public int start;
        public int end;
        public int type;
    }

    /**
     * @param mask WEB_URLS / EMAIL_ADDRESSES / PHONE_NUMBERS / MAP_ADDRESSES 的组合
     * @return 按起始位置排序、互不重叠的链接；不覆盖 {@link IForbidLinkOverlapSpan} 的范围
     */
    public static List<LinkSpec> generalLinks(Spannable text, int mask) {
        List<LinkSpec> links = new ArrayList<>();
        if (text == null || text.length() == 0 || mask == 0) {
            return links;
        }
        // Emails go in first, so on equal start and length the stable sort leaves the email ahead.
        if ((mask & EMAIL_ADDRESSES) != 0) {
            gather(links, text, Patterns.EMAIL_ADDRESS, TYPE_EMAIL);
        }
        if ((mask & WEB_URLS) != 0) {
            gather(links, text, WEB_URL_PATTERN, TYPE_URL);
        }
        if ((mask & PHONE_NUMBERS) != 0) {
            gather(links, text, PHONE_PATTERN, TYPE_PHONE);
        }
        return pruneOverlaps(links, text);
    }

    private static void gather(List<LinkSpec> links, Spannable s, Pattern pattern, int type) {
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            LinkSpec spec = new LinkSpec();
            spec.url = m.group(0);
            spec.start = m.start();
            spec.end = m.end();
            spec.type = type;
            links.add(spec);
        }
    }

    private static List<LinkSpec> pruneOverlaps(List<LinkSpec> links, Spannable text) {
        Collections.sort(links, (a, b) -> {
            if (a.start != b.start) {
                return a.start - b.start;
            }
            return (b.end - b.start) - (a.end - a.start);
        });
        List<LinkSpec> result = new ArrayList<>();
        int lastEnd = -1;
        for (LinkSpec link : links) {
            if (link.start < lastEnd) {
                continue;
            }
            // A skipped forbidden link leaves lastEnd unchanged, so a later candidate overlapping
            // it can still be kept.
            if (text.getSpans(link.start, link.end, IForbidLinkOverlapSpan.class).length > 0) {
                continue;
            }
            result.add(link);
            lastEnd = link.end;
        }
        return result;
    }
}
