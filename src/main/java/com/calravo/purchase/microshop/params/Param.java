/*
 * Builds the encoded request bodies for the shop's network calls. Nearly every public method
 * starts from commParams(), adds a "method" name and its own fields, serializes the object with
 * fastjson, URL-encodes it as UTF-8 and prefixes "data=". productDetailFav instead sends separate
 * "client", "query", "type" and "chuchuIdList" fields and no "method". There is no shared mutable
 * state. Each call builds a new JSONObject and reads the device, configuration, session and
 * account values at that moment, so a change such as a new login shows up in the next request
 * built.
 */
package com.calravo.purchase.microshop.params;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.account.CommentUtils;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.ReqAdressParam;
import com.calravo.purchase.app.model.ReqCartParam;
import com.calravo.purchase.app.model.ReqPayParam;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.microshop.bean.OrderShopRequestBean;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.model.OrderModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 网络接口参数集合类
 */
public class Param {
    /**
     * 所有接口共用的客户端参数
     * 
     * @return
     */
    private static JSONObject commParams() {
        // A new object is built on each call, so each request method can add its own keys without
        // touching another request's parameters.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("platform", "android");
        jsonObject.put("client_version", DeviceUtils.getVersionName(CalravoApplication.getContext()));
        jsonObject.put("imei", DeviceUtils.getImei(CalravoApplication.getContext()));
        jsonObject.put("deviceId", CalravoConfiguration.getInstance().getDeviceId(CalravoApplication.getContext()));
        jsonObject.put("package_name", CalravoApplication.getContext().getPackageName());
        jsonObject.put("channel", CalravoUtils.getAppChannel());
        jsonObject.put("is_relevance_list", "1");
        try {
            // The stored token is read twice, and a null becomes "". Any exception is only logged,
            // so commParams still returns, but the "xingeToken" key is then absent rather than
            // empty.
            jsonObject.put("xingeToken", CalravoConfiguration.getInstance().getXinGeToken(CalravoApplication.getContext()) == null ? "" : CalravoConfiguration.getInstance().getXinGeToken(CalravoApplication.getContext()));
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
        }
        // A null session id or user id becomes "" so the key is still sent. "token" on the last
        // put gets no such substitution, and with fastjson's default settings a null map value is
        // left out of the serialized text.
        jsonObject.put("sessionId", APP.getInstance().getSessionId() == null ? "" : APP.getInstance().getSessionId());
        jsonObject.put("gender", getGender());
        jsonObject.put("userId", APP.getInstance().getUid() == null ? "" : APP.getInstance().getUid());
        jsonObject.put("token", AccountUtils.getAuthToken(CalravoApplication.getContext()));
        return jsonObject;
    }

    /**
     * Maps the stored Sex to the "gender" string: SEX_BOY gives "1", and SEX_GIRL, any other value
     * or no stored value give "0".
     */
    private static String getGender() {
        String gender = "0";
        Sex sex = CalravoConfiguration.getInstance().getSex(CalravoApplication.getContext());
        if (sex != null) {
            switch (sex) {
                case SEX_BOY:
                    gender = "1";
                    break;
                case SEX_GIRL:
                    gender = "0";
                    break;
                default:
                    break;
            }
        }
        return gender;
    }

