/*
 * Turns the product-detail JSON response into a ProductDetail. Status and info come from the top
 * level. From data.product it reads head images, product fields, service promises, the shop with
 * its QQ list, attribute types with their values, and SKU combinations. From data it reads related
 * products, grouped in threes. Each list section is parsed in its own try block, so a missing or
 * malformed section leaves that list empty while the rest still fills in. The private getters
 * swallow lookup errors and return defaults.
 */
package com.calravo.purchase.microshop.productdetail;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calravo.purchase.microshop.bean.comm.Product;
import com.calravo.purchase.microshop.bean.comm.Promise;
import com.calravo.purchase.microshop.bean.comm.Shop;
import com.calravo.purchase.microshop.bean.comm.Sku;
import com.calravo.purchase.microshop.bean.comm.Type;
import com.calravo.purchase.microshop.bean.comm.TypeValue;
import com.calravo.purchase.microshop.bean.response.ProductDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailJsonParser {



	/**
	 * Exceptions do not propagate out of this method. On a failure outside the inner blocks, such
	 * as a missing data or product object, fields set so far stay on the result, status becomes 33
	 * and info becomes the parse-error message.
	 */
	public static ProductDetail generation(String jsonStr) {

		ProductDetail productDetail = new ProductDetail();

		try {
			
			JSONObject json = JSONObject.parseObject(jsonStr);

			int status = getInt(json, "status");
			
			String info = getString(json, "info");
			
			productDetail.setStatus(status);
			
			productDetail.setInfo(info);
			
			JSONObject dataObject = json.getJSONObject("data");
			
			JSONObject productObject = dataObject.getJSONObject("product");
			
			
			// Filled by the inner try; if image_urls_head is absent the list stays empty rather
			// than aborting the whole parse.
			List<String> images = new ArrayList<String>();
			
			try {
				JSONArray jsonArray = productObject.getJSONArray("image_urls_head");
				List<String> li = JSON.parseArray(jsonArray.toJSONString(), String.class);
				images.addAll(li);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			productDetail.setImages(images);
			
			
			Product product = new Product();
			// The first head image doubles as the product icon; with no images the icon is an
			// empty string, not null.
			if (images.size()>0) {
				product.setIcon(images.get(0));
			}else{
				product.setIcon("");
			}
			
			product.setProduct_id(getString(productObject, "product_id"));
			product.setTitle(getString(productObject, "title"));
			product.setSelling_price(getString(productObject, "sales_price"));
			product.setOriginal_price(getString(productObject, "original_price"));
			product.setPostage_price(getString(productObject, "is_shipping"));
			product.setPurchase_count(getString(productObject, "buy_num"));
			product.setDesc(getString(productObject, "product_des"));
			product.setWeb_desc(getString(productObject, "description"));
			product.setPurchase_count(getString(productObject, "buy_num"));
			product.setShare_url(getString(productObject, "share_url"));
			product.setShop_id(getString(productObject, "shop_id"));
			
			product.setState(getInt(productObject, "status"));
			product.setVersion(getInt(productObject, "version"));
			product.setMax_version(getInt(productObject, "max_version"));
			product.setStock(getInt(productObject, "stocks"));
			product.setFav(getBoolean(productObject, "isFav"));
			
			productDetail.setProduct(product);
			
			Promise promise = new Promise();
			
			promise.setAll_free_postage(getBoolean(productObject, "is_all_free_postage"));
			promise.setEditor_inspection(getBoolean(productObject, "is_tested"));
			promise.setFast_delivery(getBoolean(productObject, "is_fast_delivery"));
			promise.setGuarantee_trade(getBoolean(productObject, "is_validated_shop"));
			promise.setNo_reason_return(getBoolean(productObject, "is_no_reason_return"));
			
			productDetail.setPromise(promise);
			
			
			// If shop_info is absent, the getters below catch the null lookup and return empty
			// names, and the inner try leaves the QQ list empty.
			JSONObject shopObject = productObject.getJSONObject("shop_info");
			
			Shop shop = new Shop();
			
			// The shop id is copied from the product rather than read from shop_info.
			shop.setShop_id(product.getShop_id());
			shop.setShop_name(getString(shopObject, "cn_name"));
			shop.setIcon(getString(shopObject, "shop_header"));
			ArrayList<String> qqs = new ArrayList<String>();
			
			try {
				JSONArray qqArray = shopObject.getJSONArray("service_qq");
				@SuppressWarnings("unchecked")
				ArrayList<String> qqList = (ArrayList<String>) JSON.parseArray(qqArray.toJSONString(), String.class);
				qqs.addAll(qqList);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			shop.setQqs(qqs);
			
			productDetail.setShop(shop);
			
			
			List<Type> types = new ArrayList<Type>();
			
			try {
				JSONArray typeArray = productObject.getJSONArray("attr_keys");
				// An exception partway through this loop keeps the types already added, so the
				// list can be partial.
				int typSize = typeArray.size();
				for (int i = 0; i < typSize; i++) {
					
					Type type = new Type();
					
					JSONObject typeObject = typeArray.getJSONObject(i);
					
					type.setType_id(getString(typeObject, "id"));
					type.setType_name(getString(typeObject, "name"));
					
					ArrayList<TypeValue> typeValues = new ArrayList<TypeValue>();
					
					JSONArray valueArray = typeObject.getJSONArray("attr_values");
					int valueArraySize = valueArray.size();
					
					for (int j = 0; j < valueArraySize; j++) {
						TypeValue typeValue = new TypeValue();
						JSONObject valueObject = valueArray.getJSONObject(j);
						typeValue.setValue_id(getString(valueObject, "id"));
						typeValue.setValue_name(getString(valueObject, "name"));
						// Each value carries the id of its parent type, read from typeObject
						// rather than valueObject.
						typeValue.setType_id(getString(typeObject, "id"));
						
						typeValues.add(typeValue);
					}
					
					type.setTypeValues(typeValues);
					
					types.add(type);
					
				}
			} catch (Exception e) {
				Log.i("BBB", "sku的属性类型解析异常 :"+ e.toString());
				e.printStackTrace();
			}
			
			
			productDetail.setTypes(types);
			
			
			List<Sku> skus = new ArrayList<Sku>();
			
			try {
				JSONArray skuArray = productObject.getJSONArray("sku_array");
				int skuSize = skuArray.size();
				for (int i = 0; i < skuSize; i++) {
					Sku sku = new Sku();
					JSONObject skuObject = skuArray.getJSONObject(i);
					
					sku.setSku_id(getString(skuObject, "sku_id"));
					sku.setSelling_price(getString(skuObject, "price"));
					sku.setOriginal_price(getString(skuObject, "original_price"));
					sku.setStock(getString(skuObject, "stock"));
					@SuppressWarnings("unchecked")
					Map<String,String> skuIdMap = (Map<String, String>) skuObject.get("attrs");
					sku.setSkuIdMap(skuIdMap);
					
					skus.add(sku);
				}
			} catch (Exception e) {
				Log.i("BBB","Sku组合的解析" +e.toString());
				e.printStackTrace();
			}
			
			productDetail.setSkus(skus);
			
			
			List<List<Product>> loves = new ArrayList<List<Product>>();
			
			try {
				JSONArray loveArray = dataObject.getJSONArray("relevance_list");
				List<Product> loveList = new ArrayList<Product>();
				int loveArraySize = loveArray.size();
				// Fewer than three related products produce no groups at all.
				if (loveArraySize>=3) {
					
					// Rounds down to a multiple of three so every group is full; for example, 8
					// items give 8/3*3 = 6, and the last two are dropped.
					loveArraySize = loveArray.size()/3*3;
					
					for (int i = 0; i < loveArraySize; i++) {
						Product loveProduct = new Product();
						JSONObject loveObject = loveArray.getJSONObject(i);
						loveProduct.setProduct_id(getString(loveObject, "product_id"));
						loveProduct.setTitle(getString(loveObject, "cn_title"));
						loveProduct.setSelling_price(getString(loveObject, "sales_price"));
						loveProduct.setOriginal_price(getString(loveObject, "original_price"));
						loveProduct.setIcon(getString(loveObject, "image_url_head"));
						loveProduct.setShop_id(getString(loveObject, "shop_id"));
						loveProduct.setVersion(getInt(loveObject, "version"));
						
						loveList.add(loveProduct);
					}

					for (int i = 0; i < loveArraySize; i++) {
						
						// subList returns views backed by loveList, so the groups share its
						// elements.
						List<Product> subList = loveList.subList(i, i+3);

						loves.add(subList);
						
						// Together with the loop's own i++, this advances i by three: 0, 3, 6.
						i=i+2 ;
					}
					
				}
				
			} catch (Exception e) {
				Log.i("BBB", "大家都喜欢解析 "+e.toString());
				e.printStackTrace();
			}
			
			productDetail.setLoves(loves);

		} catch (Exception e) {
			Log.i("BBB", "解析错误"+e.toString());
			e.printStackTrace();
			productDetail.setStatus(33);
			productDetail.setInfo("解析错误");
		}
		return productDetail;

	}

	
	
	/**
	 * Returns "" only when the lookup itself throws, such as on a null object; for a key that is
	 * merely absent it returns whatever getString gives.
	 */
	private static String getString(JSONObject productObject, String json) {
		String string = "";
		try {
			string = productObject.getString(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return string;
	}



	/**
	 * Falls back to 0 when the lookup throws, such as on a null object.
	 */
	private static int getInt(JSONObject productObject, String json) {
		int parseInt = 0;
		try {
			parseInt = productObject.getIntValue(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parseInt;
	}



	/**
	 * True when the value reads as boolean true or is exactly the string "1", so both true and "1"
	 * give true; any exception gives false.
	 */
	private static boolean getBoolean(JSONObject productObject, String json) {
		boolean isChecked = false;
		try {
			if (productObject.getBooleanValue(json)||TextUtils.equals("1", productObject.getString(json))) {
				isChecked = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isChecked;
	}

}
