/*
 * Builds the string bodies the app posts to its server, reading session, account, gender and
 * device state at call time. One family produces form text client=<JSON>&query=<...> with optional
 * page, type, sort or id fields, where the client JSON comes from getClientParams. The other
 * produces data=<URL-encoded JSON>, starting from a fresh commParams object that each builder
 * trims and extends. If URL-encoding throws, the builders fall back to the same text unencoded.
 * The cart and order uploads return null for a null or empty list instead of a body.
 */
package com.calravo.purchase.app.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.utils.common.DeviceUtils;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.APP;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.model.ReqCartParam;
import com.calravo.purchase.app.model.Sex;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.CustomerAddress;
import com.calravo.purchase.app.storage.db.autogen.Order;
import com.calravo.purchase.app.storage.db.autogen.Product;
import com.calravo.purchase.app.storage.sp.CalravoConfiguration;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.microshop.address.bean.AddressAddRequestParams;
import com.calravo.purchase.microshop.orderlist.OrderListUploadReqParams;
import com.calravo.purchase.microshop.params.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Http使用的params，由具体模块构造.
 */
public class Params {
    /**
     * Tells getEncodeParams to leave out the page field; any page of 0 or less has the same
     * effect.
     */
    private final static int INVALIDE_PAGE = -1;
    
    /**
     * 获取请求参数.
     * @param query query
     * @return 参数
     */
    public static String getRequestParams(String query){
    	// Passes INVALIDE_PAGE, so the body holds only client and query, with no &page= field.
    	return getRequestParams(query, INVALIDE_PAGE);
    }
    
    /**
     * 获取带version的请求参数.
     * @param query query
     * @param version version
     * @return 请求参数
     */
    public static String getSettingsRequestParams(String query,String version){
    	// Session id and uid are read from APP on every call, so the body reflects whoever is
    	// signed in when it is built.
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	String params = "";
    	
    	try {
    		// Only client and query are URL-encoded; version is appended exactly as given.
    		params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8")+ "&version=" + version;
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		// Runs when encode throws, including the NullPointerException URLEncoder raises for a
    		// null query; the values then go in unencoded, so a null query appears as the text
    		// null.
    		params = "client=" + client + "&query=" + query + "&version=" + version;
    	}
    	
    	return params;
    }
    
    /**
     * 获取请求参数.
     * @param query query
     * @param page page值
     * @return 请求参数
     */
    public static String getRequestParams(String query, int page){
    	// Same client construction as the other form builders; nothing is cached, and gender, ids
    	// and device details are re-read on each call.
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	return getEncodeParams(client, query, page);
    }
    
    public static String syncOldDataParams(String query){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	
    	String params = "";
    	
    	try {
    		// Gives the same text as getRequestParams(query), with no page field, built inline.
    		params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8");
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		params = "client=" + client + "&query=" + query;
    	}
    	
    	return params;
    }
    
    public static String deleteChuChuFavoriteParams(String client_params, String params){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	
    	String result = "";
    	
    	try {
    		// The type is fixed to chuchu, and the id list in params is appended without encoding,
    		// so its characters reach the server as given.
    		result = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(client_params, "UTF-8")+"&type=chuchu&chuchuIdList="+params;
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		result = "client=" + client + "&query=" + client_params+"&type=chuchu&chuchuIdList="+params;
    	}
    	
    	return result;
    }
    
    public static String deleteTaobaoFavoriteParams(String client_params, String params){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	
    	String result = "";
    	
    	try {
    		// Identical to the chuchu variant except for type=taobao and the taobaoIdList key.
    		result = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(client_params, "UTF-8")+"&type=taobao&taobaoIdList="+params;
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		result = "client=" + client + "&query=" + client_params+"&type=taobao&taobaoIdList="+params;
    	}
    	
    	return result;
    }
    
    /**
     * 带Page参数的获取Favarite内容发的参数.
     * @param query query
     * @param type type
     * @param page page值
     * @return 请求参数
     */
    public static String getFavoriteRequstParams(String query, String type, int page){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	String params = "";
    
    	try {
    		// Page is added only when positive: page 3 with type t gives
    		// ...&query=q&page=3&type=t, while page 0 gives ...&query=q&type=t; type is never
    		// encoded.
    		if(page > 0)
    			params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8")+"&page="+page+"&type="+type;
    		else
    			params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8")+"&type="+type;
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		if(page > 0)
        		params = "client=" + client + "&query=" + query+"&page="+page+"&type="+type;
        	else
        		params = "client=" + client + "&query=" + query+"&type="+type;
    	}
    	
    	return params;
    }
    
