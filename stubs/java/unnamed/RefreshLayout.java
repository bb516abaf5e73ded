// Stand-in for SmartRefreshLayout's RefreshLayout interface (what the refresh listener receives).
package unnamed;

public interface RefreshLayout {
    /** 结束刷新，收起头部 */
    RefreshLayout finishRefresh();
}
