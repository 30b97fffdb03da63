/*
 * Turns a reflected interface method call into a signed HTTP Request by reading its annotations.
 * create merges the class and method annotations, picks the HTTP method from @Post, @Get, @Put or
 * @Delete, and resolves the target service from the @Api host. It gets a sign key pair from
 * SignVersionProcessor according to @SignVersion. It then fills the SignReqBuilder in a fixed
 * order: the host header and aliases, the base and method paths, the @Cookie template, and finally
 * each argument according to its parameter annotations. Failures while reading the arguments are
 * logged and rethrown as YunException.
 */
package cn.norvavio.yunkit.dynamic;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.YunBase;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.api.ApiRequest;
import cn.norvavio.yunkit.api.sign.SignReqBuilder;
import cn.norvavio.yunkit.entry.DefaultEntryService;
import cn.norvavio.yunkit.entry.EntryConfig;
import cn.norvavio.yunkit.entry.EntryService;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.log.YunLog;
import cn.norvavio.yunkit.model.YunData;
import cn.norvavio.yunkit.model.session.SignKeyPair;
import cn.norvavio.yunkit.runtime.Alias;
import cn.norvavio.yunkit.runtime.Api;
import cn.norvavio.yunkit.runtime.Body;
import cn.norvavio.yunkit.runtime.Cookie;
import cn.norvavio.yunkit.runtime.CookieField;
import cn.norvavio.yunkit.runtime.CookieMap;
import cn.norvavio.yunkit.runtime.Delete;
import cn.norvavio.yunkit.runtime.Get;
import cn.norvavio.yunkit.runtime.Header;
import cn.norvavio.yunkit.runtime.Path;
import cn.norvavio.yunkit.runtime.PathField;
import cn.norvavio.yunkit.runtime.Post;
import cn.norvavio.yunkit.runtime.Put;
import cn.norvavio.yunkit.runtime.Query;
import cn.norvavio.yunkit.runtime.QueryBean;
import cn.norvavio.yunkit.runtime.SignVersion;
import cn.norvavio.yunkit.util.Base64;
import cn.norvavio.yunkit.util.JsonUtil;
import cn.norvavio.yunkit.util.TextUtil;
import cn.norvavio.yunkit.util.Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory {

    /**
     * A single processor is reused for every request this factory creates; it keeps no fields of
     * its own.
     */
    private SignVersionProcessor mSignProcessor = new SignVersionProcessor();

    public Request create(ApiRequest request, YunBase base, Class clz, Method method, Object[] args) throws YunException {
        Annotation[] classAnnotations = clz.getDeclaredAnnotations();
        Annotation[] methodAnnotations = method.getDeclaredAnnotations();

        // Class annotations are added before method annotations, so one lookup by type covers both
        // levels.
        AnnotationHelper helper = new AnnotationHelper();
        helper.add(classAnnotations);
        helper.add(methodAnnotations);

        Api api = helper.getByType(Api.class);
        Path path = helper.getByType(Path.class);
        Alias alias = helper.getByType(Alias.class);
        SignVersion signVersion= helper.getByType(SignVersion.class);
        Cookie cookie = helper.getByType(Cookie.class);


        // The four verb annotations are passed in this order, and resoleType returns on the first
        // non-null one, so @Post outranks @Get, @Put and @Delete when several are present.
        int type = resoleType(method,
                helper.getByType(Post.class),
                helper.getByType(Get.class),
                helper.getByType(Put.class),
                helper.getByType(Delete.class));

        EntryService entryService = resolveByHost(api.host());

        // The builder is created from the resolved service and the verb code before anything else,
        // because every header, path and field below is added onto it.
        SignReqBuilder builder = buildSign(base, signVersion, entryService, type);

        // The module alias goes first and the @Alias value second; without @Alias an empty string
        // is appended instead.
        builder.addHeader("host", entryService.host())
                .addApiAlias(request.getModuleAlias())
                .addApiAlias(alias != null ? alias.value() : "");

        // The @Api base path is added before the @Path value, and any @PathField placeholders in
        // the joined path are filled in later by parseMethodParameter.
        builder.addPath(api.path())
                .addPath(path.value());

        // The Cookie header is set here, before the arguments are read, and any @CookieMap entries
        // are later passed to appendHeader under the same Cookie name.
        if (cookie!=null && cookie.value()!=null) {
            processCookie(builder, cookie, method, args);
        }

        // Any parameter failure, including a missing non-nullable @Body, is logged and thrown as
        // a YunException, so no partial request is built.
        try {
            parseMethodParameter(builder, method, args);
        } catch (Exception e) {
            YunLog.getInstance().e(e, "parseMethodParameter");
            throw new YunException(e);
        }

        return builder.buildRequest();
    }

    private void processCookie(SignReqBuilder builder, Cookie cookie, Method method, Object[] args) {
        StringBuilder stringBuilder = new StringBuilder();
        int length = cookie.value().length;

        if (length % 2 != 0) {
            throw new IllegalArgumentException("Cookie 数组长度必须是偶数");
        }

        String[][] fields = getCookieFields(method, args);
        String[] cookieValues = cookie.value();
        boolean isName = true;
        for (int i = 0; i < length; i++) {
            stringBuilder.append(cookieValues[i]);

            if (isName) {
                stringBuilder.append("=");
            } else {
                // A ';' is added only after a value that has another pair following it.
                if (i != length - 1) {
                    stringBuilder.append(";");
                }
            }

            isName = !isName;
        }

        builder.addHeader("Cookie", Util.interpolation(stringBuilder.toString(), fields));

    }

    private String[][] getCookieFields(Method method, Object[] args) {

        List<String[]> list = new ArrayList<String[]>();
        Annotation[][] annotations = method.getParameterAnnotations();

        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof CookieField) {
                        CookieField p = (CookieField) annotation;
                        list.add(new String[]{p.value(), args[i] != null ? args[i].toString()
                                : ""});
                    }
                }
            }
        }

        return list.toArray(new String[0][0]);
    }


    /**
     * Chooses the key pair from the SignVersion annotation and the global context, then returns a
     * builder whose service identity is the entry service's name.
     */
    private SignReqBuilder buildSign(YunBase base, SignVersion signVersion,
                                     EntryService entryService,
                                     int type) {
        SignKeyPair pair = mSignProcessor.process(YunConfig.instance().getContext(), base,
                signVersion);

        return new SignReqBuilder(entryService, pair, type) {
            @Override
            protected String getServiceIdentify() {
                return entryService.name();
            }
        };
    }

    private void parseMethodParameter(SignReqBuilder builder, Method method, Object[] args)
            throws Exception {
        Annotation[][] annotations = method.getParameterAnnotations();
        // Parameter annotations are indexed in step with args, so annotations[i] belongs to
        // args[i].
        if (args != null && args.length > 0) {
            for (int i = 0; i < args.length; i++) {
                Annotation[] a = annotations[i];
                if (a != null) {
                    parseParameterAnnotation(builder, a, args[i]);
                }
            }
        }
    }

    private void parseParameterAnnotation(SignReqBuilder builder, Annotation[] annotations,
                                          Object o) throws Exception {
        for (Annotation annotation : annotations) {
            if (annotation == null) {
                continue;
            }
            if (annotation instanceof Body) {
                Body p = (Body) annotation;
                if (!p.nullable() && o == null) {
                    throw new IllegalArgumentException(p.value() + "can not null");
                }
                if (o == null) {
                    continue;
                }

                // When bean is set, the whole object is serialized and added as the body itself
                // rather than under p.value(), and a JSON failure becomes an
                // IllegalArgumentException.
                if (p.bean()) {
                    try {
                        builder.addBody(JsonUtil.toJson(o));
                    } catch (JSONException e) {
                        throw new IllegalArgumentException(e);
                    }
                } else {
                    // Arrays are added as a JSONArray and YunData models are converted to JSON
                    // first; any other value is added as it is under the key.
                    if (o.getClass().isArray()) {
                        builder.addBody(p.value(), new JSONArray(o));
                    } else if (o instanceof YunData) {
                        builder.addBody(p.value(), JsonUtil.toJson(o));
                    } else {
                        builder.addBody(p.value(), o);
                    }
                }

            } else if (annotation instanceof PathField) {
                PathField p = (PathField) annotation;
                // The placeholder named by @PathField is replaced in the path built so far, and a
                // null argument is inserted as the text "null" by String.valueOf.
                builder.setPath(Util.interpolation(builder.getPath(),
                        new String[][] { { p.value(), String.valueOf(o)} }));

            } else if (annotation instanceof Query) {
                String key = ((Query) annotation).value();
                if (o == null) {
                    return;
                }

                String value;
                // Array.get boxes each element, so primitive arrays work too; for example,
                // int[]{1,2,3} becomes the single value 1,2,3.
                if (o.getClass().isArray()) {
                    int count = Array.getLength(o);

                    Object[] values = new Object[count];
                    for (int j = 0; j < count; j++) {
                        values[j] = Array.get(o, j);
                    }
                    value = TextUtil.join(',', values);
                } else {
                    value = String.valueOf(o);
                }
                builder.addParameter(key, value);
            } else if (annotation instanceof QueryBean) {
                // Each top-level field of the serialized bean becomes its own query parameter,
                // read back as a string with optString.
                JSONObject json = JsonUtil.toJson(o);
                JSONArray names = json.names();
                for (int i = 0; names != null && i < names.length(); i++) {
                    builder.addParameter(names.getString(i), json.optString(names.getString(i)));
                }
            }

            else if (annotation instanceof Header) {
                Header p = (Header) annotation;
                if (o == null) {
                    return;
                }

                String key = p.value();
                String value = o.toString();

                // When base64 is set, the header value is Base64-encoded before it is added.
                if (p.base64()) {
                    value = Base64.encodeToString(value, 2);
                }

                builder.addHeader(key, value);

            } else if (annotation instanceof CookieMap) {
                // Each map entry is appended to the Cookie header as key=value, and an argument
                // that is not a Map throws IllegalArgumentException.
                if (!(o instanceof Map)) {
                    throw new IllegalArgumentException(
                            "CookieMap" + " should be use Map type");
                }
                Map<?, ?> map = (Map<?, ?>) o;
                for (Map.Entry<?, ?> e : map.entrySet()) {
                    builder.appendHeader("Cookie", e.getKey().toString() + "=" + e.getValue
                            ().toString());
                }
            }
        }
    }

    // 2 = POST, 0 = GET, 1 = PUT, 3 = DELETE
    private int resoleType(Method method, Object... annotations) {
        // Returns the verb code of the first non-null annotation, and any non-null one that is not
        // Post, Get or Put counts as Delete. When none is set, the error message names the
        // declaring class and the method.
        for (Object a : annotations) {
            if (a == null) {
                continue;
            }
            if (a instanceof Post) {
                return 2;
            } else if (a instanceof Get) {
                return 0;
            } else if (a instanceof Put) {
                return 1;
            } else {
                return 3;
            }
        }

        throw new IllegalArgumentException(method.getDeclaringClass().getName()
                + "." + method.getName() + "\nnot declaring http method(@Get,@Post,@Put or @Delete)");
    }

    private EntryService resolveByHost(final String host) {
        // A host wrapped in braces, such as {name}, is an entry name looked up in EntryConfig,
        // falling back to a DefaultEntryService built from that name. Any other string is used as
        // a literal host served over https.
        if (host.startsWith("{") && host.endsWith("}")) {
            String enrty = host.substring(1, host.length() - 1);
            EntryService entryService = EntryConfig.instance().getEntryService(enrty);
            if (entryService != null) {
                return entryService;
            } else {
                return new DefaultEntryService(enrty);
            }
        } else {
            return new EntryService() {

                @Override
                public String url() {
                    return "https://" + host;
                }

                @Override
                public String host() {
                    return host;
                }
            };
        }
    }

}
