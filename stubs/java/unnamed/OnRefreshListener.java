// Stand-in for SmartRefreshLayout's OnRefreshListener.
package unnamed;

public interface OnRefreshListener {
    /** 下拉松手后触发，处理完后调用 finishRefresh */
    void onRefresh(RefreshLayout refreshLayout);
}
