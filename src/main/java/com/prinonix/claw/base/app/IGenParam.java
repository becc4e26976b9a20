/*
 * Its result is sent as query parameters on the Avatar token request.
 */
package com.prinonix.claw.base.app;

import java.util.Map;

public interface IGenParam {
    //加入公用参数
    Map<String, String> genParams(Map<String, String> params);
}
