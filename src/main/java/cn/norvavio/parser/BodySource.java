/*
 * Turns a response body into an ISource chosen by content type: "application/json" is converted by
 * GsonConverter into a string map wrapped in MapSource, and "application/xml" is parsed into a DOM
 * Document wrapped in XmlNodeSource. Any other type leaves no delegate, and then get and getValue
 * both return null.
 */
package cn.norvavio.parser;

import cn.norvavio.yunkit.dynamic.GsonConverter;

import com.google.gson.reflect.TypeToken;

import java.io.StringReader;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * cn.norvavio.parser.BodySource
 */
class BodySource implements ISource<String> {

    private final ISource<String> mSource;

    public BodySource(String body, String contentType) throws Exception {
        // Content types are compared exactly, so a value carrying a charset parameter or different
        // letter case falls into the null branch.
        if ("application/json".equals(contentType)) {
            Map<String, String> map = (Map<String, String>) new GsonConverter().convert(null, body, new TypeToken<Map<String, String>>(){}.getType());
            mSource = new MapSource(map);
        } else if("application/xml".equals(contentType)){
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Block external entities and limit entity expansion where the parser supports it
            setFeatureIfSupported(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false);
            setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false);
            setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            factory.setXIncludeAware(false);
            // Parse errors from the builder propagate out of the constructor.
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(body)));
            mSource = new XmlNodeSource(document);
        } else {
            mSource = null;
        }
    }

    /**
     * Applies one parser feature and keeps the factory's default when the parser rejects the
     * feature name.
     */
    private static void setFeatureIfSupported(DocumentBuilderFactory factory, String feature, boolean value) {
        try {
            factory.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            // Parser does not support this feature
        }
    }

    public ISource<String> get(String key) {
        if (mSource != null) {
            return mSource.get(key);
        }
        return null;
    }

    public String getValue() {
        return mSource != null ? mSource.getValue() : null;
    }
}
