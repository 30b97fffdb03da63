/*
 * Base builder that collects a server, path, query parameters, headers and a JSON or form body,
 * then produces a signed Request. buildRequest runs buildBody, then build. build normalizes the
 * path, sets the URL, signs through the SignKeyPair, and request() applies the HTTP method. When
 * an EntryService with encryption is set, the path, parameters and body are instead encrypted into
 * headers and a POST body. Subclasses provide the key pair and service identifier, and may hook
 * build to add headers before signing.
 */
package cn.norvavio.yunkit.api.sign;

import cn.norvavio.http.JSONBuilder;
import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.URLBuilder;
import cn.norvavio.yunkit.api.ApiSignRequest;
import cn.norvavio.yunkit.entry.EntryEncryption;
import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SignReqBuilder {
    /**
     * Request type codes, mapped to "Get"-style names for signing by applyMethod and to upper-case
     * names in the encrypted parameters.
     */
    public static final int REQUEST_GET = 0;
    public static final int REQUEST_PUT = 1;
    public static final int REQUEST_POST = 2;
    public static final int REQUEST_DEL = 3;
    public static final int REQUEST_PATCH = 4;
    /**
     * Shared empty JSON body; signature() passes it to key pairs in place of a null body, and
     * SecurityKeyPair compares against it by identity.
     */
    public static final RequestBody EMPTY_BODY = new RequestBody("application/json; " + "charset=utf-8", "");
    protected JSONBuilder jsonBuilder;
    protected URLBuilder formUrlBuilder;
    private final int requestType;
    /**
     * When set, its host becomes the service identifier, and its flags control insecure mode and
     * body encryption.
     */
    private EntryService service = null;
    protected URLBuilder urlBuilder;
    protected SignKeyPair keyPair;
    /**
     * Headers and aliases are added straight onto this one request object, which build later fills
     * with the URL, signature and method.
     */
    protected Request request;
    /**
     * Raw path text, appended to as given; build removes doubled and trailing slashes from it in
     * place.
     */
    protected StringBuffer urlPath;

    public SignReqBuilder(String server, SignKeyPair keyPair, int requestType, boolean enableChunkedOut) {
        this.urlBuilder = new URLBuilder();
        this.urlBuilder.server(server);
        this.request = new Request(enableChunkedOut);
        this.urlPath = new StringBuffer();
        this.keyPair = keyPair;
        this.requestType = requestType;
        addGzipHeader();
    }

    public SignReqBuilder(String server, SignKeyPair keyPair, int requestType) {
        this(server, keyPair, requestType, false);
    }

    public SignReqBuilder(EntryService service, SignKeyPair keyPair, int requestType) {
        // The service URL is the server, and the service itself is kept for the encryption and
        // identifier logic.
        this(service.url(), keyPair, requestType);
        this.service = service;
    }

    public SignReqBuilder setModule(ApiSignRequest apiRequest) {
        addApiAlias(apiRequest.getModuleAlias());
        return this;
    }

    public SignReqBuilder addApiAlias(String apiAlias) {
        // Aliases are chained with "-", e.g. "file" then "upload" gives "file-upload".
        if (TextUtil.isEmpty(request.getApiAlias())) {
            request.setApiAlias(apiAlias);
        } else {
            request.setApiAlias(request.getApiAlias() + "-" + apiAlias);
        }
        return this;
    }

    /**
     * Appends with no separator, so callers supply the slashes; extra ones are cleaned up in
     * build.
     */
    public SignReqBuilder addPath(String path) {
        urlPath.append(path);
        return this;
    }

    public SignReqBuilder addPath(long id) {
        urlPath.append(id);
        return this;
    }

    public String getPath() {
        return urlPath.toString();
    }

    public SignReqBuilder setPath(String path) {
        urlPath = new StringBuffer(path);
        return this;
    }

    public SignReqBuilder addParameter(String key, String value) {
        if (value != null) {
            // A null value adds nothing; the one-argument URLEncoder.encode uses the platform
            // default encoding, unlike addParameterEncode which asks for UTF-8.
            urlBuilder.addParameter(key, URLEncoder.encode(value));
        }
        return this;
    }

    public SignReqBuilder addParameterEncode(String key, String value) {
        if (value != null) {
            try {
                // If UTF-8 is reported unsupported, the raw value is added unencoded.
                urlBuilder.addParameter(key, URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                urlBuilder.addParameter(key, value);
            }
        }
        return this;
    }

    public SignReqBuilder addParameter(String key, Long value) {
        if (value != null) {
            urlBuilder.addParameter(key, String.valueOf(value));
        }
        return this;
    }

    public SignReqBuilder addParameter(String key, Integer value) {
        if (value != null) {
            urlBuilder.addParameter(key, value.intValue());
        }
        return this;
    }

    /**
     * Primitive values cannot be null, so they are always added.
     */
    public SignReqBuilder addParameter(String key, int value) {
        urlBuilder.addParameter(key, value);
        return this;
    }

    public SignReqBuilder addParameter(String key, Boolean value) {
        if (value != null) {
            urlBuilder.addParameter(key, value.booleanValue());
        }
        return this;
    }

    public SignReqBuilder addParameter(String key, boolean value) {
        urlBuilder.addParameter(key, value);
        return this;
    }

    public SignReqBuilder addHeader(String key, String value) {
        request.addHeader(key, value);
        return this;
    }

    public SignReqBuilder appendHeader(String key, String value) {
        request.appendHeader(key, value);
        return this;
    }

    public SignReqBuilder addBody(String key, Object value) {
        // Lazy creation is locked, but the put below runs outside the lock.
        synchronized (this) {
            if (jsonBuilder == null) {
                jsonBuilder = new JSONBuilder();
            }
        }
        jsonBuilder.put(key, value);
        return this;
    }

    private JSONBuilder getJsonBuilder() {
        synchronized (this) {
            if (jsonBuilder == null) {
                jsonBuilder = new JSONBuilder();
            }
        }
        return jsonBuilder;
    }

    /**
     * Once any form field is added, buildBody sends the form body and ignores the JSON fields.
     */
    public SignReqBuilder addBodyByFormUrl(String key, String value) {
        synchronized (this) {
            if (formUrlBuilder == null) {
                formUrlBuilder = new URLBuilder();
            }
        }
        formUrlBuilder.addParameter(key, value);
        return this;
    }

    public final Request buildRequest() throws YunException {
        // The body is built first, so build and its subclass hooks get the final body to sign.
        Request request = this.build(this.buildBody());
        if (service != null && service.isInsecure()) {
            request.setInsecure(true);
        }
        // A service's host takes priority over the subclass identifier, which is null in this base
        // class.
        request.setServiceIdentify(service != null ? service.host() : getServiceIdentify());
        return request;
    }

    /**
     * Picks the body in this order: form fields, then JSON, then none. With an encrypting service
     * an empty JSON builder is created, so an encrypted body is always produced.
     */
    protected RequestBody buildBody() {
        if (formUrlBuilder != null) {
            return new RequestBody("application/x-www-form-urlencoded", formUrlBuilder.buildKeyValues());
        }
        if (service != null && service.isEncryption()) {
            if (jsonBuilder == null) {
                jsonBuilder = new JSONBuilder();
            }
        }
        if (jsonBuilder != null) {
            return new RequestBody(jsonBuilder);
        }
        return null;
    }

    protected Request build(RequestBody requestBody) throws YunException {
        // Cleans the path before it is set on the URL builder, so the signed path and the sent URL
        // use the same cleaned text.
        this.checkUrlPath(this.urlPath);
        this.urlBuilder.path(this.urlPath.toString());
        String uri = this.urlBuilder.build();
        this.request.url(uri);
        String path = this.urlBuilder.buildUri();
        // Signing runs before request() applies the method, so signature headers are already on
        // the request when it is finalized.
        this.signature(path, requestBody, this.applyMethod(this.requestType));
        Request req = this.request(requestBody);
        return req;
    }

    protected Request request(RequestBody requestBody) throws YunException {
        Request req;
        // In encrypted mode the URL is reset to the bare service URL. The real method, path, query
        // and scheme travel only in the encrypted API-Parameters header, and the request is always
        // sent as POST with the encrypted JSON body.
        if (service != null && service.isEncryption()) {
            EntryEncryption encryption = service.encryption();
            request.url(service.url());
            request.addHeader("Encryption-Algorithm", encryption.algorithm());
            request.addHeader("Encryption-Parameters", encryption.encryptParameters());
            String method = "";
            switch (requestType) {
                case REQUEST_GET:
                    method = "GET";
                    break;
                case REQUEST_POST:
                    method = "POST";
                    break;
                case REQUEST_PUT:
                    method = "PUT";
                    break;
                case REQUEST_DEL:
                    method = "DELETE";
                    break;
                case REQUEST_PATCH:
                    method = "PATCH";
                    break;
            }
            // An unknown request type leaves the method empty here, while the plain branch below
            // throws for it.
            String pathName = urlBuilder.getPath();
            String urlParams = urlBuilder.buildKeyValues();
            String scheme = "";
            if (service != null && service.address() != null) {
                scheme = service.address().scheme();
            }
            request.addHeader("API-Parameters", encryption.encryAPIParameters(method, pathName, urlParams, scheme));
            String body = encryption.encryBody(getJsonBuilder().build());
            RequestBody enryptBody = new RequestBody("application/json; " + "charset=utf-8", body);
            req = request.post(enryptBody).setEntryEncryption(encryption);
        } else {
            switch (requestType) {
                case REQUEST_GET:
                    req = this.request.get(requestBody);
                    break;
                case REQUEST_PUT:
                    req = this.request.put(requestBody);
                    break;
                case REQUEST_POST:
                    req = this.request.post(requestBody);
                    break;
                case REQUEST_DEL:
                    // A DELETE with no body uses the no-argument delete.
                    if (requestBody == null) {
                        req = this.request.delete();
                    } else {
                        req = this.request.delete(requestBody);
                    }
                    break;
                case REQUEST_PATCH:
                    req = this.request.patch(requestBody);
                    break;
                default:
                    throw new RuntimeException("the request type illegal: " + requestType);
            }
        }
        return req;
    }

    protected void signature(String uri, RequestBody requestBody, String method) {
        if (requestBody == null) {
            requestBody = EMPTY_BODY;
        }
        this.keyPair.sign(this.request, requestBody, uri, method);
    }

    /**
     * Only true has an effect: it sets response checking and adds X-Resp-Check: 1; false changes
     * nothing.
     */
    public void setRespCheck(boolean param) {
        if (param) {
            request.setRespCheck(true);
            request.addHeader("X-Resp-Check", "1");
        }
    }

    /**
     * Turns each run of slashes into one slash, then drops one trailing slash. For example,
     * "/a//b///c/" becomes "/a/b/c/" and then "/a/b/c"; "/" becomes "".
     */
    private void checkUrlPath(StringBuffer urlPath) {
        int index = urlPath.indexOf("//");
        while (index >= 0) {
            urlPath.deleteCharAt(index);
            index = urlPath.indexOf("//", index);
        }
        int last = (urlPath.length() > 0) ? (urlPath.length() - 1) : -1;
        if (last >= 0 && urlPath.charAt(last) == '/') {
            urlPath.deleteCharAt(last);
        }
    }

    /**
     * Copies each top-level key of the object into the JSON body; a null object adds nothing.
     */
    public void addBody(JSONObject param) throws JSONException {
        if (param == null) {
            return;
        }
        for (Iterator<String> it = param.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = param.get(key);
            addBody(key, value);
        }
    }


    private void addGzipHeader() {

    }

    /**
     * Gives the mixed-case method name passed to the key pair for signing; an unknown type yields
     * an empty string.
     */
    private String applyMethod(int requestType) {
        switch (requestType) {
            case REQUEST_GET:
                return "Get";
            case REQUEST_PUT:
                return "Put";
            case REQUEST_POST:
                return "Post";
            case REQUEST_DEL:
                return "Delete";
            case REQUEST_PATCH:
                return "Patch";
            default:
                return "";
        }
    }

    public SignKeyPair getKeyPair() {
        return keyPair;
    }

    protected String getServiceIdentify() {
        return null;
    }
}
