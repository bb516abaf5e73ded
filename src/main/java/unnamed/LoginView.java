/*
 * Results of a login attempt: the parsed reply on success, or a message to show.
 */
package unnamed;

import com.dx.cooperation.bean.LoginInfoModel;

public interface LoginView {
    void showError(String msg);

    void loginSuccess(LoginInfoModel infoModel);
}
