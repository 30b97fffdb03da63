/*
 * Adapts a Response to the ISource key walk. get("header") builds a two-level source whose child
 * for a name gives that header's first value. get("body") strips any parameters from the content
 * type before handing the body text to BodySource. Any other key, and any failure reading the
 * body, gives null, so a caller must check each step.
 */
package cn.norvavio.parser;

import cn.norvavio.http.Response;

import java.util.List;

/**
 * A response as a source: "header" leads to the headers (a header's first value), "body" to the
 * body parsed by its content type (JSON or XML).
 */
public class ResponseSource implements ISource<String> {
    private final Response mResponse;

    public ResponseSource(Response response) {
        mResponse = response;
    }

    @Override
    public ISource<String> get(String key) {
        if ("header".equals(key)) {
            final HeaderSource headers = new HeaderSource(mResponse.multiHeaders());
            return new ISource<String>() {
                @Override
                public ISource<String> get(String name) {
                    // Each name lookup goes through HeaderSource, and the leaf source has no
                    // children, so walking below a header name gives null.
                    final List<String> values = headers.get(name).getValue();
                    return new ISource<String>() {
                        @Override
                        public ISource<String> get(String key) {
                            return null;
                        }

                        @Override
                        public String getValue() {
                            return values != null && !values.isEmpty() ? values.get(0) : null;
                        }
                    };
                }

                @Override
                public String getValue() {
                    return String.valueOf(mResponse.multiHeaders());
                }
            };
        }
        if ("body".equals(key)) {
            try {
                String contentType = mResponse.contentType();
                // Drops the parameters after the first semicolon: "application/json;
                // charset=utf-8" becomes "application/json". A null content type stays null and is
                // passed on as is.
                int semicolon = contentType != null ? contentType.indexOf(';') : -1;
                if (semicolon >= 0) {
                    contentType = contentType.substring(0, semicolon).trim();
                }
                return new BodySource(mResponse.bodyString(), contentType);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getValue() {
        return null;
    }
}