    /**
     * 获取搜索请求的参数.
     * @param query query
     * @param sort 排序
     * @param page page
     * @param searchString 搜索字符串
     * @return 请求参数
     */
    public static String getSearchRequstParams(String query, String sort, int page, String searchString){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	String params = "";
    	// Sent unchanged as switch=3 in every search body.
    	int pSwitch = 3;
    	
    	try {
    		// The field order is client, query, optional page, sort, switch; sort is appended
    		// without encoding.
    		if(page > 0)
    			params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8")+"&page="
    					+ page+"&sort="+sort+"&switch="+pSwitch;
    		else
    			params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8")+"&sort="+sort+"&switch="+pSwitch;
    		
    		// Only the free-text term is encoded, and it is added only when non-empty, so a null
    		// or "" searchString sends no q field.
    		if(!TextUtils.isEmpty(searchString))
    			params += "&q=" + URLEncoder.encode(searchString, "UTF-8");
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		if(page > 0)
    			params = "client=" + client + "&query=" + query + "&page="+page+"&sort=" + sort+"&switch="+pSwitch;
    		else
    			params = "client=" + client + "&query=" + query+"&sort=" + sort+"&switch="+pSwitch;
    		
    		// The fallback mirrors the encoded branch field for field, but with raw values.
    		if(!TextUtils.isEmpty(searchString))
    			params += "&q=" + searchString;
    	}
    	
    	return params;
    }
    
    /**
     * 获取搜索建议的Param.
     * @param query query
     * @param searchString 搜索字符串
     * @return 请求参数
     */
    public static String getSearchSuggestParams(String query, String searchString){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	String client = getClientParams(getGender(), userId, sessionId);
    	String params = "";
    	
    	try {
    		// Unlike getSearchRequstParams, q is always present; a null searchString makes encode
    		// throw, and the fallback then writes q=null.
    		params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8")+"&q="+URLEncoder.encode(searchString, "UTF-8");
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		params = "client=" + client + "&query=" + query + "&q="+searchString;
    	}
    	
    	return params;
    }
    
    /**
     * 获取请求参数.
     * @param client client
     * @param query query
     * @param page page值
     * @return 请求参数
     */
    private static String getEncodeParams(String client, String query, int page){
    	// Used by getRequestParams; page 2 yields client=...&query=...&page=2, while -1 or 0
    	// leaves the page out.
    	String params = "";
    	
    	try {
    		if(page > 0)
    			params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8")+"&page="+page;
    		else
    			params = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(query, "UTF-8");
    	} catch (Exception e) {
    		DebugLog.i(e.getMessage());
    		
    		if(page > 0)
    			params = "client=" + client + "&query=" + query+"&page="+page;
    		else
    			params = "client=" + client + "&query=" + query;
    	}
    	
    	return params;
    }
    
    /**
     * 获取性别.
     * @return 性别
     */
    private static String getGender(){
        // Reads the stored Sex from CalravoConfiguration on each call and maps it to the value
        // sent in the client JSON.
        return getGender(CalravoConfiguration.getInstance().getSex(CalravoApplication.getContext()));
    }
    
