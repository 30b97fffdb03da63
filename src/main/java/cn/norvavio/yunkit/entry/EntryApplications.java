/*
 * Loads the entry document into a HostEntryConfig. The JSON can come from a plain GET, from an
 * encrypted POST when YunConfig has encoded entry enabled, from a GET behind an etag cache, from a
 * local file or from a string. Lookups return null, an empty map or false until a read succeeds.
 * Each successful read replaces the whole config. A read that throws before readJson keeps the
 * previous config.
 */
package cn.norvavio.yunkit.entry;

import cn.norvavio.http.JSONBuilder;
import cn.norvavio.http.Request;
import cn.norvavio.http.RequestBody;
import cn.norvavio.http.Response;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.model.entry.HostEntryConfig;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntryApplications {
    /**
     * Null until the first successful read; a new HostEntryConfig replaces it only after the
     * constructor at 427 returns.
     */
    private HostEntryConfig mEntryConfig;

    public EntryService getService(String name) {
        return mEntryConfig != null ? mEntryConfig.getService(name) : null;
    }

    public Map<String, EntryService> getServiceMap() {
        return mEntryConfig != null ? mEntryConfig.getServices() : Collections.emptyMap();
    }

    public boolean hasService(String name) {
        return mEntryConfig != null && mEntryConfig.hasService(name);
    }

    public void read(String url) throws IOException, JSONException, YunException {
        // The YunConfig flag decides between the encrypted POST and the plain GET for the same
        // url.
        JSONObject jsonObject = new JSONObject(YunConfig.instance().isEncodeEntry() ? getPrivateEntryString(url) : getEntryString(url));
        readJson(jsonObject);
    }

    public void readFromLocal(String path) throws IOException, JSONException, YunException{
        String json = getEntryLocalString(path);
        JSONObject jsonObject = new JSONObject(json);
        readJson(jsonObject);
    }

    public void readFromJson(String json) throws IOException, JSONException, YunException{
        JSONObject jsonObject = new JSONObject(json);
        readJson(jsonObject);
    }

    private void readJson(JSONObject jsonObject) throws YunException, JSONException, IOException {
        mEntryConfig = new HostEntryConfig(jsonObject);
    }

    /**
     * The finally block closes the response and then calls onSuccess on any request it built,
     * whether execute returned or threw.
     */
    private String getEntryString(String url) throws IOException {
        Request request = null;
        Response response = null;
        try {
            request = new cn.norvavio.http.Request().url(url).get();
            request.setApiAlias("getEntryHost");
            response = request.execute();
            String body = response.bodyString();
            return body;
        } finally {
            if (response != null) {
                response.close();
            }
            if (request != null) {
                request.onSuccess();
            }
        }
    }

    public void readWithCache(String url) throws IOException, JSONException, YunException{
        String json = getEntryStringWithCache(url);
        JSONObject jsonObject = new JSONObject(json);
        readJson(jsonObject);
    }

    /**
     * With a cache manager, a HEAD request first fetches the etag. A non-empty cache hit for it is
     * returned without a GET. Otherwise the HEAD exchange is released and the full GET runs, and
     * its body is saved under the GET response's own etag. Without a cache manager, only the GET
     * runs.
     */
    private String getEntryStringWithCache(String url) throws IOException {
        Request request = null;
        Response response = null;
        try {
            IEntryCache entryCacheMgr = null;
            if (YunConfig.instance().isSupportEntryCache()){
                entryCacheMgr = YunConfig.instance().getCacheMgr();
            }

            if (entryCacheMgr != null) {
                request = new Request().url(url).head();
                request.setApiAlias("getEntryHost");
                response = request.execute();
                String value = response.getHeader("etag");
                String hitCacheBody = value != null ? entryCacheMgr.hitCache(value.replace("\"", "")) : null;
                if (!TextUtil.isEmpty(hitCacheBody)) {
                    return hitCacheBody;
                }
                response.close();
                // Nulling the references after releasing the HEAD exchange stops the finally block
                // from closing and completing it a second time.
                response = null;
                request.onSuccess();
                request = null;
            }
            request = new cn.norvavio.http.Request().url(url).get();
            request.setApiAlias("getEntryHost");
            response = request.execute();
            String body = response.bodyString();
            if (entryCacheMgr != null && response.getHeader("etag") != null) {
                entryCacheMgr.saveCache(response.getHeader("etag").replace("\"", ""), response.bodyString());
            }
            return body;
        } finally {
            if (response != null) {
                response.close();
            }
            if (request != null) {
                request.onSuccess();
            }
        }
    }

    /**
     * Builds an encrypted entry request. Algorithm, encryption parameters and API parameters go in
     * headers, and the body is an encrypted JSON payload. readEncryption runs before any value is
     * derived from the EntryEncryption, and the same object is attached to the request.
     */
    private String getPrivateEntryString(String url) throws IOException, YunException {
        Request request = null;
        Response response = null;
        try {
            request = new Request().url(url);
            request.setApiAlias("getEntryJson");
            request.addHeader("Encryption-Algorithm", YunConfig.instance().getAlgorithm());
            EntryEncryption encryption =  new EntryEncryption();
            encryption.readEncryption();
            String parameters = encryption.encryptParameters();
            request.addHeader("Encryption-Parameters", parameters);
            String host = YunConfig.instance().getSchema();
            String aPIParameters = encryption.encryAPIParameters(YunConfig.instance().getMethod(), YunConfig.instance().getApi(), "", host);
            request.addHeader("API-Parameters", aPIParameters);

            // Nothing is added to the builder, so build() gives the payload with no fields, and
            // that payload is what gets encrypted.
            JSONBuilder json = new JSONBuilder();
            parameters = encryption.encryBody(json.build());

            // post returns the request that is executed, and it is assigned back so that finally
            // calls onSuccess on it.
            request = request.post(new cn.norvavio.http.RequestBody("application/json; charset=utf-8", parameters))
                    .setEntryEncryption(encryption);
            response = request.execute();

            String body = response.bodyString();
            return body;
        } finally {
            if (response != null) {
                response.close();
            }
            if (request != null) {
                request.onSuccess();
            }
        }
    }

    /**
     * Reads the file as UTF-8 line by line and drops line terminators, which leaves JSON unchanged
     * apart from whitespace. The reader is closed even if a read fails.
     */
    private String getEntryLocalString(String path) throws IOException {
        File f = new File(path);
        Path p = f.toPath();
        BufferedReader reader = Files.newBufferedReader(p, Charset.forName("UTF-8"));
        String json = "";
        try {
            String s = reader.readLine();
            while (s != null) {
                json += s;
                s = reader.readLine();
            }
        } finally {
            reader.close();
        }
        return json;
    }
}
