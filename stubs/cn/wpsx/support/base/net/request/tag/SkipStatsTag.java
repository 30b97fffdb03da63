// Replacement for cn.wpsx's SkipStatsTag (no registry serves cn.wpsx.support): an OkHttp request tag that keeps a request out of the API statistics.
package cn.wpsx.support.base.net.request.tag;

public final class SkipStatsTag {
}
