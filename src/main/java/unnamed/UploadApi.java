/*
 * Retrofit interface for a multipart video upload that sends the token as a header.
 */
package unnamed;

import com.dx.cooperation.bean.UploadBean;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 视频上传接口
 */
public interface UploadApi {
    @Multipart
    @POST("aq/otherAppSpeech/app/upload/video")
    Observable<UploadBean> uploadVideo(@Header("Token") String token, @Part MultipartBody.Part video);
}
