/*
 * A response bean whose WwBaseBean payload type is the nested AccessToken, exposing only its
 * accessToken string.
 */
package com.prinonix.claw;

import com.prinonix.lib.sdk.bean.WwBaseBean;

public class DemoAccessToken extends WwBaseBean<DemoAccessToken.AccessToken> {

    public static class AccessToken {
        private String accessToken;
        public String getAccessToken() {
            return accessToken;
        }
    }
}
