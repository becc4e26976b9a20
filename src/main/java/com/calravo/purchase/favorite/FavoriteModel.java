/*
 * Sends favorite-removal requests on behalf of a presenter and reports back through its
 * deleteSuccess. There are two request paths; they differ only in the parameter builder and in
 * which product id goes into the id list. On a response with code 0 both pass back the full
 * product list. On a network error both pass null, which the presenter treats as nothing deleted.
 */
package com.calravo.purchase.favorite;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.model.FavoriteTaobaoResponse;
import com.calravo.purchase.app.model.Product;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteModel {
	private FavoritePresenter mFavouritePresenter;

	public FavoriteModel(FavoritePresenter mFavouritePresenter) {
		this.mFavouritePresenter = mFavouritePresenter;
	}
	/**
	 * Returns the model the presenter holds, which is the instance the presenter created in its
	 * constructor.
	 */
	public FavoriteModel getInstance(){
		return mFavouritePresenter.getFavouriteModle();
	}
	public boolean deleteChuChuFavorite(final ArrayList<Product> deleteList) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("module", "favorite");
		map.put("function", "remove");
		Http.getInstance().post(
				Params.chuChuFavoriteParams(JSON.toJSONString(map),
						chuchuFavoriteIDArray(deleteList)),
				FavoriteTaobaoResponse.class,
				new Response.Listener<FavoriteTaobaoResponse>() {

					@Override
					public void onResponse(FavoriteTaobaoResponse res) {
						if (res.getCode() == 0){
							mFavouritePresenter.deleteSuccess(deleteList);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						mFavouritePresenter.deleteSuccess(null);
					}

				});
		// Returns true whether or not the request later succeeds; the outcome arrives only through
		// deleteSuccess.
		return true;
	}
	public String taobaoFavoriteIDArray(ArrayList<Product> deleteList){
		// Builds a JSON-style string array by hand. Products with ids 12 and 34 first give
		// ["12","34", and deleting the last character drops the trailing comma before "]" closes
		// the array as ["12","34"].
		StringBuilder idList = new StringBuilder();
		idList.append("[");
		for (Product product : deleteList) {
			idList.append("\""+product.getId()+"\",");
		}
		idList.deleteCharAt(idList.length()-1);
		idList.append("]");
		return idList.toString();
	}
	
	public String chuchuFavoriteIDArray(ArrayList<Product> deleteList){
		StringBuilder idList = new StringBuilder();
		idList.append("[");
		for (Product product : deleteList) {
			// Same format as taobaoFavoriteIDArray, but using getChuchuId.
			idList.append("\""+product.getChuchuId()+"\",");
		}
		idList.deleteCharAt(idList.length()-1);
		idList.append("]");
		return idList.toString();
	}
	public boolean deleteTaoBaoFavorite(final ArrayList<Product> deleteList) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("module", "favorite");
		map.put("function", "remove");
		Http.getInstance().post(
				Params.deleteTaobaoFavoriteParams(JSON.toJSONString(map),
						taobaoFavoriteIDArray(deleteList)),
				FavoriteTaobaoResponse.class,
				new Response.Listener<FavoriteTaobaoResponse>() {

					@Override
					public void onResponse(FavoriteTaobaoResponse res) {
						if (res.getCode() == 0){
							mFavouritePresenter.deleteSuccess(deleteList);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						mFavouritePresenter.deleteSuccess(null);
					}

				});
		return true;
	}
}
