/*
 * Walks a DOM tree: get steps to the first child whose name equals the key ignoring case, and
 * getValue returns that node's text content.
 */
package cn.norvavio.parser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * cn.norvavio.parser.XmlNodeSource
 */
class XmlNodeSource implements ISource<String> {

    private final Node mNode;

    XmlNodeSource(Node node) {
        mNode = node;
    }

    public ISource<String> get(String key) {
        // Starting from a Document, the first key must name the root element.
        NodeList nodeList = mNode.getChildNodes();
        int length = nodeList.getLength();
        for (int i = 0; i < length; i++) {
            Node node = nodeList.item(i);
            if (key.equalsIgnoreCase(nodeList.item(i).getNodeName())) {
                return new XmlNodeSource(node);
            }
        }
        return null;
    }

    public String getValue() {
        return mNode.getTextContent();
    }

}
