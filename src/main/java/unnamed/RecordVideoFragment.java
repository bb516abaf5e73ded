/*
 * A camera recording screen that inflates its layout, wires a surface view, a circular record
 * button and several icon controls, and forwards each user action and surface or lifecycle event
 * to a RecordVideoContract.Presenter. Settings come from a RecordVideoOption that newInstance
 * sets. onAttach and initRecorderOption fill in a recorder option and file path when absent,
 * before onCreateView hands the views and option to presenter.initViews. The surfaceDestroyed
 * flag, toggled by the SurfaceHolder callbacks, keeps onResume from resuming playback while no
 * surface exists. A recorded file's path reaches the host through OnRecordListener.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dx.cooperation.R;
import com.dx.cooperation.ui.camera2.RecordVideoActivity;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoButtonOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoOption;
import com.mingyuechunqiu.recordermanager.data.bean.RecorderOption;
import com.mingyuechunqiu.recordermanager.feature.main.detail.RecordVideoContract;
import com.mingyuechunqiu.recordermanager.feature.main.detail.RecordVideoPresenter;
import com.mingyuechunqiu.recordermanager.ui.widget.CircleProgressButton;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <p>Description:视频录制Fragment</p>
 */
public class RecordVideoFragment extends BasePresenterFragment<BaseView<RecordVideoContract.Presenter>, RecordVideoContract.Presenter>
        implements BaseView<RecordVideoContract.Presenter>, View.OnClickListener,
        SurfaceHolder.Callback, EasyPermissions.PermissionCallbacks {

    /**
     * These view references and the ones below are looked up in onCreateView and stay null until
     * then.
     */
    public AppCompatTextView timingText;
    public CircleProgressButton recordButton;
    public AppCompatImageView flipCameraView;
    public AppCompatImageView playView;
    public AppCompatImageView cancelView;
    public AppCompatImageView confirmView;
    public AppCompatImageView backView;
    /**
     * Set by newInstance, which never leaves it null, and cleared to null in onDestroy; the
     * methods reading it must run between those two points.
     */
    public RecordVideoOption option;
    /**
     * True from surfaceDestroyed until the next surfaceCreated, and reset to false in onDestroy.
     */
    public boolean surfaceDestroyed;
    /**
     * The output file name, read only by onAttach when no recorder option has been set yet.
     */
    public String videoName;
    /**
     * Receives the path from the option listener's onRecorded; it may be null, in which case the
     * path is dropped.
     */
    public OnRecordListener onRecordListener;

    /**
     * 录好视频后告知宿主文件路径
     */
    public interface OnRecordListener {
        /**
         * Called with the recorded file's path each time onRecorded fires on a fragment built by
         * the three-string newInstance.
         */
        void onPathChanged(String path);
    }

    /**
     * Android needs a public no-argument constructor to re-create fragments; a fragment made this
     * way has no option, because option is set in newInstance in this class.
     */
    public RecordVideoFragment() {
    }

    /**
     * 获取宿主的上下文
     *
     * @return 当前上下文
     */
    @Override
    public Context getCurrentContext() {
        return getContext();
    }

    // 设置Presenter
    @Override
    public void setPresenter(RecordVideoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View view = inflater.inflate(R.layout.rm_fragment_record_video, container, false);
        SurfaceView screenView = view.findViewById(R.id.sv_record_video_screen);
        timingText = view.findViewById(R.id.tv_record_video_timing);
        recordButton = view.findViewById(R.id.cpb_record_video_record);
        flipCameraView = view.findViewById(R.id.iv_record_video_flip_camera);
        playView = view.findViewById(R.id.iv_record_video_play);
        cancelView = view.findViewById(R.id.iv_record_video_cancel);
        confirmView = view.findViewById(R.id.iv_record_video_confirm);
        backView = view.findViewById(R.id.iv_record_video_back);
        // The fragment is the holder callback, so surfaceCreated and surfaceDestroyed below drive
        // the presenter.
        screenView.getHolder().addCallback(this);
        screenView.getHolder().setKeepScreenOn(true);
        screenView.setOnClickListener(this);
        // This needs option to be non-null already, as newInstance guarantees, and must run before
        // getButtonOption and getMaxDuration are read below.
        initRecorderOption();
        // The timer label starts at "00" through the rm_fill_record_timing format string.
        timingText.setText(getString(R.string.rm_fill_record_timing, "00"));
        applyButtonOption(option.getButtonOption());
        // The button's maximum progress comes from option.getMaxDuration().
        recordButton.setMaxProgress(option.getMaxDuration());
        recordButton.setOnCircleProgressButtonListener(new CircleProgressButton.OnCircleProgressButtonListener() {

            @Override
            public void onProgress(CircleProgressButton circleProgressButton, float progress) {
            }

            @Override
            public int onReleased(CircleProgressButton circleProgressButton) {
                // Release stops with false and cancel, below, stops with true; the presenter
                // decides what that flag changes.
                if (RecordVideoFragment.this.presenter != null) {
                    RecordVideoFragment.this.presenter.stopRecord(false);
                }
                return 360;
            }

            @Override
            public boolean onCancelled(CircleProgressButton circleProgressButton) {
                if (RecordVideoFragment.this.presenter != null) {
                    RecordVideoFragment.this.presenter.stopRecord(true);
                }
                // Cancel always reports false to the button, whether or not a presenter existed.
                return false;
            }

            @Override
            public boolean onPreStart(CircleProgressButton circleProgressButton) {
                // Without permissions this returns false, and the presenter's startRecord() is never
                // asked.
                if (hasPermissions() && RecordVideoFragment.this.presenter != null) {
                    // The presenter's result is passed back to the button unchanged.
                    return RecordVideoFragment.this.presenter.startRecord();
                }
                return false;
            }
        });
        flipCameraView.setOnClickListener(this);
        playView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // The back-key listener is added only when the host activity is a KeyBackHost. It consumes the
        // key only when a presenter exists.
        if (getActivity() instanceof KeyBackHost) {
            ((KeyBackHost) getActivity()).addOnKeyBackListener(new KeyBackHost.OnKeyBackListener() {

                @Override
                public boolean onKeyBack(KeyEvent keyEvent) {
                    if (RecordVideoFragment.this.presenter != null) {
                        RecordVideoFragment.this.presenter.goBack();
                        return true;
                    }
                    return false;
                }
            });
        }
        // Checks permissions once at view creation; the returned boolean is not used.
        hasPermissions();
        // This must come after initRecorderOption, so the option handed over already carries a
        // recorder option with a file path.
        presenter.initViews(timingText, screenView, recordButton, flipCameraView, playView, cancelView,
                confirmView, backView, option);
        // The flip-camera control is hidden whenever option.isHideFlipCamera() is true.
        flipCameraView.setVisibility(option.isHideFlipCamera() ? View.GONE : View.VISIBLE);
        return view;
    }

    // 创建Presenter
    @Override
    public RecordVideoContract.Presenter createPresenter() {
        return new RecordVideoPresenter();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (presenter != null) {
            presenter.onSurfaceCreated(holder);
        }
        // The flag is cleared after the presenter is notified, so onResume may resume playback
        // again.
        surfaceDestroyed = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keep-screen-on is set again on every size or format change.
        holder.setKeepScreenOn(true);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (presenter != null) {
            presenter.onSurfaceDestroyed();
        }
        // Set so that onResume skips resumePlay until a new surface exists.
        surfaceDestroyed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results are handed to EasyPermissions, which reports back through
        // onPermissionsGranted(...) and onPermissionsDenied(...) on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any grant, whatever the requestCode or permission list, goes to
        // PermissionHelper.restartIfGranted with this fragment.
        PermissionHelper.restartIfGranted(this);
    }

    /**
     * Denial is ignored here, and onPreStart keeps returning false while hasPermissions() is
     * false.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes with false, unlike the play icon, which passes true.
        if (!surfaceDestroyed && presenter != null) {
            presenter.resumePlay(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Pauses on every onPause, with no surface check.
            presenter.pausePlay(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id. The surface toggles play and each icon maps to its own
        // presenter calls, and every branch does nothing without a presenter.
        int viewId = v.getId();
        if (viewId == R.id.sv_record_video_screen) {
            if (presenter != null) {
                presenter.togglePlay();
            }
        } else if (viewId == R.id.iv_record_video_flip_camera) {
            if (presenter != null) {
                presenter.flipCamera();
            }
        } else if (viewId == R.id.iv_record_video_play) {
            if (presenter != null) {
                presenter.resumePlay(true);
            }
        } else if (viewId == R.id.iv_record_video_cancel) {
            if (presenter != null) {
                // Order matters: resetRecord() runs before deleteVideo() on cancel.
                presenter.resetRecord();
                presenter.deleteVideo();
            }
        } else if (viewId == R.id.iv_record_video_confirm) {
            if (presenter != null) {
                presenter.confirmVideo();
            }
        } else if (viewId == R.id.iv_record_video_back) {
            if (presenter != null) {
                presenter.goBack();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, option is null, so onCreateView or initRecorderOption must not run again on
        // this instance unless a new option is set.
        option = null;
        surfaceDestroyed = false;
    }

    public final boolean hasPermissions() {
        // onPreStart uses this check to decide whether recording may start.
        return PermissionHelper.checkPermissions(this);
    }

    /**
     * Fills in a recorder option when none was given. TextUtils.isEmpty treats both null and "" as
     * unset, so either gets the default path from VideoPathUtils.getDefaultPath.
     */
    public final void initRecorderOption() {
        //设置录制器选项
        if (option.getRecorderOption() == null) {
            // A recorder option already made in onAttach from videoName is left alone here, so its
            // name-based path passes both checks unchanged.
            option.setRecorderOption(new RecorderOption.Builder()
                    .buildDefaultOption(VideoPathUtils.getDefaultPath(getContext())));
        }
        //如果没有设置存储路径，则使用默认路径
        if (TextUtils.isEmpty(option.getRecorderOption().getFilePath())) {
            option.getRecorderOption().setFilePath(VideoPathUtils.getDefaultPath(getContext()));
        }
    }

    /**
     * Copies only the styling values that are set: a color of 0, or a width or padding of 0 or
     * less, keeps the button's own value. For example, an idle circle color of 0 and a pressed
     * ring width of 4 change only the pressed ring width, plus the visibility flags. A null button
     * or option returns at once.
     */
    public final void applyButtonOption(RecordVideoButtonOption buttonOption) {
        if (recordButton == null || buttonOption == null) {
            return;
        }
        if (buttonOption.getIdleCircleColor() != 0) {
            recordButton.setIdleCircleColor(buttonOption.getIdleCircleColor());
        }
        if (buttonOption.getPressedCircleColor() != 0) {
            recordButton.setPressedCircleColor(buttonOption.getPressedCircleColor());
        }
        if (buttonOption.getReleasedCircleColor() != 0) {
            recordButton.setReleasedCircleColor(buttonOption.getReleasedCircleColor());
        }
        if (buttonOption.getIdleRingColor() != 0) {
            recordButton.setIdleRingColor(buttonOption.getIdleRingColor());
        }
        if (buttonOption.getPressedRingColor() != 0) {
            recordButton.setPressedRingColor(buttonOption.getPressedRingColor());
        }
        if (buttonOption.getReleasedRingColor() != 0) {
            recordButton.setReleasedRingColor(buttonOption.getReleasedRingColor());
        }
        if (buttonOption.getIdleRingWidth() > 0) {
            recordButton.setIdleRingWidth(buttonOption.getIdleRingWidth());
        }
        if (buttonOption.getPressedRingWidth() > 0) {
            recordButton.setPressedRingWidth(buttonOption.getPressedRingWidth());
        }
        if (buttonOption.getReleasedRingWidth() > 0) {
            recordButton.setReleasedRingWidth(buttonOption.getReleasedRingWidth());
        }
        if (buttonOption.getIdleInnerPadding() > 0) {
            recordButton.setIdleInnerPadding(buttonOption.getIdleInnerPadding());
        }
        if (buttonOption.getPressedInnerPadding() > 0) {
            recordButton.setPressedInnerPadding(buttonOption.getPressedInnerPadding());
        }
        if (buttonOption.getReleasedInnerPadding() > 0) {
            recordButton.setReleasedInnerPadding(buttonOption.getReleasedInnerPadding());
        }
        // Visibility has no unset value, so these three calls overwrite the button's state every
        // time.
        recordButton.setIdleRingVisible(buttonOption.isIdleRingVisible());
        recordButton.setPressedRingVisible(buttonOption.isPressedRingVisible());
        recordButton.setReleasedRingVisible(buttonOption.isReleasedRingVisible());
    }

    /**
     * A null option is replaced with a new RecordVideoOption, so option is never null after this
     * method.
     */
    public static RecordVideoFragment newInstance(RecordVideoOption option) {
        RecordVideoFragment fragment = new RecordVideoFragment();
        fragment.option = option;
        if (fragment.option == null) {
            fragment.option = new RecordVideoOption();
        }
        return fragment;
    }

    /**
     * 最短、最长录制时间为毫秒字符串（空或 0 用默认值），视频文件以 name 命名
     */
    public static RecordVideoFragment newInstance(String min, String max, String name) {
        RecordVideoOption option = new RecordVideoOption();
        // Values that are not above 0 keep the option's default; "15000" sets 15000, while "abc",
        // "0" or null leave the default in place.
        if (parseTime(min) > 0) {
            option.minDuration = parseTime(min);
        }
        if (parseTime(max) > 0) {
            option.maxDuration = parseTime(max);
        }
        final RecordVideoFragment fragment = newInstance(option);
        // This must be set before the fragment is attached, because onAttach reads it.
        fragment.videoName = name;
        // The listener captures fragment, which links the option's callbacks back to this
        // instance.
        option.listener = new RecordVideoOption.OnRecordVideoListener() {
            @Override
            public void onRecorded(String path) {
                if (fragment.onRecordListener != null) {
                    fragment.onRecordListener.onPathChanged(path);
                }
            }

            @Override
            public void onConfirm(String path) {
                // Only a RecordVideoActivity host is finished with a result; any other host gets
                // nothing on confirm.
                if (fragment.getActivity() instanceof RecordVideoActivity) {
                    ((RecordVideoActivity) fragment.getActivity()).finishWithResult();
                }
            }

            @Override
            public void onBack() {
                // getActivity is null while the fragment is detached, so back does nothing then.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        };
        return fragment;
    }

    /**
     * Any text that is not an int, including null, empty or overflowing values such as
     * "3000000000", yields 0; a value like "-5" comes back as -5, and callers treat it as unset.
     */
    public static int parseTime(String time) {
        try {
            return Integer.parseInt(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Replaces any earlier listener, and passing null turns path delivery off.
     */
    public void setOnRecordListener(OnRecordListener listener) {
        onRecordListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 有名字时视频存为应用视频目录下的 name.mp4
        if (option != null && option.getRecorderOption() == null && !TextUtils.isEmpty(videoName)) {
            // Runs only when no recorder option exists, so one passed in through
            // newInstance(option) is kept; initRecorderOption later fills in the default only if
            // this did not run.
            option.setRecorderOption(new RecorderOption.Builder().buildDefaultOption(VideoPathUtils.getPath(context, videoName)));
        }
    }

}
