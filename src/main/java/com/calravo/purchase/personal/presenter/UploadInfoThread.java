/*
 * Uploads locally stored records page by page, then has the subclass delete those the server
 * confirmed. onHandleIntent fetches page 0 through getUploadDataList, turns it into a request body
 * with param and POSTs it; each response with status 0 records which items the server accepted and
 * chains to the next page, so pages are sent one after another. The chain ends when a page is
 * empty, the network is down, the server reports a non-zero status or the request fails, and at
 * each end deleteData receives everything confirmed so far. Subclasses supply the data source, the
 * body format and the deletion.
 */
package com.calravo.purchase.personal.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.android.volley.Response;
import com.calravo.core.eventbus.IntentThread;
import com.calravo.core.exception.NetWorkError;
import com.calravo.core.network.NetWork;
import com.calravo.core.network.response.parser.FastJsonNetworkResponseParser;
import com.calravo.core.utils.debug.DebugLog;
import com.calravo.core.utils.net.NetworkUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.microshop.bean.response.AddGoodsCartResponse;
import com.calravo.purchase.microshop.bean.response.IntListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页上传本地数据，并删除服务器确认已接收的数据
 */
public abstract class UploadInfoThread<T> extends IntentThread {

    //传递的页码
    private int page = 0;

    /** 最近一次获取的待上传数据 */
    private List<T> tempList;

    /** 需要删除的已上传数据列表 */
    private List<T> delList = new ArrayList<T>();

    public UploadInfoThread(String name) {
        super(name);
    }

    /**
     * Returns null for a null or empty list, which uploadData treats as the end of the pages.
     */
    private String getParam(List<T> list) {
        //判断参数是否存在
        if (list != null && !list.isEmpty()) {
            return param(list);
        }
        //返回null
        return null;
    }

    /**
     * Fetches the current page, advances the counter and keeps the list in tempList so the next
     * response can be matched to it by index.
     */
    private List<T> getData() {
        // 获取 page 页的数据
        List<T> result = getUploadDataList(page);
        //page自加
        page++;
        tempList = result;
        return tempList;
    }

    /**
     * 添加需要删除的成员
     */
    private void addToDelList(List<Integer> result) {
        // Pairs the server's result flags with tempList by position and queues each item whose
        // flag is 1, walking only the shorter of the two lists. Example: flags [1, 0, 1] for four
        // items queue items 0 and 2 and skip item 3.
        if (result != null && tempList != null) {
            int size = result.size() > tempList.size() ? tempList.size() : result.size();
            for (int i = 0; i < size; i++) {
                if (result.get(i).intValue() == 1) {
                    delList.add(tempList.get(i));
                }
            }
        }
    }

    /**
     * 上传数据
     * @param param 上传数据的参数
     */
    private void uploadData(String param) {
        // 没有需要上传的数据或无网络时，删除已上传的数据
        if (TextUtils.isEmpty(param)
                || !NetworkUtils.isConnected(CalravoApplication.getContext())) {
            // Ends the chain by deleting everything confirmed so far.
            deleteData(delList);
            return;
        }

        // 创建POST请求，上传数据至服务器
        NetWork.netWork().post("http://api.example/api.php").withBody(param)
                .withTargetClass(AddGoodsCartResponse.class)
                .withResponseParser(new FastJsonNetworkResponseParser())
                .withListener(new Response.Listener<AddGoodsCartResponse>() {

                    @Override
                    public void onResponse(AddGoodsCartResponse result) {
                        // Status 0 is the only value treated as success.
                        int status = result.getStatus();
                        String msg = result.getInfo();

                        // 表示数据上传成功
                        if (status == 0) {
                            // 更新删除列表
                            IntListBean result2 = result.getData();
                            if (result2 != null) {
                                // Flags are recorded before the next page is fetched, because
                                // getData replaces tempList.
                                addToDelList(result.getData().getResult());
                            }

                            // 进行下次的上传
                            uploadData(getParam(getData()));
                        } else {
                            // 上传失败，删除已确认上传的数据
                            deleteData(delList);
                            DebugLog.i("同步本地数据库订单列表失败，错误信息：" + msg);
                        }
                    }
                }).withErrorListener(new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        DebugLog.i("同步本地数据库订单列表失败，错误信息：" + error.toString());
                        // A transport error also ends the chain, still deleting the items
                        // confirmed by earlier pages.
                        deleteData(delList);
                    }
                }).execute();
    }

    /**
     * Starts the upload chain from whatever page the counter holds.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // 进行上传
        uploadData(getParam(getData()));
    }

    /**
     * 映射数据格式
     */
    protected abstract String param(List<T> list);

    /**
     * 根据页码获取要上传的数据(获取的是未上传过的数据)
     */
    protected abstract List<T> getUploadDataList(int page);

    /**
     * 删除已上传过的数据
     */
    protected abstract void deleteData(List<T> list);
}
