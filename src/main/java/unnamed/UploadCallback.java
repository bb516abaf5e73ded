package unnamed;

import retrofit2.Callback;

/**
 * 上传回调，多一个上传进度
 */
public abstract class UploadCallback<T> implements Callback<T> {

    /**
     * 在主线程回调
     *
     * @param total   总字节数
     * @param written 已写出的字节数
     */
    public abstract void onProgress(long total, long written);
}
