/*
 * Callbacks for the registration page: code sent, account registered, or an error.
 */
package unnamed;

public interface RegisterView {
    void showError(String msg);

    void sendCodeSuccess();

    void registerSuccess();
}
