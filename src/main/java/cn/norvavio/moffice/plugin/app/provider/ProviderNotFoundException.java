package cn.norvavio.moffice.plugin.app.provider;

/**
 * No content provider is registered under the authority asked for.
 */
public class ProviderNotFoundException extends IllegalArgumentException {

    public ProviderNotFoundException(String message) {
        super(message);
    }
}
