/*
 * Walks an ISource tree by calling get with each key in turn, returning the reached node's value,
 * or null once a step finds nothing.
 */
package cn.norvavio.parser;

import java.util.LinkedList;
import java.util.List;

/**
 * cn.norvavio.parser.Parser
 */
public class Parser {

    private final LinkedList<String> mKeySeq;
    private final boolean mIgnoreCase;

    public Parser(List<String> keySeq, boolean ignoreCase){
        mKeySeq = new LinkedList<String>(keySeq);
        mIgnoreCase = ignoreCase;
    }

    public Parser(List<String> keySeq){
        this(keySeq, true);
    }

    public <T> T parse(ISource<T> source){
        while (!mKeySeq.isEmpty() ){
            // Keys are removed as they are used, so a Parser's key sequence is consumed by parse.
            String key = mKeySeq.removeFirst();
            if (source == null){
                break;
            }
            if (mIgnoreCase){
                // Under the default ignoreCase, "Data" is looked up as "data".
                key = key.toLowerCase();
            }
            source = source.get(key);
        }
        if (source != null){
            return source.getValue();
        } else {
            return null;
        }
    }

}
