package cn.norvavio.moffice.plugin.app.interf;

/**
 * Receives the local path a document was resolved to, or null when it could not be.
 */
public interface IParseDocmentPath {

    void parse(String path);
}
