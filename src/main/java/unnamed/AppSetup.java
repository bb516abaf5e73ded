/*
 * Builds one OkHttpClient with a 30 s connect timeout and 60 s read and write timeouts, and
 * installs it in OkGo. DownloadManager reads the client from OkGo, so init must run before
 * downloads for these timeouts to apply.
 */
package unnamed;

import com.lzy.okgo.OkGo;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 应用级初始化：全局共用的 OkHttp 客户端交给 OkGo，Retrofit 与下载也复用它
 */
public class AppSetup {
    public static final AppSetup instance = new AppSetup();

    public static AppSetup getInstance() {
        return instance;
    }

    public void init() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().setOkHttpClient(client);
    }
}
