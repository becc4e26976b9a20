/*
 * Drives the shopping-cart ExpandableListView. Each order becomes one group, built by
 * ViewBeanBuilder: its first bean is the shop header, and the rest are promotion, gift, product
 * and divider rows. After the order groups come an optional bar counting positive products and
 * then a recommendation group whose beans are shown two per row. setOrderData or addOrderData
 * clamp buy numbers, rebuild the view beans and snapshot origin product info, and every refresh
 * runs through the overridden notifyDataSetChanged, which recomputes view state, prices and gift
 * states and, in display mode, syncs selections into the cart manager. Display and edit modes keep
 * separate selection flags, leaving edit mode merges duplicate SKUs first, and user actions are
 * forwarded to the GoodsCartCallback.
 */
package com.calravo.purchase.microshop.goodscart;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.core.adapter.holder.ViewHolder;
import com.calravo.core.fonts.CustomTextView;
import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.check.ParamChecker;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.number.NumberUtils;
import com.calravo.purchase.AppContext;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.adapter.group.ViewHandler;
import com.calravo.purchase.app.adapter.group.ViewHandlerFactory;
import com.calravo.purchase.app.helper.ActivityTransitions;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Group;
import com.calravo.purchase.microshop.bean.CartProductConverter;
import com.calravo.purchase.microshop.bean.ProductBaseBean;
import com.calravo.purchase.microshop.bean.ShopDetail;
import com.calravo.purchase.microshop.goodscart.viewbean.BuyGiveViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.PriceViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ProductViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ShopViewBean;
import com.calravo.purchase.microshop.goodscart.viewbean.ViewBeanBuilder;
import com.calravo.purchase.microshop.goodscart.viewbean.ViewStateAware;
import com.calravo.purchase.microshop.model.OrderModel;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.view.DividerView;
import com.calravo.purchase.microshop.view.ProductInfoEditView;
import com.calravo.purchase.microshop.view.ProductInfoView;
import com.calravo.purchase.microshop.view.ShopHeaderView;
import com.calravo.purchase.microshop.viewbean.base.BaseViewBean;
import com.calravo.purchase.microshop.viewbean.common.DividerViewBean;
import com.calravo.purchase.microshop.viewbean.common.SalesPromotionViewBean;
import com.calravo.purchase.personal.view.RecommendHeadView;
import com.calravo.purchase.statistic.event.StatisticsReporter;
import com.calravo.purchase.view.BuyGiveBlockView;
import com.calravo.purchase.view.SalesPromotionTipView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车商品列表newAdapter
 */
public class GoodsCartListNewAdapter extends BaseExpandableListAdapter {


    /**
     * Passed to the constructor's not-null check and used to create every row view and to report
     * statistics events.
     */
    private Context context;

    /**
     * Accumulates across addOrderData calls until setOrderData clears it; getGroupView reads it at
     * the same index as viewBeanGroups, so the two stay aligned one order to one group.
     */
    private List<OrderModel> orderModels;               //ExpandListView的主Group所需数据


    /**
     * Holds the recommendation beans and the start info for their header; setCartGroup copies
     * other groups into this instance rather than replacing it.
     */
    private Group cartGroup = new Group();
    /**
     * Static, so the setting is shared by every instance of this adapter; when true, a group for
     * the positive-products bar sits between the shop groups and the recommendation group,
     * shifting the recommendation group one position later.
     */
    private static boolean extraGroupEnabled = false;

    /**
     * Receives every selection, quantity, shop, coupon and gift action; notifyDataSetChanged also
     * uses it to reach the cart header in display mode.
     */
    private GoodsCartCallback cartCallback;

    /**
     * 飘黄商品
     */
    private List<ProductModel> positiveProducts;
    /**
     * One inner list per order: element 0 is the ShopViewBean shown as the group header and the
     * rest are the group's children, which is why child positions are offset by one throughout.
     */
    private List<List<BaseViewBean>> viewBeanGroups;              // 所有BeanView
    /**
     * Product count seen at the last rebuild; notifyDataSetChanged rebuilds viewBeanGroups only
     * when the current count differs from it.
     */
    private int productCount = 0;                                // 商品子node数量
    /**
     * Cached result of calculateTotalPrice; getTotalPrice recomputes it before returning.
     */
    private double totalPrice;

    //记录已统计曝光的 viewBean
    private List<BaseViewBean> trackedViewBeans = new ArrayList<BaseViewBean>();


    /**
     * Selects which selection flag (show-mode or edit-mode) is read and toggled, which product row
     * view is used, and whether the recommendation group is shown.
     */
    public enum ViewState {
        DISPLAY, EDIT
    }

    /**
     * Implemented by the host to react to taps on the positive-products bar.
     */
    public interface PositiveGoodsListener {
        void onPositiveGoodsClick();
    }

    /**
     * May stay null; the bar's click handler checks for it at click time, so setting it later
     * still takes effect.
     */
    private PositiveGoodsListener positiveGoodsListener;
    /**
     * Changed only through the constructor and setViewState.
     */
    private ViewState viewState = ViewState.DISPLAY;

    /**
     * Cached result of calculateTotalBuyNum; getTotalBuyNum recomputes it.
     */
    private int totalBuyNum;                                       // 所有商品总数

    /**
     * Child view type ids 0 to 18, matching the 19 returned by getChildTypeCount; 0 to 6 are used
     * by shop groups and 7 to 18 by recommendation rows, one per pairing of product, banner and
     * container beans.
     */
    private final int viewTypeZero = 0;
    private final int viewTypeOne = 1;
    private final int viewTypeTwo = 2;
    private final int viewTypeThree = 3;
    private final int viewTypeFour = 4;
    private final int viewTypeFive = 5;
    private final int viewTypeSix = 6;
    private final int viewTypeSeven = 7;
    private final int viewTypeEight = 8;
    private final int viewTypeNine = 9;
    private final int viewTypeTen = 10;
    private final int viewTypeEleven = 11;
    private final int viewTypeTwelve = 12;
    private final int viewTypeThirteen = 13;
    private final int viewTypeFourteen = 14;
    private final int viewTypeFifteen = 15;
    private final int viewTypeSixteen = 16;
    private final int viewTypeSeventeen = 17;
    private final int viewTypeEighteen = 18;


