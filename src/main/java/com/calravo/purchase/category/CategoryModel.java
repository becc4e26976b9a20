/*
 * Fetches child categories for a parent Banner and reports the outcome to the CategoryPresenter it
 * was built with, through onRequestChildCategoryListCompleted. A response object means success. A
 * null response covers both invalid input and a network error. The parent is always passed back
 * alongside, so the presenter can tell which request finished.
 */
package com.calravo.purchase.category;

import com.android.volley.Response;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.app.http.Http;
import com.calravo.purchase.app.http.Params;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.CategoryResponse;

/** Model，请求网络数据 **/
public class CategoryModel {
    /**CategoryPresenter*/
    private CategoryPresenter mPresenter;
    
    /**Constructor*/
    public CategoryModel(CategoryPresenter presenter) {
        mPresenter = presenter;
    }
    
    /**
     * 请求二级分类列表
     */
    public void requestChildCategoryList(final Banner parentCategory) {
        //若传递过来的参数为非法值
    	if(parentCategory == null || parentCategory.getQuery() == null){
    		DebugLog.i("devuser","请求二级分类,传递参数为空：：parentCategory=" + parentCategory);
    		if (mPresenter != null) {
    			// Invalid input is reported at once with a null response, through the same
    			// callback as a network failure.
    			mPresenter.onRequestChildCategoryListCompleted(null, parentCategory);
    		}
    		return;
    	}
    	// Only the parent's query is put into the request parameters; no page number is added.
    	String requestQueryStr = Params.getRequestParams(parentCategory.getQuery());

        Http.getInstance().post(requestQueryStr, 
        		CategoryResponse.class,
        		new Response.Listener<CategoryResponse>(){

					@Override
					public void onResponse(CategoryResponse response) {
						if (mPresenter != null) {
                            mPresenter.onRequestChildCategoryListCompleted(response, parentCategory);
                        }
					}
        },new Response.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				if (mPresenter != null) {
                    // An error becomes a null response with the same parent, matching the
                    // invalid-input path.
                    mPresenter.onRequestChildCategoryListCompleted(null, parentCategory);
                }
			}
		});
    }
}
