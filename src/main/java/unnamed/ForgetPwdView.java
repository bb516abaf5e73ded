/*
 * Callbacks from ForgetPwdPresenter to the screen: an error message, code sent, and password
 * reset.
 */
package unnamed;

public interface ForgetPwdView {
    void showError(String msg);

    void sendCodeSuccess();

    void resetSuccess();
}
