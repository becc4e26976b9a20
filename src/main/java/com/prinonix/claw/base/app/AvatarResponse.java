/*
 * Parsed reply of a token exchange. isSuccess accepts only code 0, and code starts at -1, so an
 * object whose code is never set reports failure.
 */
package com.prinonix.claw.base.app;

/**
 * Reply of the access-token exchange: {"code":0,"msg":"","data":{"access_token":"..."}}.
 */
public class AvatarResponse {
    private int code = -1;
    private String msg;
    private Data data;

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean hasData() {
        return data != null;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return msg;
    }

    public static class Data {
        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
