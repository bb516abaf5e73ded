// Stand-in for the permission-dialog library: explains the missing permissions, then asks Android for them.
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionDialogBuilder {
    public static final String TAG = "permission_request";
    public final Activity activity;
    public List<PermissionItem> permissions;
    public int animStyle;
    public int style;

    PermissionDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PermissionDialogBuilder create(Activity activity) {
        return new PermissionDialogBuilder(activity);
    }

    public PermissionDialogBuilder setPermissions(List<PermissionItem> permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionDialogBuilder setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public PermissionDialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    /** 未设置权限时申请相机、定位和存储 */
    public List<PermissionItem> items() {
        if (permissions != null) {
            return permissions;
        }
        return Arrays.asList(new PermissionItem(Manifest.permission.CAMERA, "照相机", 0),
                new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", 0),
                new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间", 0));
    }

    public void request(final PermissionCallback callback) {
        final List<PermissionItem> items = items();
        final List<String> missing = new ArrayList<>();
        StringBuilder names = new StringBuilder();
        for (PermissionItem item : items) {
            if (ContextCompat.checkSelfPermission(activity, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item.permission);
                names.append(item.permissionName).append('\n');
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity, style)
                .setTitle("开启权限")
                .setMessage(names.toString().trim())
                .setCancelable(false)
                .setNegativeButton("取消", (d, w) -> callback.onClose())
                .setPositiveButton("下一步", (d, w) -> {
                    RequestFragment fragment = new RequestFragment();
                    fragment.items = items;
                    fragment.callback = callback;
                    ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                            .add(fragment, TAG).commitNow();
                    fragment.requestPermissions(missing.toArray(new String[0]), 1);
                })
                .create();
        if (animStyle != 0) {
            dialog.getWindow().setWindowAnimations(animStyle);
        }
        dialog.show();
    }

    public static class RequestFragment extends Fragment {
        public List<PermissionItem> items;
        public PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean all = true;
            for (int i = 0; i < permissions.length; i++) {
                int position = 0;
                for (int j = 0; j < items.size(); j++) {
                    if (items.get(j).permission.equals(permissions[i])) {
                        position = j;
                    }
                }
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuarantee(permissions[i], position);
                } else {
                    all = false;
                    callback.onDeny(permissions[i], position);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (all) {
                callback.onFinish();
            } else {
                callback.onClose();
            }
        }
    }
}