    /**
     * 收藏相关参数
     * @param query
     * @param chuchuIdList
     * @return
     */
    public static String productDetailFav(HashMap<String, String> query, ArrayList<String> chuchuIdList) {
        String result;
        // Unlike the other builders, this does not add a "method" key. The common block goes in
        // its own "client" field, and "type" is the fixed literal "chuchu".
        JSONObject jsonObject = commParams();
        try {
            // Each JSON part is encoded separately so that '&' and '=' inside the JSON cannot
            // split the form fields. For example, query {"a":"b"} is sent as
            // query=%7B%22a%22%3A%22b%22%7D.
            result = "client=" + URLEncoder.encode(jsonObject.toJSONString(), "UTF-8") + "&query=" + URLEncoder.encode(JSON.toJSONString(query), "UTF-8") + "&type=chuchu&chuchuIdList=" + URLEncoder.encode(JSON.toJSONString(chuchuIdList), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            // Every Java platform must support UTF-8, so this branch is not expected to run. If it
            // did, the raw JSON would be concatenated unencoded.
            result = "client=" + jsonObject.toJSONString() + "&query=" + JSON.toJSONString(query) + "&type=chuchu&chuchuIdList=" + JSON.toJSONString(chuchuIdList);
        }
        return result;
    }

    /**
     * 商品详情
     * 
     * @return
     */
    public static String productDetailParams(int statics_id, String product_id, String version) {
        String result;
        JSONObject jsonObject = commParams();
        // Fields are added after commParams(), so a key with the same name here would replace the
        // common value.
        jsonObject.put("method", "product_detail");
        jsonObject.put("statics_id", statics_id);
        jsonObject.put("product_id", product_id);
        jsonObject.put("version",version);
        try {
            // Charset names are case-insensitive, so "utf-8" and "UTF-8" select the same encoding.
            // URLEncoder turns spaces into '+' and quotes into %22.
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 获取运费详情
     * @param orderList
     * @param addressAreaId
     * @return
     */
    public static String orderConfirmFareParams(ArrayList<OrderShopRequestBean> orderList, String addressAreaId) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "api_get_shipping_price_all");
        jsonObject.put("area_id", addressAreaId);
        // The bean list is stored by reference and only turned into JSON at toJSONString on the
        // next lines, so its contents at that moment are what get sent.
        jsonObject.put("order_data", orderList);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 来自订单确定页面请求
     * 
     * @param addressAreaId
     * @param orderRequestList
     * @param staticsId
     * @return
     */
    public static String ordersConfirmParams(String addressAreaId, ArrayList<OrderRequest> orderRequestList, int staticsId) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "order_affirm");
        // statics_id stays an int, so it serializes as a JSON number, not a string.
        jsonObject.put("statics_id", staticsId);
        jsonObject.put("area_id", addressAreaId);
        // Same "area_id"/"order_data" layout as the freight request above, but with OrderRequest
        // items and the "order_affirm" method.
        jsonObject.put("order_data", orderRequestList);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 物流详情
     * @param order_sn
     * @return
     */
    public static String logisticsDetailsRequestParams(String order_sn) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "view_order_shipping_info");
        // Only the order number identifies the order here. The detail request below also sends
        // "verify_key".
        jsonObject.put("order_sn", order_sn);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 订单详情
     * 
     * @return
     */
    public static String orderDetailsRequestParams(String order_sn, String verify_key) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "view_order_detail");
        jsonObject.put("order_sn", order_sn);
        jsonObject.put("verify_key", verify_key);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 获取优惠券
     * 
     * @param method
     * @param shop_id
     * @param billsBillProduct
     * @return
     */
    public static String couponRequestParams(String method, String shop_id, ArrayList<Object> billsBillProduct) {
        String result;
        JSONObject jsonObject = commParams();
        // The caller picks the endpoint name, so this one builder serves whichever coupon method
        // is passed. The shop id and product list go with it as "shop_id" and "order_data".
        jsonObject.put("method", method);
        jsonObject.put("shop_id", shop_id);
        jsonObject.put("order_data", billsBillProduct);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 订单列表请求
     * 
     * @param order_status_type
     * @param page
     * @param num
     * @return
     */
    public static String orderListParams(int order_status_type, int page, int num) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "view_order_all");
        // Converting to strings makes these JSON strings. For example, page 2 and num 20 serialize
        // as "page":"2","num":"20". goodscartListParams below sends the same keys as JSON numbers.
        jsonObject.put("order_status_type", order_status_type + "");

        jsonObject.put("page", page + "");
        jsonObject.put("num", num + "");

        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 无登录状态下，订单列表请求
     * 
     * @param ordersnList
     * @return
     */
    public static String orderListNativeParams(List<Order> ordersnList) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "anonymous_view_order_all");
        // The Order entities are serialized whole, with whatever properties fastjson finds on
        // them, under "ordersn_list".
        jsonObject.put("ordersn_list", ordersnList);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 取消订单
     * 
     * @param order_sn
     * @param cancellation_status
     * @return
     */
    public static String orderCancelParams(String order_sn, int cancellation_status) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "cancellation_of_order");
        jsonObject.put("order_sn", order_sn);
        // cancellation_status is passed through as a number. The meaning of each code is decided
        // by the caller and the server.
        jsonObject.put("cancellation_status", cancellation_status);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;

    }

    /**
     * 用户确认收货时调用的接口
     * 
     * @param order_sn
     * @return
     */
    public static String orderConfirmGoodsParams(String order_sn) {
        String result;
        JSONObject jsonObject = commParams();
        // The method string is sent exactly as written. The server matches on this text, so it
        // must not be corrected here alone.
        jsonObject.put("method", "about_cinfirm_receipt");
        jsonObject.put("order_sn", order_sn);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;

    }

    /**
     * 用户删除订单时调用的接口
     * 
     * @param order_sn
     * @return
     */
    public static String orderDeleteParams(String order_sn) {
        String result;
        JSONObject jsonObject = commParams();
        // The request carries only the order number. Which orders may be deleted is not checked
        // here.
        jsonObject.put("method", "delete_of_order");
        jsonObject.put("order_sn", order_sn);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;

    }

    /**
     * 接口方法
     */
    private static final String GO_PAY_METHOD = "get_order_datas_create_paysn_to_pay";

    /**
     * 获取支付参数
     * 
     * @param string 优惠券列表
     * @param staticsId
     * @param payType
     * @param reqAdressParam
     * @param orderList
     * @param fromGoodsCart
     * @return
     */
    public static String generateGoPayParams(ArrayList<String> string, int staticsId, String payType, ReqAdressParam reqAdressParam, ArrayList<OrderShopRequestBean> orderList, boolean fromGoodsCart) {
        String result;
        JSONObject jsonObject = commParams();
        // The endpoint name comes from the GO_PAY_METHOD constant instead of an inline literal
        // like the other builders.
        jsonObject.put("method", GO_PAY_METHOD);
        jsonObject.put("order_data", orderList);
        jsonObject.put("statics_id", staticsId);
        // The address parameter object is nested as a JSON object under "user_address_model".
        jsonObject.put("user_address_model", reqAdressParam);
        // The parameter named "string" is the coupon list. It is sent as a JSON array of strings
        // under "coupon_list".
        jsonObject.put("coupon_list", string);
        jsonObject.put("pay_type", payType);
        // The boolean is sent as 1 or 0. For example, a checkout started from the cart gives
        // "is_from_goods_cart":1.
        jsonObject.put("is_from_goods_cart", fromGoodsCart ? 1 : 0);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 点评
     * 
     * @param uri
     * @return
     */
    public static String uploadImageParams(Uri uri) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "img_upload");
        // The image at the URI is read and Base64-encoded before the request is built, so the
        // whole picture is embedded in the JSON. The later URL encoding turns every Base64 '+',
        // '/' and '=' into %2B, %2F and %3D, which makes the body larger still.
        jsonObject.put("img_data", CommentUtils.getImageBase64String(uri));
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 购物车列表
     * 
     * @param page
     * @param num
     * @return
     */
    public static String goodscartListParams(int page, int num) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "goods_cart");
        // Here page and num stay ints and are sent as JSON numbers, for example "page":1.
        jsonObject.put("page", page);
        jsonObject.put("num", num);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 无登陆状态下购物车数据
     * 
     * @param orderList
     * @return
     */
    public static String goodscartListNativeParams(List<OrderModel> orderList) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "check_goods_cart");
        // The locally kept cart models are sent under "order_list" with method "check_goods_cart".
        // This is the cart request used when there is no login state.
        jsonObject.put("order_list", orderList);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 同步无登陆状态修改过的数据
     * 
     * @param orderList
     * @return
     */
    public static String addCartListParams(List<ReqCartParam> orderList) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "add_goods_cart");
        // Uses the "product_list" key with "add_goods_cart" to upload cart changes made without
        // login state.
        jsonObject.put("product_list", orderList);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 订单详情处继续支付
     * 
     * @param payMethod
     * @param reqPayParamList
     * @return
     */
    public static String orderDetailGoPayParams(String payMethod, ArrayList<ReqPayParam> reqPayParamList) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "get_ordersn_list_create_paysn_to_pay");
        // Continuing payment from an order detail sends existing order numbers under
        // "ordersn_list" instead of the order data used by generateGoPayParams.
        jsonObject.put("ordersn_list", reqPayParamList);
        jsonObject.put("pay_type", payMethod);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 购物车更新接口
     * 
     * @param productList
     * @return
     */
    public static String goodscartUpdateProductInfo(List<List<ProductBaseBean>> productList) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "goods_cart_update");
        // The nested list becomes a JSON array of arrays. For example, two groups of two and one
        // products give [[{…},{…}],[{…}]].
        jsonObject.put("product_list", productList);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

    /**
     * 购物车删除商品接口
     * 
     * @param productList
     * @return
     */
    public static String goodscartDelete(List<ProductBaseBean> productList) {
        String result;
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "clear_goods");
        // Unlike the update call above, this sends a flat array of products under the same
        // "product_list" key.
        jsonObject.put("product_list", productList);
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }
        return result;
    }

}
