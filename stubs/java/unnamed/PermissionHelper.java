// Stand-in for RecorderManager's permission helper: camera and microphone through EasyPermissions.
package unnamed;

import android.Manifest;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionHelper {
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /** 已有录像权限返回 true，否则向用户申请 */
    public static boolean checkPermissions(Fragment fragment) {
        if (EasyPermissions.hasPermissions(fragment.requireContext(), PERMISSIONS)) {
            return true;
        }
        EasyPermissions.requestPermissions(fragment, "录像需要相机和麦克风权限", 1, PERMISSIONS);
        return false;
    }

    /** 授权后权限齐全时重建界面，重新打开相机 */
    public static void restartIfGranted(Fragment fragment) {
        if (fragment.isAdded() && EasyPermissions.hasPermissions(fragment.requireContext(), PERMISSIONS)) {
            fragment.getParentFragmentManager().beginTransaction().detach(fragment).attach(fragment)
                    .commitAllowingStateLoss();
        }
    }
}
