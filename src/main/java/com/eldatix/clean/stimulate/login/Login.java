package com.eldatix.clean.stimulate.login;

import android.text.TextUtils;

import com.eldatix.clean.http.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.stimulate.callback.SimplerLoginInterface;
import com.eldatix.clean.stimulate.controller.HttpController;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * The coin account: a tourist login gets a token from the server, kept in the prefs, that the
 * coin calls send.
 */
public class Login {

    private static final String KEY_TOKEN = "clean_login_token";
    /**
     * Created eagerly. The login state lives in the prefs, not in this object.
     */
    private static final Login INSTANCE = new Login();

    /** Which screen asked for a login (5 = trade). */
    public static int TO_LOGIN_TYPE;

    /**
     * Only the token is read from the login answer.
     */
    static class LoginData extends BaseResponseData {
        String token;
    }

    public static Login getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        // Logged in means a non-empty stored token; no expiry is checked here.
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        // Gives an empty string when no token has been stored.
        return PrefsCleanUtil.getInstance().getString(KEY_TOKEN, "");
    }

    /** Tourist login: the token is stored before the callback hears of success. */
    public void loginDefault(final SimplerLoginInterface callback) {
        HttpController.post("login/tourist", HttpClientController.fields(), LoginData.class, new SimplerLoginInterface() {
            @Override
            public void requestSuccess(Object obj) {
                // Because the token is saved first, isLogin() is already true inside the callback.
                PrefsCleanUtil.getInstance().putString(KEY_TOKEN, ((LoginData) obj).token);
                callback.requestSuccess(obj);
            }

            @Override
            public void requestFail(String errorMsg) {
                callback.requestFail(errorMsg);
            }
        });
    }
}
