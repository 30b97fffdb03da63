/*
 * Shared helpers for the SDK: the User-Agent header, proxy setup, stream closing, hex and Base64
 * conversion, string templating, exception unwrapping and reflection on generic superclasses. The
 * proxy methods keep sProxy in step with the network manager from YunConfig, so hasProxy reflects
 * the last successful setProxy or completed cleanProxy. Most other methods read only their
 * arguments. The exceptions are setUserAgent, isI18N and supportProxy, which read the YunConfig
 * singleton.
 */
package cn.norvavio.yunkit.util;

import cn.norvavio.http.Request;
import cn.norvavio.yunkit.SDKVersion;
import cn.norvavio.yunkit.YunConfig;
import cn.norvavio.yunkit.YunContext;
import cn.norvavio.yunkit.exception.YunCommitException;
import cn.norvavio.yunkit.exception.YunException;
import cn.norvavio.yunkit.exception.YunStoreException;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

public class Util {

    private static final Pattern HOST_PATTERN = Pattern.compile("(?<=//|)((\\w|-)+\\.)+\\w+");

    private static final Pattern VERIFY_AS_IP_ADDRESS = Pattern
            .compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    /**
     * Holds the last proxy accepted by the network manager, or null. It is volatile so a value
     * written by setProxy or cleanProxy on one thread is seen by hasProxy on another.
     */
    private static volatile Proxy sProxy;

    public static void setUserAgent(Request req) {
        final YunContext context = YunConfig.instance().getContext();
        // Produces a value shaped like qing/<sdk version> (<platform>;U;<language>) Version/<app
        // version> App/<app uid>, taken from the current YunContext.
        String version = "qing/" + SDKVersion.get()
                + " (" + context.getPlatform() + ";U;" + context.getPlatformLanguage()
                + ") Version/" + context.getAppVersion()
                + " App/" + context.getAppPlatformUId();
        req.addHeader("User-Agent", version);
    }

    /**
     * 设置代理
     *
     * @param proxyStr 地址和端口号，格式如 127.0.0.1:8888
     */
    public static void setProxy(String proxyStr) {
        int d = proxyStr.indexOf(":");
        if (d == -1) {
            return;
        }

        int port = Integer.parseInt(proxyStr.substring(d + 1));
        String host = proxyStr.substring(0, d);
        InetSocketAddress addr = new InetSocketAddress(host, port);
        Proxy proxy = new Proxy(Proxy.Type.HTTP, addr);

        try {
            // sProxy is set only after the network manager call succeeds, so hasProxy() reports
            // false if that call throws.
            YunConfig.instance().getNetworkManager().setProxy(proxy);
            sProxy = proxy;
        } catch (Exception e) {

        }
    }

