package com.calravo.purchase.statistic.culiustat;

import com.calravo.core.utils.debug.DebugLog;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.Brand;
import com.calravo.purchase.app.model.Product;

import java.util.List;

/**
 * 统计PV工具类
 */
public class CalravoStatPvHelper {

    private static final String TAG = "CalravoStat[Helper]";

    /**
     * 生成列表型曝光
     * 
     * @param key
     *            统计键
     * @param list
     *            数据列表
     * @param position
     *            列表上第一个显示的Item index
     * @param visibleCount
     *            一屏显示的Item数
     * @return String,如，"bb://test/?productList[1]=66783,bb://test/?productList[2]=66785"
     *         当数据无效时返回值：null；key为null时返回："[error]null adKey"
     */
    public static <T> String genListPvInfo(String key, List<T> list,
            int position, int visibleCount) {
        StringBuilder sb = new StringBuilder();
        // Invalid list or window input returns null, and this check runs before the key check. So
        // a null key with an empty list gives null, not the error string.
        if (list == null || list.size() == 0 || position < 0 || visibleCount <= 0) {
            return null;
        }
        if (key == null) {
            return "[error]null adKey";
        }
        DebugLog.v(TAG, "position-->" + position + "; visibleCount-->" + visibleCount
                + "; size()-->" + list.size());
        // A start past the end is moved to the last index. For example, with size 5, position 8
        // and visibleCount 3, the start becomes 4, the loop runs from 4 to min(7, 5) = 5, and only
        // one item is emitted.
        if (position >= list.size()) {
            DebugLog.i(TAG, "Correct::position-->" + position + "; visibleCount-->"
                    + visibleCount + "; size()-->" + list.size() );
            position = list.size() - 1; // Get the last
            
        }

        // The upper bound is the smaller of the window end and the list size, so the loop never
        // reads past the list.
        for (int i = position; i < getMinNumber(position + visibleCount, list.size()); i++) {
            T item = list.get(i);
            // These checks are independent ifs, so an object matching none of the three types is
            // skipped without error.
            if (item instanceof Product) {
                sb.append(genSinglePvInfo(((Product) item).getSys(), key,
                        "productList",
                        ((Product) item).getSort(), ((Product) item).getId()));
            }
            if (item instanceof Banner) {
                sb.append(genSinglePvInfo(((Banner) item).getSys(), key,
                        "bannerList",
                        ((Banner) item).getSort(), ((Banner) item).getId()));
            }
            if (item instanceof Brand) {
                sb.append(genSinglePvInfo(((Brand) item).getSys(), key,
                        "brandList", ((Brand) item).getSort(),
                        ((Brand) item).getId()));
            }
        }

        // 去掉末尾的逗号
        if (sb.length() == 0) {
            return null;
        }
        // Removes the comma that ends the last fragment.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * 生成单个商品|品牌|横幅 PV 日志片段
     * 
     * @param sys
     *            协议名
     * @param adKey
     *            标识符，可以是特征值,可以是位置name，如featured
     * @param position
     *            广告位置
     * @param rank
     *            位置
     * @param adId
     *            id
     * @return String 字符串片段
     */
    private static String genSinglePvInfo(String sys, String adKey,
            String position, String rank, String adId) {
        StringBuilder sb = new StringBuilder();
        sb.append(sys).append("://").append(adKey).append("/?")
                .append(position).append("[").append(rank).append("]=")
                .append(adId).append(",");
        return sb.toString();
    }

    /**
     * 比较两个数，取小的一个
     * 
     * @param first
     * @param second
     * @return int 比较结果2个数中最小的值
     */
    private static int getMinNumber(int first, int second) {
        return (first <= second) ? first : second;
    }

}
