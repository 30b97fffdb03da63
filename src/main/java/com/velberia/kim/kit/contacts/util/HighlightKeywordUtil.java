/*
 * Turns search highlight text, where matches are wrapped in em tags, into either a colored Spanned
 * or plain text. It also builds highlight beans by inserting those tags around a character range.
 */
package com.velberia.kim.kit.contacts.util;

import android.text.Html;
import android.text.Spanned;

import com.velberia.kim.kit.contacts.model.ChatSearchResult;
import com.velberia.kim.kit.contacts.model.SearchResult;

import java.util.Arrays;

public final class HighlightKeywordUtil {
    private HighlightKeywordUtil(){};

    public static Spanned highlight(String src, int color){
        // Drops the alpha byte so the format gives exactly six hex digits; for example, 0xFFFF8800
        // becomes "#FF8800" for the font tag that Html.fromHtml reads.
        color &= 0x00ffffff;
        final String colorString = "#" + String.format("%06X", color);
        return Html.fromHtml(src.replaceAll("<em>", "<font color=\""+colorString+"\">").replaceAll("</em>","</font>"));
    }


    public static String cleanHighlight(String src){
        return src.replaceAll("<em>", "").replaceAll("</em>","");
    }

    public static SearchResult.Member.HighlightBean getHighLightBean(String src, int start, int end){

        final StringBuilder sb = new StringBuilder(src);
        // The end tag goes in first so the start offset still points into the original text. start
        // must not exceed end, and an index outside 0..length makes insert throw.
        sb.insert(end,"</em>");
        sb.insert(start,"<em>");

        SearchResult.Member.HighlightBean highlightBean = new SearchResult.Member.HighlightBean();
        highlightBean.userName = Arrays.asList(sb.toString());
        return highlightBean;
    }

    /**
     * Same tagging as getHighLightBean, wrapped in a ChatSearchResult.Highlight; its userName list
     * holds just the tagged string.
     */
    public static ChatSearchResult.Highlight getHighLight(String src, int start, int end){
        final StringBuilder sb = new StringBuilder(src);
        sb.insert(end,"</em>");
        sb.insert(start,"<em>");

        ChatSearchResult.Highlight highlight = new ChatSearchResult.Highlight();
        highlight.userName = Arrays.asList(sb.toString());
        return highlight;
    }
}
