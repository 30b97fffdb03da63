package cn.norvavio.host;

/**
 * An IPv4 address given as its four parts.
 */
public class IpParser {
    private final int[] parts;

    public IpParser(int a, int b, int c, int d) {
        parts = new int[]{a, b, c, d};
    }

    public String getIp() {
        return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3];
    }
}
