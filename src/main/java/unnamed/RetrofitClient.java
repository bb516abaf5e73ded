/*
 * Single shared entry point for building Retrofit API proxies that send their requests through
 * OkGo's OkHttp client.
 */
package unnamed;

import com.dx.cooperation.base.BaseApplication;
import com.lzy.okgo.OkGo;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 入口：地址取保存的 aq 服务地址，复用 OkGo 的 OkHttp 客户端
 */
public class RetrofitClient {
    public static final RetrofitClient instance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    /**
     * 每次按当前保存的地址创建，切换单位后也能用上新地址
     */
    public <T> T create(Class<T> api) {
        String host = SpUtils.getString(BaseApplication.getInstance(), "aq");
        return new Retrofit.Builder()
                .baseUrl(StringUtils.appendIfMissing(host, "/"))
                .client(OkGo.getInstance().getOkHttpClient())
                .addConverterFactory(new BodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(api);
    }
}
