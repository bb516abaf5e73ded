// Stand-in for the permission-dialog library's callback.
package unnamed;

public interface PermissionCallback {
    /** 用户关闭了弹窗或拒绝了权限 */
    void onClose();

    /** 所需权限全部已授予 */
    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
