/*
 * Shows a phone and password form. The "auth_type" extra picks register (1) or login (2, the
 * default). On submit, the fields are posted as URL-encoded JSON in a "data" form field. On status
 * 0, the returned user's fields are stored through AccountUtils, PersonalEvent.UPDATE_USER_INFO is
 * posted on the default EventBus, and the screen finishes with RESULT_OK. A non-zero status shows
 * the answer's info text in a toast and leaves the screen open. Network errors go to
 * BasicNetWorkErrorHandler.
 */
package com.calravo.purchase.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.calravo.core.activity.BaseCoreActivity;
import com.calravo.core.exception.ErrorHandlerExecutor;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.http.error.BasicNetWorkErrorHandler;

import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

/**
 * The shop's sign-in screen: phone number and password, signed in (auth_type 2) or registered
 * (auth_type 1) by the account service. The account is stored, PersonalEvent.UPDATE_USER_INFO
 * posted, and the screen ends with RESULT_OK.
 */
public class CalravoAuthActivity extends BaseCoreActivity {

    /**
     * Values read from the "auth_type" extra.
     */
    public static final int AUTH_REGISTER = 1;
    public static final int AUTH_LOGIN = 2;

    private EditText mPhone;
    private EditText mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Any value other than 1, including a missing extra, means login.
        final boolean register = getIntent().getIntExtra("auth_type", AUTH_LOGIN) == AUTH_REGISTER;
        setTitle(register ? R.string.auth_register : R.string.auth_login);
        mPhone = findViewById(R.id.authPhone);
        mPassword = findViewById(R.id.authPassword);
        View submit = findViewById(R.id.authSubmit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen word is sent as the request's "method" field.
                submit(register ? "register" : "login");
            }
        });
    }

    private void submit(String method) {
        JSONObject params = new JSONObject();
        params.put("client_type", "Android");
        params.put("client_version", DeviceUtils.getVersionName(this));
        params.put("package_name", getPackageName());
        params.put("method", method);
        // The phone number is trimmed, while the password is sent exactly as typed.
        params.put("phone_number", mPhone.getText().toString().trim());
        params.put("password", mPassword.getText().toString());
        String data;
        try {
            // Encoding keeps the JSON's braces, quotes and any ampersands from breaking the
            // "data=" form body. For example, {"a":1} becomes %7B%22a%22%3A1%7D. If encoding
            // throws, the raw JSON is sent instead.
            data = URLEncoder.encode(params.toJSONString(), "UTF-8");
        } catch (Exception e) {
            data = params.toJSONString();
        }
        Http.getInstance().post("https://wxapi.example/api.php", "data=" + data, LoginResponce.class,
                new Response.Listener<LoginResponce>() {
                    @Override
                    public void onResponse(LoginResponce response) {
                        // LoginResponce starts with a status of -1, so an answer that carries no
                        // status counts as a failure.
                        if (response.getStatus() != 0) {
                            ToastUtils.showShort(CalravoAuthActivity.this, response.getInfo());
                            return;
                        }
                        UserInfo account = response.getData();
                        // All fields are stored before the event is posted, so subscribers read
                        // the new account. The stored token is what makes isAuthenticated true.
                        AccountUtils.setAuthToken(CalravoAuthActivity.this, account.getToken());
                        AccountUtils.setAccountNickName(CalravoAuthActivity.this, account.getNick_name());
                        AccountUtils.setGender(CalravoAuthActivity.this, account.getGender());
                        AccountUtils.setHeadImageUrl(CalravoAuthActivity.this, account.getHead_image_url());
                        AccountUtils.setPhoneNumber(CalravoAuthActivity.this, account.getPhone_number());
                        AccountUtils.setVerifyType(CalravoAuthActivity.this, "phone");
                        EventBus.getDefault().post(PersonalEvent.UPDATE_USER_INFO);
                        // The result is set before finish, so a caller that opened this screen
                        // with a request code receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        ErrorHandlerExecutor.execute(new BasicNetWorkErrorHandler(CalravoAuthActivity.this), error);
                    }
                });
    }
}