    /**
     * 根据gender枚举值获取性别.
     * @param sex gender
     * @return 性别数字字符串
     */
    private static String getGender(Sex sex){
    	// "0" is the result for null and for every value other than SEX_BOY, so only SEX_BOY
    	// produces "1".
    	String gender = "0";
    	
    	if(sex != null){
    		switch(sex){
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
     * Get Client JSON String.
     * @param sex Sex
     * @param userId User ID
     * @param sessionId sessionId
     * @return Client JSON String
     */
    private static String getClientParams(String sex, String userId, String sessionId){
    	// Every field except userId and sessionId is set on every call, using the application
    	// context for device, push-token and account values.
    	Client client = new Client();
    	
    	client.setPlatform("android");
    	client.setPackageName(CalravoUtils.getPackageName());
    	client.setVersion(DeviceUtils.getVersionName(CalravoApplication.getContext()));
    	client.setGender(sex);
    	client.setChannel(CalravoUtils.getAppChannel());
    	client.setImei(DeviceUtils.getImei(CalravoApplication.getContext()));
    	client.setXingeToken(CalravoConfiguration.getInstance().getXinGeToken(CalravoApplication.getContext()));
    	client.setDeviceId(CalravoConfiguration.getInstance().getDeviceId(CalravoApplication.getContext()));
    	client.setShopToken(AccountUtils.getAuthToken(CalravoApplication.getContext()));
    	
    	// Null ids are skipped, so the JSON carries whatever Client holds by default for them.
    	if(userId != null)
    		client.setUserId(userId);
    	
    	if(sessionId != null)
    		client.setSessionId(sessionId);
    	
    	// The JSON returned here is raw; the form builders URL-encode it before placing it after
    	// client=.
    	return JSON.toJSONString(client);
    }
    
    public static String chuChuFavoriteParams(String client_params, String params){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	// Produces the same text as deleteChuChuFavoriteParams; only the extra log line and the
    	// narrower catch differ.
    	String client = getClientParams(getGender(), userId, sessionId);
    	
    	String result = "";
    	DebugLog.i("Favorite","&chuchuIdList="+params);
    	try {
    		result = "client=" + URLEncoder.encode(client, "UTF-8") + "&query=" + URLEncoder.encode(client_params, "UTF-8")+"&type=chuchu&chuchuIdList="+params;
    	} catch (UnsupportedEncodingException e) {
    		DebugLog.i(e.getMessage());
    		
    		result = "client=" + client + "&query=" + client_params+"&type=chuchu&chuchuIdList="+params;
    	}
    	
    	return result;
    }
    
    /**
     * Returns the raw client JSON, unencoded, for callers that assemble their own body.
     */
    public static String getClientInfo(){
    	String sessionId = APP.getInstance().getSessionId();
    	String userId = APP.getInstance().getUid();
    	return getClientParams(getGender(), userId, sessionId);
    }
    
    
    /*
     *   公共请求参数
     */
    private static JSONObject commParams() {
        // A new object per call, so each builder can remove or add keys without affecting the
        // others.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("client_type", "android");
        jsonObject.put("client_version", DeviceUtils.getVersionName(CalravoApplication.getContext()));
        jsonObject.put("culiuchannel", CalravoUtils.getAppChannel());
        jsonObject.put("imei", DeviceUtils.getImei(CalravoApplication.getContext()));
        jsonObject.put("package_name", CalravoApplication.getContext().getPackageName());
        // productDetailParams keeps this flag; the shop and address builders remove it.
        jsonObject.put("is_relevance_list", "1");
        return jsonObject;
    }
    
    //  商品详情请求参数
    public static String productDetailParams(String product_id, String version) {
        JSONObject jsonObject = commParams();
        jsonObject.put("method", "product_detail");
        jsonObject.put("product_id", product_id);
        jsonObject.put("version", version);

        String result = "";
        try {
            // For example, product_id 42 and version 3 become data= followed by the encoded JSON
            // holding the common fields, method product_detail, product_id and version.
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "utf-8");
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }

        return result;
    }
    
    public static  String shopInfoRequestParams(String shopId) {
        
        JSONObject jsonObject = commParams();
        // Keeps the common fields except is_relevance_list, then adds method and shop_id.
        jsonObject.remove("is_relevance_list");
        jsonObject.put("method", "shop_detail");
        jsonObject.put("shop_id", shopId);
        String result = "";
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "UTF-8");
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
            
        }
        return result;
    
    }
    
    
    public static String shopHotProductRequestParams(String shopId, int page, int pageNum){
        JSONObject jsonObject = commParams();
        jsonObject.remove("is_relevance_list");
        jsonObject.put("method", "hot_parducts");
        jsonObject.put("shop_id", shopId);
        // Page and num are sent as strings, e.g. page 2 and pageNum 20 give "page":"2","num":"20".
        jsonObject.put("page", page + "");
        jsonObject.put("num", pageNum + "");
        String result = "";
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "UTF-8");
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
            
        }
        return result;
    }
    
    /**
     * 地址添加
     * @return
     */
    public static String addressUploadRequestParams(List<CustomerAddress> list) {
        // The JSON comes from generateRequest(list), which runs again in the fallback, so it runs
        // twice if encoding fails.
        AddressAddRequestParams aarp = new AddressAddRequestParams();
        
        String result = "";
        try {
            result = "data=" + URLEncoder.encode(aarp.generateRequest(list), "UTF-8");
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            result = "data=" + aarp.generateRequest(list);
            
        }
        return result;
    }
    
    
    
    // 地址获取
    public static String addressDownloadRequestParams() {
        JSONObject jsonObject = commParams();
        jsonObject.remove("is_relevance_list");
        // The fetch body drops both is_relevance_list and culiuchannel, and adds the auth token.
        jsonObject.remove("culiuchannel");
        jsonObject.put("method", "address_get");
        jsonObject.put("token", AccountUtils.getAuthToken(CalravoApplication.getContext()));
        String result = "";
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "UTF-8");
            DebugLog.i(jsonObject.toJSONString());
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            result = "data=" + jsonObject.toJSONString();
        }

        return result;
    }
    
    
    
    // 地址删除
    public static String addressDeleteRequestParams(String id) {
        JSONObject jsonObject = commParams();
        jsonObject.remove("is_relevance_list");
        jsonObject.put("method", "address_delete");
        // A single id is wrapped as a one-element list, so id "7" becomes
        // "address_list":[{"id":"7"}].
        JSONArray jsonarray = new JSONArray();
        JSONObject ja = new JSONObject();
        ja.put("id", id);
        jsonarray.add(ja);
        jsonObject.put("address_list", jsonarray);
        jsonObject.put("token", AccountUtils.getAuthToken(CalravoApplication.getContext()));
        String result = "";
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "UTF-8");
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            DebugLog.i(jsonObject.toJSONString());
            result = "data=" + jsonObject.toJSONString();
        }

        return result;
    
    }
    
    
    // 地址修改
    public static String addressModifyRequestParams(List<CustomerAddress> list) {

        AddressAddRequestParams aarp = new AddressAddRequestParams();
        
        String result = "";
        // generateRequest(list, "address_edit") runs once for this log, again for the body, and a
        // third time if encoding fails.
        DebugLog.i(aarp.generateRequest(list,"address_edit"));
        try {
            result = "data=" + URLEncoder.encode(aarp.generateRequest(list,"address_edit"), "UTF-8");
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            result = "data=" + aarp.generateRequest(list,"address_edit");
            
        }
        return result;
    
    }
    
    //  默认地址设置
    public static String  setDefaultAddressRequestParams(String defaultID) {
        
        // Uses the same address_edit method as addressModifyRequestParams, but sends only
        // default_id and the token rather than an address list.
        JSONObject jsonObject = commParams();
        jsonObject.remove("is_relevance_list");
        jsonObject.remove("culiuchannel");
        jsonObject.put("method", "address_edit");
        jsonObject.put("default_id", defaultID);
        jsonObject.put("token", AccountUtils.getAuthToken(CalravoApplication.getContext()));
        String result = "";
        try {
            result = "data=" + URLEncoder.encode(jsonObject.toJSONString(), "UTF-8");
        } catch (Exception e) {
            DebugLog.i(e.getMessage());
            DebugLog.i(jsonObject.toJSONString());
            result = "data=" + jsonObject.toJSONString();
        }

        return result;
    
    }
    
    public static String uploadOrderList(List<Order> mList){
        // A null or empty list yields null rather than a body, so callers must check the result
        // before posting.
        if(mList != null && !mList.isEmpty()){
            OrderListUploadReqParams params = new OrderListUploadReqParams();
            params.setClient_type("android");
            params.setClient_version(DeviceUtils.getVersionName(CalravoApplication.getContext()));
            params.setImei(DeviceUtils.getImei(CalravoApplication.getContext()));
            params.setMethod("anonymous_orders_belonging");
            params.setOrdersn_list(mList);
            params.setPackage_name(CalravoApplication.getInstance().getPackageName());
            params.setToken(AccountUtils.getAuthToken(CalravoApplication.getContext()));
            // The whole bean, including the Order list as given, is serialized with fastjson.
            String json = JSON.toJSONString(params);
            // The JSON is URL-encoded into the "data" field, like the builders above.
            try {
                return "data="+URLEncoder.encode(json, "UTF-8");
            } catch (Exception e) {
                DebugLog.i(e.getMessage());
                return "data="+json;
            }
        }else{
            return null;
        }
    }
    
    public static String uploadGoodsCartList(List<Product> mList){
        if(mList != null && !mList.isEmpty()){
            List<ReqCartParam> products = new ArrayList<ReqCartParam>();
            for(Product dbPro : mList){
                ReqCartParam pro  = new ReqCartParam();
                pro.setBuy_num(dbPro.getBuy_num());
                pro.setProduct_id(dbPro.getProduct_id());
                pro.setProduct_sku_id(dbPro.getProduct_sku_id());
                pro.setShop_id(dbPro.getShop_id());
                pro.setVersion(dbPro.getVersion());
                // Each product's track_id is looked up by its shop_id through DBUtils, one lookup
                // per product.
                pro.setTrack_id(DBUtils.getInstance(CalravoApplication.getContext()).getTrackIdByShopId(dbPro.getShop_id()));
                products.add(pro);
            }
            // Param.addCartListParams builds the final body text from the converted list.
            return Param.addCartListParams(products);
        }
        // A null or empty list returns null, as in uploadOrderList.
        return null;
    }
}