    public static void silentlyClose(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            //ignore
        }
    }

    public static void closeQuietly(FileOutputStream outputStream) {
        try {
            if (outputStream == null) {
                return;
            }

            // Flushing and syncing the descriptor push the data to the device before closing.
            // close runs in its own try so it still happens when flush or sync fails.
            outputStream.flush();
            outputStream.getFD().sync();
        } catch (IOException e) {
            //NOOP
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            //NOOP
        }
    }

    public static String byteArrayToHexString(byte[] array) {
        if (array == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(array.length * 2);
        for (int i = 0; i < array.length; i++) {
            // Masking with 0xff turns negative bytes into 0..255, and values under 16 get a
            // leading zero so every byte becomes two digits: {0x0A, (byte) 0xFF} becomes "0aff".
            int v = array[i] & 0xff;
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        return sb.toString();
    }

    public static String join(char sep, String... args) {
        if (args != null) {
            StringBuilder sb = new StringBuilder();
            for (String arg : args) {
                // Every element is followed by sep, and the trailing one is removed afterwards. A
                // null element is appended as "null", and an empty array yields "".
                sb.append(arg).append(sep);
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return "";
    }

    public static String join(char sep, int... args) {
        if (args != null) {
            StringBuilder sb = new StringBuilder();
            for (int arg : args) {
                sb.append(arg).append(sep);
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
        return "";
    }

    public static String getHostFromUrl(String url) {
        String host = "";
        if (url != null && !url.isEmpty()) {
            try {
                URL u = new URL(url);
                host = u.getHost();
            } catch (MalformedURLException e) {
                //no-op
            }
        }
        return  host;
    }

    public static boolean isI18N(String endpoint) {
        return YunConfig.instance().kitType() == 2;
    }

    public static boolean supportProxy() {
        YunConfig.instance().getQingServer();

        return YunConfig.instance().kitType() == 1;
    }

    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];

        // Each pair of hex digits becomes one byte, high nibble first, so "0aff" gives {10, -1}.
        // The length must be even, because an odd length makes charAt(i + 1) read past the end and
        // throw.
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }

        return data;
    }

    public static String decodeFromBase64(String src) {
        try {
            byte[] dst = Base64.decode(src.getBytes("utf-8"), 2);
            return new String(dst, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String encodeToBase64(byte[] src) {
        try {
            byte[] dst = Base64.encode(src, 2);
            return new String(dst, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String encodeToBase64(String src) {
        try {
            return encodeToBase64(src.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }


    /**
     * 由总共发送的byte数量，计算总共需要等待的毫秒数
     *
     * @param sendBytes    总共要发送的数据 byte
     * @param limitOneSec  限速，大小为 byte每秒
     * @param usedMillisec 已经使用了的毫秒数
     * @return 应等待的最小毫秒数
     */
    public static long downloadLimitWaitTimeMs(long sendBytes, long limitOneSec, long usedMillisec) {
        // This is the time the bytes should take at the limit. For example, 500000 bytes at 100000
        // bytes per second is 5000 ms, so with 3200 ms used the method returns 1800. Once
        // usedMillisec reaches that time it returns 0.
        double theSecond = sendBytes * 1000.0 / limitOneSec;
        if (usedMillisec < theSecond) {
            return Math.round(theSecond - usedMillisec);
        }
        return 0;
    }

    public static YunException convertThrow(Throwable tr) {
        if (tr instanceof Error) {
            // Unchecked throwables are rethrown unchanged, so only checked exceptions come back
            // wrapped in a YunException for the caller to throw.
            throw (Error) tr;
        } else if (tr instanceof RuntimeException) {
            throw (RuntimeException) tr;
        }

        return new YunException((Exception) tr);
    }

    public static YunException revert(YunException ex) {
        // Store and commit exceptions carry an inner YunException, and that inner one is returned.
        // Any other exception is returned as is.
        if (ex instanceof YunStoreException) {
            return ((YunStoreException) ex).getYunException();
        } else if (ex instanceof YunCommitException) {
            return ((YunCommitException) ex).getYunException();
        }

        return ex;
    }

    public static void cleanProxy() {
        // The manager is cleared first, so if its cleanProxy throws, sProxy keeps its old value.
        YunConfig.instance().getNetworkManager().cleanProxy();
        sProxy = null;
    }

    /**
     * @param src    待模版字符串
     * @param values 数据对
     * @return 返回插值之后的字符串
     */
    public static String interpolation(String src, String[]... values) {
        if (values == null) {
            return src;
        }

        StringBuilder target = new StringBuilder(src);
        for (String[] value : values) {
            if (value == null || value.length < 2) {
                continue;
            }

            String key = value[0];
            String v = value[1];

            // Replaces every occurrence of {key}, then moves to the next pair: "a/{id}/b/{id}"
            // with {"id", "7"} becomes "a/7/b/7". A pair that is null, shorter than two, or has a
            // null key or value leaves the text unchanged.
            int d = target.indexOf("{" +key + "}");
            while (d >= 0 && key != null && v != null) {
                target.replace(target.indexOf("{" +key + "}"), d + key.length() + 2, v);
                d = target.indexOf("{" +key + "}");
            }
        }

        return target.toString();
    }

    public static boolean isIp(String host) {
        return VERIFY_AS_IP_ADDRESS.matcher(host).matches();
    }


    public static boolean containsIgnoreCase(List<String> list, String target) {
        // The TreeSet's comparator defines equality here, so contains ignores case: ["Foo"] with
        // target "foo" returns true.
        Set<String> set = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                return s1.compareToIgnoreCase(s2);
            }
        });
        set.addAll(list);
        return set.contains(target);
    }

    public static String generateCsrfToken() {
        SecureRandom random = new SecureRandom();
        char[] list = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        int len = list.length;
        int count = 32;
        StringBuilder builder = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            // Draws 32 characters uniformly from the 36 uppercase letters and digits using
            // SecureRandom.
            builder.append(Character.toUpperCase(list[random.nextInt(len)]));
        }

        return builder.toString();
    }

    /**
     * Walks up the superclass chain of type until a superclass whose raw class is clazz is found.
     */
    public static Type getGenericSuperclass(Type type, Class<?> clazz) {
        Type superClass = null;
        do {
            // At Object, getGenericSuperclass returns null, getTypeClass(null) returns null and
            // the loop ends, so the result is null when clazz is not an ancestor. For class A
            // extends Base<String>, the call (A.class, Base.class) returns the ParameterizedType
            // Base<String>.
            superClass = getTypeClass(type).getGenericSuperclass();
            if (clazz.equals(getTypeClass(superClass))) {
                break;
            }
            type = superClass;
        } while (superClass != null);

        return superClass;
    }

    public static Class<?> getTypeClass(Type type) {
        Class<?> clazz = null;

        // Type variables, wildcards and generic array types match neither branch and yield null.
        if (type instanceof Class) {
            clazz = (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            clazz = (Class<?>)((ParameterizedType) type).getRawType();
        }

        return clazz;
    }

    public static long convertM2Byte(long size) {
        // Shifting left by 20 multiplies by 1048576, so 5 becomes 5242880. Sizes of 2^43 or more
        // overflow a long.
        return size << 20;
    }

    public static boolean hasProxy() {
        return sProxy != null;
    }
}
