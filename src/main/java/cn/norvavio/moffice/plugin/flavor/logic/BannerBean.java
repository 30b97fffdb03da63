package cn.norvavio.moffice.plugin.flavor.logic;

/**
 * One banner of the online parameters; a higher weight shows first.
 */
public class BannerBean {
    public int weight;
}