    /**
     * Calls the base notifyDataSetChanged, so unlike the override it does not rebuild view beans,
     * recompute prices or sync selections; only the group layout is read again.
     */
    public void setExtraGroupEnabled(boolean enabled) {
        extraGroupEnabled = enabled;
        super.notifyDataSetChanged();
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param callback 购物车回调
     */
    public GoodsCartListNewAdapter(Context context, boolean isEditModel, GoodsCartCallback callback) {
        // 参数错误日志
        ParamChecker.checkNotNull(context, Context.class.getName());
        ParamChecker.checkNotNull(callback, GoodsCartCallback.class.getName());

        this.context = context;
        cartCallback = callback;
        orderModels = new ArrayList<OrderModel>();
        positiveProducts = new ArrayList<ProductModel>();
        viewBeanGroups = new ArrayList<List<BaseViewBean>>();
        // isEditModel chooses the starting mode without going through setViewState, so no SKU
        // merge runs here.
        this.viewState = isEditModel ? ViewState.EDIT : ViewState.DISPLAY;

        // Gives cartGroup an empty list so setCartGroup, clearBaseBeans and the child lookups can
        // call methods on it before any recommendations arrive.
        cartGroup.setBaseBeanList(new ArrayList<BaseBean>());
    }

    /**
     * Returns the live list, so changes made by callers show up in the recommendation group; only
     * when the group has no list is a detached empty list returned.
     */
    public List<BaseBean> getBaseBeanList() {
        return cartGroup.getBaseBeanList() == null ? new ArrayList<BaseBean>() : cartGroup.getBaseBeanList();
    }

    /**
     * Empties the recommendation beans and header start info without notifying the list; a refresh
     * only happens when the caller triggers one.
     */
    public void clearBaseBeans() {
        if (cartGroup != null) {
            cartGroup.getBaseBeanList().clear();
            cartGroup.setStartInfo(null);
        }
    }

    /**
     * 修改ViewState的值
     *
     * @param viewState 新的ViewState值
     */
    public void setViewState(ViewState viewState) {
        // Does nothing when the mode is unchanged, so no merge and no refresh happen.
        if (this.viewState != viewState) {
            this.viewState = viewState;
            // Leaving edit mode merges duplicate SKUs first, then takes a new origin snapshot so
            // it carries the merged quantities; a merge lowers the product count, which makes
            // notifyDataSetChanged rebuild the view beans.
            if (this.viewState == ViewState.DISPLAY) {
                mergeDuplicateSkus();
                initOriginProductInfo();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 给expandListView赋值
     *
     * @param orderModels    orderModels
     * @param positiveGoods  positiveGoods
     */
    public void setOrderData(List<OrderModel> orderModels, List<ProductModel> positiveGoods) {
        // With a null order list addOrderData skips the rebuild, so these clears leave an empty
        // cart.
        this.orderModels.clear();
        this.positiveProducts.clear();
        this.viewBeanGroups.clear();
        addOrderData(orderModels, positiveGoods);
    }

    public void addOrderData(List<OrderModel> orderModels, List<ProductModel> positiveGoods) {
        // A null order list skips loading but still refreshes the list.
        if (orderModels != null) {
            // Clamping runs before the view beans and origin snapshots are built, so both see the
            // corrected quantities.
            fixOverBuyNumbers(orderModels);
            this.positiveProducts.addAll(positiveGoods);
            this.orderModels.addAll(orderModels);
            // Rebuilds from the whole accumulated list, not just the new orders, so groups stay
            // index-aligned with orderModels.
            this.viewBeanGroups = ViewBeanBuilder.build(this.orderModels);
            initOriginProductInfo();
        }
        notifyDataSetChanged();
    }

    /**
     * Caps each product's buy number at its restriction maximum, in place. Example: buy "5" with
     * limit "3" becomes "3"; a limit of 0 or below means no cap.
     */
    private void fixOverBuyNumbers(List<OrderModel> orderModels) {
        for (OrderModel order : orderModels) {
            if (order.getProduct_list() != null) {
                for (ProductModel productModel : order.getProduct_list()) {
                    int buyNum = 0;
                    int limitNum = 0;
                    // catch异常时打印log
                    try {
                        // If parsing fails, the value not yet parsed stays 0, and a zero limit
                        // skips the cap, so bad data is logged and left unchanged.
                        buyNum = Integer.parseInt(productModel.getBuy_num());
                        limitNum = Integer.parseInt(productModel.getRestriction_max_number());
                    } catch (NumberFormatException e) {
                        Log.e("sz[GoodsCLA]", "服务器错误，数字转换出错。");
                    }

                    if (limitNum > 0 && buyNum > limitNum) {
                        // Copies the limit's original string rather than the parsed number.
                        productModel.setBuy_num(productModel.getRestriction_max_number());
                    }
                }
            }

        }
    }

    /**
     * 合并列表中相同的sku
     */
    private void mergeDuplicateSkus() {
        // Keyed by ProductModel equality, mapping each first-seen product to its index within the
        // current order.
        Map<ProductModel, Integer> skuViews = new HashMap<ProductModel, Integer>();              //已存储的SKU
        for (int i = 0; i < orderModels.size(); i++) {
            // Cleared per order, so only duplicates within the same shop group are merged.
            skuViews.clear();
            List<ProductModel> skus = orderModels.get(i).getProduct_list();

            if (skus == null || skus.isEmpty()) {
                continue;
            }
            // Example: [A(2), B(1), A'(3)] with A equal to A' gives [A(5), B(1)]; the stored index
            // of the first occurrence stays valid because removals only happen at later positions.
            for (int j = 0; j < skus.size(); j++) {                                //对某OrderModel下的skus循环
                if (skuViews.containsKey(skus.get(j))) {                        //如果有相同的Sku，则合并
                    int duplicateIndex = skuViews.get(skus.get(j));
                    //两个相同sku商品的下标
                    Logger.e("sz[GoodsCLA]", "[The Same Sku Product], shop-->"
                            + orderModels.get(i).getShop_info().getShop_header()
                            + "First-->" + duplicateIndex + "; Second-->" + j);

                    // 0 is passed as the fallback for each buy number before the two are summed.
                    int countNum1 = NumberUtils.parseInt(skus.get(duplicateIndex).getBuy_num(), 0);
                    int countNum2 = NumberUtils.parseInt(skus.get(j).getBuy_num(), 0);
                    int sumCountNum = countNum1 + countNum2;
                    skus.get(duplicateIndex).setBuy_num(sumCountNum + "");                //改变Product的购买数量
                    skus.remove(j);                                                //从skus中删除第二个商品
                    // Stepping back revisits the element that shifted into position j after the
                    // removal, so consecutive duplicates are not skipped.
                    j--;

                } else {                                                        //如果没有相同的Sku，则保存
                    skuViews.put(skus.get(j), j);
                }
            }
        }
    }
    //-----------------save origin product data----------------------

    /**
     * 创建促销活动所需要的原始的product信息
     */
    private void initOriginProductInfo() {
        for (OrderModel order : orderModels) {
            List<ProductModel> products = order.getProduct_list();
            if (products != null) {
                for (ProductModel p : products) {
                    ProductBaseBean originProduct;
                    // Reuses an existing ProductBaseBean so anything already holding it sees the
                    // refreshed values; init copies the product's current state, and this runs
                    // after quantities are clamped or merged, so the snapshot carries them.
                    if (p.getOriginProductInfo() == null) {
                        originProduct = new ProductBaseBean();
                    } else {
                        originProduct = p.getOriginProductInfo();
                    }
                    originProduct.init(p);
                    p.setOriginProductInfo(originProduct);
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy; callbacks that edit quantities or selections act
     * on these same objects.
     */
    public List<OrderModel> getOrderModels() {
        return orderModels;
    }

    /**
     * Live list; notifyDataSetChanged and addOrderData replace it with a new one instead of
     * clearing it, so a reference held from an earlier call can stop matching what is shown.
     */
    public List<List<BaseViewBean>> getViewBeanGroups() {
        return viewBeanGroups;
    }

    /**
     * 设置Group的BaseBeanList和StartInfo
     */
    public void setCartGroup(Group cartGroup, boolean isClearFirst) {
        // A null group, or one with no list, is ignored and no refresh happens.
        if (cartGroup != null && cartGroup.getBaseBeanList() != null) {
            // isClearFirst replaces the current recommendations; otherwise the incoming beans are
            // appended after them.
            if (isClearFirst) {
                this.cartGroup.getBaseBeanList().clear();
            }
            if (this.cartGroup != null) {
                this.cartGroup.getBaseBeanList().addAll(cartGroup.getBaseBeanList());
                // The incoming group's list is emptied after its beans are copied, so the caller's
                // group is drained.
                cartGroup.getBaseBeanList().clear();
                // Start info is always taken from the incoming group, even when beans are
                // appended.
                this.cartGroup.setStartInfo(cartGroup.getStartInfo());
            } else {
                this.cartGroup = cartGroup;
            }
            // Base notify only: the cart's view beans, prices and selections are not recomputed.
            super.notifyDataSetChanged();
        }
    }

    /**
     * 获取父视图（groupView）数目
     */
    @Override
    public int getGroupCount() {
        // 商品大Group
        int baseCount = viewBeanGroups.size();

        // Example with 3 shop groups: display mode gives 3 + 1 = 4 groups, or 5 with the extra
        // bar; edit mode drops the last group, the recommendation group, giving 3 or 4.
        int tempGroupCount = (extraGroupEnabled ? 2 : 1);
        // 推荐商品Group
		baseCount += tempGroupCount;

        // 如果是编辑模式，则少显示一个Group
        if (viewState == ViewState.EDIT && baseCount - 1 >= 0) {
            baseCount--;
        }
		Logger.debug("tempGroupCount:"+extraGroupEnabled+"||"+baseCount);
        return baseCount;
    }

    /**
     * 获取子视图数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
		// Positions with n shop groups: 0 to n-1 are shop groups; with the extra bar, n is the bar
		// and n+1 the recommendations; without it, n is the recommendations.
		Log.i("sz[GoodsCLA]", "getChildrenCount() groupPosition=" + groupPosition);
        //飘黄商品栏所在的Group没有子Node。
        if (extraGroupEnabled) {
            // The bar group is only a header and has no children.
            if (groupPosition == viewBeanGroups.size()) {
                return 0;
            }
        }
        //推荐商品列表Group 只有显示状态且有推荐商品的时候计算孩子个数
        if (extraGroupEnabled) {
            if (groupPosition == viewBeanGroups.size() + 1) {
                if (cartGroup != null && !CollectionUtils.isEmpty(cartGroup.getBaseBeanList())) {
                    // Rows hold two beans each; edit mode shows no recommendation rows.
                    return viewState == ViewState.EDIT ? 0 : getPairCount(cartGroup.getBaseBeanList());
                } else {
                    return 0;
                }
            }

            if (groupPosition > viewBeanGroups.size() + 1) {
                return 0;
            }
        } else {
            if (groupPosition == viewBeanGroups.size()) {
                if (cartGroup != null && !CollectionUtils.isEmpty(cartGroup.getBaseBeanList())) {
                    return viewState == ViewState.EDIT ? 0 : getPairCount(cartGroup.getBaseBeanList());
                } else {
                    return 0;
                }
            }
            if (groupPosition > viewBeanGroups.size()) {
                return 0;
            }
        }
        //除去标题后的商品个数
        return groupPosition < viewBeanGroups.size() ? viewBeanGroups.get(groupPosition).size() - 1 : 0;
    }

    /**
     * Rounds up so an odd last bean gets its own row: 5 beans give ceil(2.5) = 3 rows.
     */
    private int getPairCount(ArrayList<BaseBean> baseBeans) {
        if (baseBeans == null) {
            return 0;
        }
        return (int) Math.ceil(baseBeans.size() / 2.0f);
    }

    /**
     * 获取父视图
     */
    @Override
    public Object getGroup(int groupPosition) {
        //数组越界前判断index
        return groupPosition >= viewBeanGroups.size() ? null : viewBeanGroups.get(groupPosition).get(0);
    }

    /**
     * 获取指定父视图下的子视图
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        //注意extraGroupEnabled时飘黄商品栏位置的Group没有子条目
        if (extraGroupEnabled) {
            // With the extra bar, position n is the bar and has no child, so null is returned.
            if (groupPosition == viewBeanGroups.size()) {
                return null;
            }
            if (groupPosition == viewBeanGroups.size() + 1) {
                if (cartGroup == null || CollectionUtils.isEmpty(cartGroup.getBaseBeanList())) {
                    return null;
                }
                // A row's child is reported as its left bean; the right bean is only reached
                // inside getPairRowView.
                return cartGroup.getBaseBeanList().get(childPosition * 2);
            }
        } else {
            if (groupPosition == viewBeanGroups.size()) {
                // 没有推荐商品时，直接返回null
                if (cartGroup == null || CollectionUtils.isEmpty(cartGroup.getBaseBeanList())) {
                    return null;
                }
                return cartGroup.getBaseBeanList().get(childPosition * 2);
            }
        }
        // 除去title后第childPosition项
        return groupPosition >= viewBeanGroups.size() ? null : viewBeanGroups.get(groupPosition).get(childPosition + 1);
    }

    /**
     * 获取groupId，即index
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * 获取指定父视图下的childId，即index
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is consistent with hasStableIds returning false.
        return childPosition;
    }

    /**
     * 子视图群是否稳定
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取子视图的类型数目
     */
    @Override
    public int getChildTypeCount() {
        // Covers ids 0 through 18 returned by getChildType.
        return 19;
    }

    /**
     * 获取子视图类型
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // 推荐商品Group的位置随extraGroupEnabled变化
        if (extraGroupEnabled) {
            // Recommendation rows are typed by their pair of beans only in display mode; in edit
            // mode they fall through to type 0.
            if (viewBeanGroups.size() + 1 == groupPosition) {
                if (cartGroup != null && !CollectionUtils.isEmpty(cartGroup.getBaseBeanList()) && viewState == ViewState.DISPLAY) {
                    return getPairViewType(childPosition, cartGroup.getBaseBeanList());
                }
            }
        } else {
            if (viewBeanGroups.size() == groupPosition) {
                if (cartGroup != null && !CollectionUtils.isEmpty(cartGroup.getBaseBeanList()) && viewState == ViewState.DISPLAY) {
                    return getPairViewType(childPosition, cartGroup.getBaseBeanList());
                }
            }
        }

        // Any other non-shop group, and a position past a shop group's children, falls back to
        // type 0.
        if (groupPosition >= viewBeanGroups.size()) {
            return viewTypeZero;
        }
        // 商品序列组增加一个头部通道，所以子元素构建时，下标需要+1
        if (childPosition + 1 >= viewBeanGroups.get(groupPosition).size()) {
            return viewTypeZero;
        }
        BaseViewBean item = viewBeanGroups.get(groupPosition).get(childPosition + 1);
        // Type 0 is shared by promotion tip, full-cut, coupon and red-packet beans and unknown
        // types, so getChildView binds them all as SalesPromotionViewBean in a
        // SalesPromotionTipView.
        switch (item.getViewTypeInfo().getType()) {
            case SALES_PROMOTION_TIP:           //这几类通道统一返回同一种类型。
            case FULL_CUT:
            case COUPON:
            case RED_PACKET:
                return viewTypeZero;
            case FULL_CUT_MONEY:
                return viewTypeFive;
            case MONEY:
                return viewTypeFour;
            case BUY_GIVE:
                return viewTypeOne;
            case PRODUCT:
                // Products get a different view type per mode, so a display row is never recycled
                // as an edit row.
                switch (viewState) {
                    case DISPLAY:
                        return viewTypeTwo;
                    case EDIT:
                        return viewTypeThree;
                    default:
                        return viewTypeFive;
                }
            case DIVIDER:
                return viewTypeSix;
            default:
                return viewTypeZero;
        }
    }

    /**
     * The first parameter is a row index: row r covers beans 2r and 2r+1. A trailing single bean
     * gives 7 for a product, 12 for a banner and 13 otherwise. Each ordered pair has its own id,
     * e.g. product then banner is 8 and banner then product is 11, so a recycled row always holds
     * cells of the same two kinds. -1 is returned when no listed combination matches.
     */
    private int getPairViewType(int groupPosition, ArrayList<BaseBean> baseBeans) {
        BaseBean baseBean1 = baseBeans.get(groupPosition * 2);
        BaseBean baseBean2 = groupPosition * 2 + 1 < baseBeans.size() ? baseBeans.get(groupPosition * 2 + 1) : null;
        return baseBean2 == null ? (baseBean1.isProduct() ? viewTypeSeven : (baseBean1.isBanner() ? viewTypeTwelve : viewTypeThirteen))
                : (baseBean1.isProduct() && baseBean2.isProduct() ? viewTypeNine
                : (baseBean1.isProduct() && baseBean2.isBanner() ? viewTypeEight
                : (baseBean1.isBanner() && baseBean2.isProduct() ? viewTypeEleven
                : (baseBean1.isBanner() && baseBean2.isBanner() ? viewTypeTen
                : (baseBean1.isBanner() && baseBean2.isContainer() ? viewTypeFifteen
                : (baseBean1.isContainer() && baseBean2.isBanner() ? viewTypeSixteen
                : (baseBean1.isProduct() && baseBean2.isContainer() ? viewTypeSeventeen
                : (baseBean1.isContainer() && baseBean2.isProduct() ? viewTypeEighteen
                : (baseBean1.isContainer() && baseBean2.isContainer() ? viewTypeFourteen : -1)))))))));
    }

    /**
     * 获取Group View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // With the extra bar enabled, position n gets the bar and n+1 the recommendation header;
        // the header is only built in display mode.
        if (extraGroupEnabled) {
            if (groupPosition == viewBeanGroups.size() && cartGroup != null) {
                // 设置显示飘黄商品
                convertView = createPositiveGoodsBar(convertView);
            } else if (groupPosition == viewBeanGroups.size() + 1 && cartGroup != null) {
                // 设置推荐商品的头标题
                if (viewState == ViewState.DISPLAY) {
                    convertView = getRecommendHeadView(convertView);
                }
            }
        }else {
            if (groupPosition == viewBeanGroups.size() && cartGroup != null) {
                if (viewState == ViewState.DISPLAY) {
                    // 设置推荐商品的头标题
                    convertView = getRecommendHeadView(convertView);
                }
            }
        }

        // Shop groups rebind the header on each call, reusing convertView only when it is already
        // a ShopHeaderView.
        if (groupPosition < viewBeanGroups.size()) {
            //只有商品通道才会进入这里
            //需要在此赋shopView的值
            if (convertView == null || !(convertView instanceof ShopHeaderView)) {
                convertView = new ShopHeaderView(context);
            }

            final ShopHeaderView shopHeaderView = (ShopHeaderView) convertView;
            // The first shop has no divider above it.
            shopHeaderView.setTopDividerVisible((groupPosition != 0));
            // Relies on ViewBeanBuilder placing the ShopViewBean first in every group.
            final ShopViewBean shopBean = (ShopViewBean) viewBeanGroups.get(groupPosition).get(0);

            final ShopDetail shop = shopBean.getShop();

            shopHeaderView.setShopName(shop.getShop_header());
            // Display and edit modes keep separate flags on the shop, so ticking a shop in edit
            // mode does not change its display-mode selection.
            shopHeaderView.setSelected(viewState == ViewState.EDIT ? shop.isEditModelSelected() : shop.isShowModelSelected());
            shopHeaderView.setCheckBoxVisible(true);
            // The listener toggles the flag of the mode current at click time and reports the new
            // value together with the shop bean.
            shopHeaderView.setSelectedClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewState == ViewState.DISPLAY) {
                        shop.setShowModelSelected(!shop.isShowModelSelected());
                        cartCallback.onShopSelected(shop.isShowModelSelected(), shopBean);
                    } else {
                        shop.setEditModelSelected(!shop.isEditModelSelected());
                        cartCallback.onShopSelected(shop.isEditModelSelected(), shopBean);
                    }
                }
            });

            //商铺进入
            bindShopTitle(shopHeaderView, shop);

            //领取优惠券文字的绑定
            if (viewState == ViewState.DISPLAY && orderModels.get(groupPosition).hasAcceptableCoupon()) {
                // Runs after bindShopTitle, so this step decides the final state of the right
                // view: coupon text in display mode when the order has an acceptable coupon,
                // hidden otherwise.
                shopHeaderView.setRightText(CalravoApplication.getInstance().getString(R.string.getCoupon), R.color.color_333333, 0);
                shopHeaderView.setRightViewClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //领取优惠券统计
                        StatisticsReporter.onEvent(context, "pc_mycart_storecoupons");
                        cartCallback.onGetCouponClick(shop.getId());
                    }
                });
            } else {
                shopHeaderView.hideRightView();
            }

            //显示领取赠品的文字颜色与文字信息
            if(viewState == ViewState.DISPLAY && orderModels.get(groupPosition).hasBuyGiveActivity()){
                // Every BuyGiveViewBean in the group rewrites the gift text and click handler, so
                // with several of them the last one decides.
                for (BaseViewBean viewBean : viewBeanGroups.get(groupPosition)) {
                    if(viewBean instanceof BuyGiveViewBean) {
                        final BuyGiveViewBean buyGiveBean = (BuyGiveViewBean) viewBean;
                        // SELECTED shows the received text, switched to the change-gift text when
                        // the current block offers more than one activity product; any other state
                        // shows the claim text.
                        if(buyGiveBean.getViewState() == BuyGiveViewBean.ViewState.SELECTED){
                            if(buyGiveBean.getBuyGiveInfo() != null
                                    && buyGiveBean.getBuyGiveInfo().getBuy_give_list() != null
                                    && buyGiveBean.getBuyGiveInfo().getBuy_give_list().size() >= 1) {
                                shopHeaderView.setGetGiftText("已领赠品", R.color.color_333333);
                                //有多个可供选择的赠品时显示更换赠品
                                if (buyGiveBean.getBuyGiveInfo().getCurrentBuyGiveBlock().getActivity_product_list().size() > 1) {
                                    shopHeaderView.setGetGiftText("更换赠品", R.color.color_333333);
                                }
                            } else {
                                shopHeaderView.setGetGiftText("已领赠品", R.color.color_333333);
                            }
                        }else {
                            shopHeaderView.setGetGiftText("领取赠品", R.color.color_333333);
                        }
                        shopHeaderView.setGetGiftViewClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cartCallback.onBuyGiveClick(buyGiveBean);
                                StatisticsReporter.onEvent(context, "cart_sale_gift");
                            }
                        });
                    }
                }

            } else {
                // Without a gift entry the arrow is hidden, overriding the arrow bindShopTitle may
                // have just shown.
                shopHeaderView.setArrowVisible(false);
            }

            // The divider between coupon and gift entries only appears when both are shown.
            if (viewState == ViewState.DISPLAY && orderModels.get(groupPosition).hasAcceptableCoupon() && orderModels.get(groupPosition).hasBuyGiveActivity()) {
                shopHeaderView.setGiftDividerVisible(true);
            } else {
                shopHeaderView.setGiftDividerVisible(false);
            }

        } else {
            //其他情况显示空白视图
            if (convertView == null) {
                // A non-null convertView for a non-shop group is returned unchanged; a fresh empty
                // TextView is used only when nothing was built.
                convertView = createEmptyView();
            }
        }
        return convertView;
    }

    /**
     * 创建飘黄商品显示bar
     */
    private View createPositiveGoodsBar(View convertView) {
        // Inflates a new bar on every call and ignores convertView; returns null when context is
        // null, and getGroupView then falls back to an empty view.
        View view = null;
		if (context != null) {
			final CustomTextView positiveGoodsView;
			view = View.inflate(context, R.layout.positive_goods_bar, null);
			positiveGoodsView = (CustomTextView) view.findViewById(R.id.invalid_products);
			// With 3 positive products the text reads the label followed by "( 3 )"; with none,
			// the layout's own text is kept.
			if (!positiveProducts.isEmpty()) {
				positiveGoodsView.setText(context.getResources().getString(R.string.positive_goods) + "( " + positiveProducts.size() + " )");
			}
			positiveGoodsView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveGoodsListener != null) {
						positiveGoodsListener.onPositiveGoodsClick();
					}
				}
			});
		}
        return view;
    }

    public void setPositiveGoodsListener(PositiveGoodsListener listener) {
        positiveGoodsListener = listener;
    }

    @NonNull
    protected View getRecommendHeadView(View convertView) {
        // Reuses convertView only if it is already a RecommendHeadView; when the group has no
        // start info, null is passed explicitly.
        if (convertView == null || !(convertView instanceof RecommendHeadView)) {
            convertView = new RecommendHeadView(context);
        }

        if (cartGroup.getStartInfo() != null) {
            ((RecommendHeadView) convertView).setStartInfo(cartGroup.getStartInfo());
        } else {
            ((RecommendHeadView) convertView).setStartInfo(null);
        }
        return convertView;
    }

    private void bindShopTitle(ShopHeaderView shopHeaderView, final ShopDetail shop) {
        // Overseas shops get no title click, no right view and no arrow; other shops open through
        // onShopClick and show both, though getGroupView may hide them again afterwards.
        if (shop.isOverSeaShop()) {
            shopHeaderView.setShopTitleClick(null);
            shopHeaderView.hideRightView();
            shopHeaderView.setArrowVisible(false);
        } else {
            shopHeaderView.setShopTitleClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartCallback.onShopClick(shop.getId());
                }
            });
            shopHeaderView.showRightView();
            shopHeaderView.setArrowVisible(true);
        }
    }

    /**
     * Builds or refills one horizontal row of pairCount equal-width cells; getChildView always
     * passes 2. The convertView cast relies on getPairViewType giving each bean combination its
     * own type.
     */
    private View getPairRowView(int rowIndex, View convertView, ViewGroup parent, int pairCount, ArrayList<BaseBean> baseBeans) {
        LinearLayout pairView = (LinearLayout) convertView;
        int length = baseBeans.size();
        if (pairView == null) {
            pairView = new LinearLayout(context);
            pairView.setOrientation(LinearLayout.HORIZONTAL);
            // The weight sum equals the cell count, so cells with weight 1 split the row evenly.
            pairView.setWeightSum(pairCount);
        }
        for (int i = 0; i < pairCount; i++) {
            View v = pairView.getChildAt(i);
            //对未出界线内的子视图赋值
            boolean outLine = rowIndex * pairCount + i >= length;
            BaseBean bean = baseBeans.get(outLine ? length - 1 : rowIndex * pairCount + i);

            ViewHandler handler = ViewHandlerFactory.createHandler(bean.getViewHandlerType());
            // The holder is requested with the existing cell view, when there is one, and the
            // handler's layout id.
            ViewHolder holder = ViewHolder.get(context, v, parent, handler.getLayoutId());
            //处理子视图
            if (!outLine) {
                // The bean's position within the whole list, not within the row, is passed to the
                // handler.
                handler.bindView(parent, holder, bean, rowIndex * pairCount + i);
                handler.bindViewInRow(parent, holder, bean, rowIndex * pairCount + i, pairView);
                holder.getConvertView().setVisibility(View.VISIBLE);
            } else {
                holder.getConvertView().setVisibility(View.GONE);
            }
            //添加子视图holderView
            if (v == null) {
                // Cells are added only when the row is first built; after addView the child
                // carries LinearLayout params, which are set to zero width and weight 1.
                pairView.addView(holder.getConvertView());
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.getConvertView().getLayoutParams();
                lp.weight = 1F;
                lp.width = 0;
            }
        }
        return pairView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // 推荐商品Group的位置随extraGroupEnabled变化
        if (extraGroupEnabled) {
            // Only display mode builds recommendation rows; in edit mode the group count already
            // leaves them out.
            if (groupPosition == viewBeanGroups.size() + 1) {
                if (cartGroup != null && !CollectionUtils.isEmpty(cartGroup.getBaseBeanList()) && viewState == ViewState.DISPLAY) {
                    convertView = getPairRowView(childPosition, convertView, parent, 2, cartGroup.getBaseBeanList());
                }
            }
        } else {
            if (groupPosition == viewBeanGroups.size()) {
                if (cartGroup != null && !CollectionUtils.isEmpty(cartGroup.getBaseBeanList()) && viewState == ViewState.DISPLAY) {
                    convertView = getPairRowView(childPosition, convertView, parent, 2, cartGroup.getBaseBeanList());
                }
            }
        }

        if (groupPosition < viewBeanGroups.size()) {            //购物车商品通道才会进入这里
            // The type is recomputed so the switch matches the view the list recycled for this
            // position.
            int type = getChildType(groupPosition, childPosition);
            //取第[childPosition + 1]项数据，（因为[0]的是title项，所以进行childPositon + 1的操作）

            final List<BaseViewBean> beans = viewBeanGroups.get(groupPosition);
            int childPosition2 = childPosition + 1;

            switch (type) {
                // Each case creates its view only when convertView is null and otherwise casts the
                // recycled one, relying on the list to recycle by child type.
                case viewTypeZero:                  //促销提示视图
                    if (convertView == null) {
                        convertView = new SalesPromotionTipView(context);
                    }
                    SalesPromotionViewBean promotionBean = (SalesPromotionViewBean) beans.get(childPosition2);
                    // A failure while binding is logged rather than thrown, and the exposure is
                    // then not tracked.
                    try {
                        ((SalesPromotionTipView) convertView).setData(promotionBean);
                        trackView(promotionBean);
                    } catch (Exception e1) {
                        Logger.error(e1.getMessage());
                    }
                    break;
                case viewTypeOne:
                    if (convertView == null) {
                        convertView = new BuyGiveBlockView(context);
                    }
                    final BuyGiveViewBean bean = (BuyGiveViewBean) beans.get(childPosition2);
                    bindBuyGiveBlock(bean, ((BuyGiveBlockView) convertView));
                    // Gift blocks are passed to trackView on every bind, but trackView reports
                    // each bean only once.
                    trackView(bean);
                    break;
                case viewTypeTwo:
                    if (convertView == null) {
                        convertView = new ProductInfoView(context);
                    }
                    bindProductInfo((ProductViewBean) beans.get(childPosition2), (ProductInfoView) convertView);
                    break;
                case viewTypeThree:
                    if (convertView == null) {
                        convertView = new ProductInfoEditView(context);
                    }
                    bindProductInfoEdit((ProductViewBean) beans.get(childPosition2), (ProductInfoEditView) convertView);
                    break;
                // Money and full-cut-money rows get no view of their own; a null convertView is
                // replaced by an empty View at the end.
                case viewTypeFour:
                    break;
                case viewTypeFive:
                    break;
                case viewTypeSix:
                    if (convertView == null) {
                        convertView = new DividerView(context);
                    }
                    ((DividerView) convertView).setData((DividerViewBean) beans.get(childPosition2));
                    break;
                default:
                    break;
            }
        }
        // The list needs a non-null view, so an empty View is returned when no case built one.
        return convertView == null ? new View(context) : convertView;
    }

    private View createEmptyView() {
        // Plain TextView used as an empty group header.
        return new TextView(context);
    }

    private void bindBuyGiveBlock(final BuyGiveViewBean buyGiveBean, BuyGiveBlockView buyGiveBlockView) {
        // Edit mode passes null instead of the bean.
        switch (viewState) {
            case DISPLAY:
                buyGiveBlockView.setData(buyGiveBean);
                break;
            case EDIT:
                buyGiveBlockView.setData(null);
                break;
        }
        //在已领取赠品状态,无法点击
        if (buyGiveBlockView.isGiftReceived()) {
            buyGiveBlockView.setClickable(false);
        } else {
            buyGiveBlockView.setClickable(true);
            buyGiveBlockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartCallback.onBuyGiveClick(buyGiveBean);
                    StatisticsReporter.onEvent(context, "cart_sale_gift");
                }
            });
        }

    }

    /**
     * Display-mode product row: reads and toggles only the show-mode selection flag.
     */
    private void bindProductInfo(final ProductViewBean productBean, final ProductInfoView productInfoView) {
        final ProductModel product = productBean.getProduct();
        productInfoView.setIsSelected(product.isShowModelSelected());
        productInfoView.setOnSelectCallback(new ProductInfoView.OnActionListener() {
            @Override
            public void onAction() {
                product.setShowModelSelected(!product.isShowModelSelected());
                cartCallback.onProductSelected(product.isShowModelSelected(), productBean);
            }
        });

        // store_default is the placeholder image.
        ImageLoader.getInstance().displayImage(productInfoView.getProductImg(),
                product.getProduct_img_url(),
                R.drawable.store_default);
        productInfoView.setProductName(product.getTitle(), 1);
        productInfoView.setProductSku(product.getSku_values(), 1);
        productInfoView.setProductPrice(product.getSales_price());
        productInfoView.setDepreciateTag(product.getDepreciateTag());

        // Computed once per bind and captured by the add listener, so a stock or limit change only
        // reaches it after the row is rebound.
        final String maxBuyNum = getMaxBuyNum(product);
        productInfoView.setProductBuyNum(product.getBuy_num());
        productInfoView.setSkuNumber(product.getBuy_num(), maxBuyNum);
        productInfoView.setOnProductAdd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds or removes one unit, and the tapped view is passed along.
                cartCallback.onProductAdd(productBean, maxBuyNum, v, 1);
            }
        });
        productInfoView.setOnProductSub(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartCallback.onProductSub(productBean, v, 1);
            }
        });

        //商品点击后列表的跳转
        productInfoView.setOnProductInfoClick(new ProductInfoView.OnActionListener() {
            @Override
            public void onAction() {
                // The row's own click opens the product through the callback with its id, version,
                // shop, SKU and detail URL.
                cartCallback.onProductClick(product.getProduct_id(),
                        product.getProduct_version(),
                        product.getShop_id(),
                        product.getProduct_sku_id(),
                        product.getProduct_detail_url());
            }
        });

        // 显示商品活动价
        if (product.getMessageTag() != null && product.getMessageTag().getActivityTag() != null && !TextUtils.isEmpty(product.getMessageTag().getActivityTag().getPrice())) {
            // When the message tag carries a non-empty activity price, it is shown in the
            // origin-price slot with the currency symbol in front; otherwise the slot is hidden
            // and cleared, so a recycled row keeps no old price.
            productInfoView.setOriginPriceVisible(true);

            productInfoView.setOriginPrice(context.getString(R.string.rmb_symbol) + product.getMessageTag().getActivityTag().getPrice());
        } else {
            productInfoView.setOriginPriceVisible(false);
            productInfoView.setOriginPrice(null);
        }

        //显示紧缺状态：
        if (product.getMessageTag() != null && product.getMessageTag().getTagInfo(3) != null && !TextUtils.isEmpty(product.getMessageTag().getTagInfo(3).getTag())) {
            // The low-stock tip comes from tag info 3 when its tag text is non-empty; otherwise
            // the tip is hidden.
            productInfoView.setLowStockTip(product.getMessageTag().getTagInfo(3).getTag());
        } else {
            productInfoView.setLowStockTipVisible(false);
        }

        //隐藏商品运营提示
        productInfoView.setOperationTipVisible(false);

    }

    /**
     * Edit-mode product row: adds a SKU picker, multi-unit add and subtract, a typed quantity, and
     * the edit-mode selection flag.
     */
    private void bindProductInfoEdit(final ProductViewBean productBean, final ProductInfoEditView productInfoEditView) {
        final ProductModel product = productBean.getProduct();
        ImageLoader.getInstance().displayImage(productInfoEditView.getProductImg(),
                product.getProduct_img_url(),
                R.drawable.store_default);
        productInfoEditView.setProductName(product.getTitle());
        productInfoEditView.setProductSku(product.getSku_values());
        // SKU对应的点击事件
        productInfoEditView.setOnProductSku(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartCallback.onSkuClick(productBean);
            }
        });

        productInfoEditView.setProductPrice(product.getSales_price());
        final String maxBuyNum = getMaxBuyNum(product);
        productInfoEditView.setSkuNumber(product.getBuy_num(), maxBuyNum);
        productInfoEditView.setOnAddOrSubClickListener(new ProductInfoEditView.OnAddOrSubClickListener() {
            @Override
            public void onAdd(int number) {
                // Counts come from the edit view, unlike the display row, which always sends 1.
                cartCallback.onProductAdd(productBean, maxBuyNum, productInfoEditView, number);
            }

            @Override
            public void onSub(int number) {
                cartCallback.onProductSub(productBean, productInfoEditView, number);
            }
        });
        productInfoEditView.getGoodscartNumberEditView().setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading zeros are stripped, so "007" is stored as "7"; the text is written
                // straight to the product before onBuyNumConfirmed lets the host recompute totals.
                String num = productInfoEditView.getGoodscartNumberEditView().getNumberInput().getText().toString().replaceFirst("^0*", "");
                productBean.getProduct().setBuy_num("" + num);   //修改购买数量
                cartCallback.onBuyNumConfirmed();   //回调计算总消费数目
            }
        });

        productInfoEditView.setIsSelected(product.isEditModelSelected());
        productInfoEditView.setOnProductSelected(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                product.setEditModelSelected(!product.isEditModelSelected());
                cartCallback.onProductSelected(product.isEditModelSelected(), productBean);
            }
        });
    }

    /**
     * Picks the purchase ceiling as a string: the restriction limit when it is positive and below
     * stock, otherwise the stock. Examples: limit 5 with stock 20 gives "5"; limit 0 gives the
     * stock; limit 30 with stock 20 gives "20".
     */
    private String  getMaxBuyNum(ProductModel product){
        //限购数有效且小于库存时使用限购数，否则使用库存
        String limitBuyNum = product.getRestriction_max_number();

        if (NumberUtils.toInt(limitBuyNum) <= 0                                      // 获得最大购买数量
                || NumberUtils.toInt(limitBuyNum) >= NumberUtils.toInt(product.getStocks())) {
            limitBuyNum = product.getStocks();
        }
        return limitBuyNum;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children never report selection through the list, so all taps go through the listeners
        // bound on each row.
        return false;
    }

    /**
     * 重置viewBeanGroups
     */
    @Override
    public void notifyDataSetChanged() {
        // Counts products across all orders to decide whether the view beans are rebuilt; the
        // comparison is on the count alone, so a change that keeps it, such as a new buy number,
        // reuses the existing beans.
        int productNum = 0;
        for (OrderModel order : orderModels) {
            if (order.getProduct_list() != null) {
                productNum += order.getProduct_list().size();
            }
        }

        // Example: merging two duplicate SKUs drops the count from 4 to 3, so the beans are
        // rebuilt.
        if (productCount != productNum) {
            viewBeanGroups = ViewBeanBuilder.build(orderModels);
            productCount = productNum;
        }

        // State, price and gift resets run before the base notify, so the views redrawn afterwards
        // read updated beans.
        notifyViewBeanStates(viewState);
        calculateTotalPrice(viewState);
        resetBuyGiveStates(viewState);

        super.notifyDataSetChanged();
        // Selections are synced to the cart manager and the header count is refreshed only in
        // display mode; edit-mode selections stay local.
        if (viewState == ViewState.DISPLAY) {
            syncSelectedProducts();
            cartCallback.getCartHeader().refreshSelectedCount();
        }
    }

    /**
     * 同步选中的商品
     */
    private void syncSelectedProducts() {
        // Works on the cart manager's live selected list: display-selected products not yet in it
        // are converted and collected, and unselected ones are removed from it.
        List selectedProducts = AppContext.getInstance().getCartManager().getCartData().getSelectedProducts();
        List products = new ArrayList();
        //遍历订单组
        for (List<BaseViewBean> group : viewBeanGroups) {
            //遍历订单列表
            for (BaseViewBean baseBean : group) {
                if (baseBean instanceof ProductViewBean) {
                    ProductModel p = ((ProductViewBean) baseBean).getProduct();
                    if (p.isShowModelSelected()) {
                        if (!selectedProducts.contains(p)) {
                            //不包含此商品，代表一个新的未渲染的商品
                            products.add(CartProductConverter.convert(p));
                        }
                    } else {
                        selectedProducts.remove(p);
                    }
                }
            }
        }
        // New entries are appended after the walk, so the contains checks above only see entries
        // present when it started.
        selectedProducts.addAll(products);
    }


    /**
     * 刷新ViewBeanGroup中ViewStateAware对象的viewState
     *
     * @param viewState Display/Edit
     */
    private void notifyViewBeanStates(ViewState viewState) {
        // Pushes the current mode into every bean that implements ViewStateAware.
        for (List<BaseViewBean> viewBeanGroup : viewBeanGroups) {
            for (BaseViewBean bean : viewBeanGroup) {
                if (bean instanceof ViewStateAware) {
                    ((ViewStateAware) bean).setViewState(viewState);
                }
            }
        }
    }

    private void resetBuyGiveStates(ViewState viewState) {

        // Gift states are reset only in display mode.
        if (viewState == ViewState.EDIT) {
            return;
        }

        for (List<BaseViewBean> group : viewBeanGroups) {
            for (BaseViewBean item : group) {
                if (item instanceof BuyGiveViewBean) {
                    ((BuyGiveViewBean) item).resetState();
                }
            }
        }
    }

    /**
     * 计算总价
     *
     * @param viewState Display/Edit
     */
    private void calculateTotalPrice(ViewState viewState) {
        // Each PriceViewBean recalculates for the given mode before its price is added to the
        // running total.
        totalPrice = 0;
        for (List<BaseViewBean> viewBeanGroup : viewBeanGroups) {
            for (BaseViewBean bean : viewBeanGroup) {
                if (bean instanceof PriceViewBean) {
                    ((PriceViewBean) bean).calculate(viewState);
                    totalPrice += ((PriceViewBean) bean).getPrice();
                }
            }
        }
    }

    /**
     * Recomputes on every call instead of returning the cached field as is.
     */
    public double getTotalPrice() {
        calculateTotalPrice(viewState);
        return totalPrice;
    }


    /**
     * 计算选中商品总数
     *
     * @param viewState Display/Edit
     */
    private void calculateTotalBuyNum(ViewState viewState) {
        // Sums buy numbers of products selected under the given mode's flag. Example: selected A
        // with "2", selected B with "3" and unselected C with "4" give 5.
        totalBuyNum = 0;
        for (List<BaseViewBean> viewBeanGroup : viewBeanGroups) {
            for (BaseViewBean bean : viewBeanGroup) {
                if (bean instanceof ProductViewBean) {
                    ProductModel productModel = ((ProductViewBean) bean).getProduct();
                    switch (viewState) {
                        case DISPLAY:
                            if (productModel.isShowModelSelected()) {
                                totalBuyNum += ActivityTransitions.toInt(productModel.getBuy_num());
                            }
                            break;

                        case EDIT:
                            if (productModel.isEditModelSelected()) {
                                totalBuyNum += ActivityTransitions.toInt(productModel.getBuy_num());
                            }
                            break;

                    }
                }
            }
        }
    }

    public int getTotalBuyNum() {
        calculateTotalBuyNum(viewState);
        return totalBuyNum;
    }


    //记录需要统计的项 - 曝光量统计
    public void trackView(BaseViewBean bean) {
        // A bean already in the list is not reported again; the list is never cleared here, so it
        // grows with every distinct bean seen.
        if (!trackedViewBeans.contains(bean)) {
            trackedViewBeans.add(bean);

            //统计活动曝光量
            if (bean instanceof SalesPromotionViewBean) {
                // Promotion tips and gift blocks report different exposure events; other beans are
                // recorded but send nothing.
                StatisticsReporter.onEvent(context, "pc_cart_manjian_campain_pv");
            } else if (bean instanceof BuyGiveViewBean) {
                StatisticsReporter.onEvent(context, "pc_cart_manzeng_campain_pv");
            }
        }
    }
}
