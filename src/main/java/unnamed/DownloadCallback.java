package unnamed;

/**
 * 下载回调，均在主线程执行
 */
public interface DownloadCallback<T> {
    void onSuccess(T t);

    void onError(Throwable e);

    /**
     * @param percent 已下载的百分比
     * @param total   文件总字节数
     */
    void onProgress(int percent, int total);
}
