/*
 * Turns HTTP responses from the service into a parsed JSON object, a copied file or stream, or a
 * typed YunException. Every parseResponse variant first calls parseXML, which returns at once on a
 * successful status and otherwise throws for XML or HTML bodies. The JSON variant then goes
 * through parseJSON, which maps error fields of failed responses onto exception types and records
 * the last API access time on return. IO failures become either a cancel exception or an HTTP IO
 * exception.
 */
package cn.norvavio.yunkit.api;

import cn.norvavio.http.Response;
import cn.norvavio.yunkit.ProgressListener;
import cn.norvavio.yunkit.event.YunEventRecord;
import cn.norvavio.yunkit.exception.YunCancelException;
import cn.norvavio.yunkit.exception.YunCodeException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunHtmlException;
import cn.norvavio.yunkit.exception.YunHttpIOException;
import cn.norvavio.yunkit.exception.YunJsonException;
import cn.norvavio.yunkit.exception.YunResultException;
import cn.norvavio.yunkit.exception.YunXmlException;
import cn.norvavio.yunkit.model.company.CHashes;
import cn.norvavio.yunkit.preference.YunPreference;
import cn.norvavio.yunkit.util.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequestResult{

	public static JSONObject parseResponse(Response response) throws YunException {
		parseXML(response);
		return parseJSON(response);
	}

	/**
	 * Only XML and HTML error bodies stop the copy, so a failed response with any other body is
	 * still copied into file.
	 */
	public static void parseResponse(Response response, File file, ProgressListener listener)
            throws YunException, IOException {
		parseXML(response);
        response.copyFile(file, listener);
	}

    public static String parseResponse(Response response, CHashes checkInfo,
            OutputStream out, ProgressListener listener) throws YunException, IOException {
		parseXML(response);
        return response.copyFile(out, checkInfo, listener);
	}

	public static void parseIOException(IOException e) throws YunException {
	    parseIOException(e, null);
	}

    /**
     * Always throws and never returns normally, so a call ends the caller's path just like a throw
     * statement.
     */
    public static void parseIOException(IOException e, String requestIdentify) throws YunException {
        throw analyzeIOException(e, requestIdentify);
    }

    public static YunException analyzeIOException(IOException e) {
        return analyzeIOException(e, null);
    }

    /**
     * Only the direct cause is checked. An IOException caused by a YunCancelException yields a new
     * YunCancelException with requestIdentify, and every other IOException is wrapped as
     * YunHttpIOException.
     */
    public static YunException analyzeIOException(IOException e, String requestIdentify) {
        if (e.getCause() instanceof YunCancelException) {
            return new YunCancelException("upload request is cancelled.", requestIdentify);
        }
        return new YunHttpIOException(e, requestIdentify);
    }

    private static JSONObject parseJSON(Response response) throws YunException {
        String resStr = null;
        try {
            resStr = response.bodyString();
        } catch (IOException e) {
            // This always throws, so resStr has been read whenever execution continues past the
            // try.
            parseIOException(e, response.getRequestIdentify());
        }
        JSONObject resJson = null;
        try {
            // A null or empty body is parsed as {}, so an empty successful response returns an
            // empty object.
            if (TextUtil.isEmpty(resStr)) {
                resStr = "{}";
            }
            // A body such as [1,2] becomes {"array":"[1,2]"}, keeping the raw string rather than a
            // JSONArray.
            if (resStr.startsWith("[") && resStr.endsWith("]")) {
                resJson = new JSONObject();
                resJson.put("array", resStr);
            } else
                resJson = new JSONObject(resStr);
        } catch (JSONException e) {
            YunEventRecord.jsonParseFail(resStr, response.code(), e);
            throw new YunJsonException(resStr, response.code(), e, response != null ? response.getRequestIdentify() : "");
        }
        // FIXME 业务逻辑层的异常
        if (!response.isSuccessful()) {
            // Error fields are checked only on a non-success status, in this order: "result", then
            // "code" with "msg", then "code" with "message".
            if (resJson.has("result")) {
                String result = resJson.optString("result");
                // "OK", "ok" or "0" lets a failed status return the parsed body as success.
                if ("ok".equals(result.toLowerCase()) || "0".equals(result)) {
                    // "OK" 或 "0" 视为成功
                } else {
                    throw new YunResultException(result, resJson.optString("msg"), response.code(), resJson, response.getRequestIdentify());
                }
            } else if (resJson.has("code") && resJson.has("msg")) {
                throw new YunCodeException(resStr, response.code(), response.getRequestIdentify());
            } else if (resJson.has("code") && resJson.has("message")) {
                // When "more" is an object, its code and message are reported. If it is not an
                // object, getJSONObject throws JSONException and the top-level values are used
                // instead.
                if (resJson.has("more")) {
                    try {
                        JSONObject moreJson = resJson.getJSONObject("more");
                        throw new YunResultException(moreJson.optString("code"), moreJson.optString("message"), response.code(), resJson, response.getRequestIdentify());
                    } catch (JSONException e) {
                        // fall back to the top-level code and message
                    }
                }
                throw new YunResultException(resJson.optString("code"), resJson.optString("message"), response.code(), resJson, response.getRequestIdentify());
            }
        }
        // This is also reached by failed responses that match no branch, so a 500 with body {}
        // returns {} and updates the access time.
        YunPreference.setLastApiAccessTime();
        return resJson;
    }

    /**
     * 只处理回复非200的错误
     *
     * @param response response
     * @throws YunException 出错异常
     */
    private static void parseXML(Response response) throws YunException {
        if (response.isSuccessful()) {
            return;
        }
        String resStr = null;
        try {
            resStr = response.bodyString();
        } catch (IOException e) {
            parseIOException(e, response.getRequestIdentify());
        }
        // The body must begin exactly with "<?xml". A body such as "<?xml...><Code>X</Code>"
        // reports code "X", because the start index is moved past the six-character tag.
        if (resStr.startsWith("<?xml")) {
            int codeStart = "<Code>".length();
            int codeStartIndex = resStr.indexOf("<Code>");
            if (codeStartIndex != -1) {
                codeStartIndex += codeStart;
                int codeEndIndex = resStr.indexOf("</Code>", codeStartIndex);
                if (codeEndIndex != -1) {
                    throw new YunXmlException(resStr.substring(codeStartIndex, codeEndIndex), resStr, response.code(), response.getRequestIdentify());
                }
            }
            // A missing or unterminated Code tag still throws, with a null code.
            throw new YunXmlException(null, resStr, response.code(), response.getRequestIdentify());
        } else if (resStr.startsWith("<html>")) {
            throw new YunHtmlException(resStr, response.code(), response.getRequestIdentify());
        }
    }

}
