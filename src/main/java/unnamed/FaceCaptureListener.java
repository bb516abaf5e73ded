/*
 * Receives the outcome of a face clock-in upload: a result or a failure message.
 */
package unnamed;

import com.dx.cooperation.bean.DataString;

/**
 * 人脸打卡结果
 */
public interface FaceCaptureListener {
    void onFaceResult(DataString result);

    void onFaceFailed(String hint);
}
