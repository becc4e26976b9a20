/*
 * Lets the user pick one value per attribute and a count, matches the picks to a SKU, and acts on
 * that SKU according to the mode. The attribute types and SKUs arrive as Serializable extras,
 * built either from a product detail (detailIntent) or from a cart row's product
 * (changeSkuIntent). process builds one radio row per type and records picks in chosen, keyed by
 * type id. getSelectedSku turns those picks into a SKU, and showSku shows its price and stock.
 * confirm then returns the SKU (change), opens order confirmation (buy), or adds to the cart, on
 * the server when logged in and in the local database otherwise.
 */
package com.calravo.purchase.microshop.sku;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calravo.core.imageloader.ImageLoader;
import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.utils.setting.SettingUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.account.AccountUtils;
import com.calravo.purchase.app.activity.BaseMVPActivity;
import com.calravo.purchase.app.helper.ActivityTransitions;
import com.calravo.purchase.app.model.AttKey;
import com.calravo.purchase.app.model.AttrValue;
import com.calravo.purchase.app.model.OrderRequest;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.model.ReqCartParam;
import com.calravo.purchase.app.storage.db.DBUtils;
import com.calravo.purchase.app.storage.db.autogen.Shop;
import com.calravo.purchase.microshop.Constant;
import com.calravo.purchase.microshop.bean.comm.Sku;
import com.calravo.purchase.microshop.bean.comm.Type;
import com.calravo.purchase.microshop.bean.comm.TypeValue;
import com.calravo.purchase.microshop.bean.response.ProductDetail;
import com.calravo.purchase.microshop.model.ProductModel;
import com.calravo.purchase.microshop.orderconfirm.OrderConfirmActivity;
import com.calravo.purchase.microshop.params.Param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The SKU picker: one value of each attribute and a count, then add to cart, buy now, or (from
 * the cart) change the row's SKU.
 */
public class SkuActivity extends BaseMVPActivity<SkuPresenter, SkuUI> implements SkuUI {

    /**
     * Read from the mode extra in process; an intent without one falls back to MODE_CART.
     */
    public static final int MODE_CART = 0;
    public static final int MODE_BUY = 1;
    public static final int MODE_CHANGE = 2;
    /** Result of MODE_CHANGE: extras sku_id, sku_values, price, stock. */
    public static final int RESULT_SKU = 2;

    private ArrayList<Type> types;
    private ArrayList<Sku> skus;
    /**
     * Maps an attribute type id to its picked value; a SKU is matched only once there is an entry
     * for every type.
     */
    private final Map<String, TypeValue> chosen = new HashMap<String, TypeValue>();
    private int mode;
    /**
     * Kept at 1 or more: the minus button stops at 1, and process raises a lower starting count to
     * 1.
     */
    private int count = 1;
    private TextView price, stock, countView;

    /** Add to cart (MODE_CART) or buy now (MODE_BUY) from a product's detail. */
    public static Intent detailIntent(Activity activity, ProductDetail detail, int mode, int staticsId, String trackId) {
        // The lists are copied into ArrayLists so they go into the intent as Serializable extras.
        // No sku_id or count extra is added, so nothing is preselected.
        Intent intent = new Intent(activity, SkuActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("product_id", detail.getProduct().getProduct_id());
        // version is put as a string, and confirm passes it on unchanged in the order or cart
        // request.
        intent.putExtra("version", String.valueOf(detail.getProduct().getVersion()));
        intent.putExtra("shop_id", detail.getProduct().getShop_id());
        intent.putExtra("title", detail.getProduct().getTitle());
        intent.putExtra("image", detail.getProduct().getIcon());
        intent.putExtra("types", new ArrayList<Type>(detail.getTypes()));
        intent.putExtra("skus", new ArrayList<Sku>(detail.getSkus()));
        intent.putExtra(Constant.STATICS_ID, staticsId);
        intent.putExtra("track_id", trackId);
        return intent;
    }

    /** Another SKU for a cart row, from the product's SKU info. */
    public static Intent changeSkuIntent(Activity activity, Product product, ProductModel row) {
        // Converts the cart product's attribute keys and values into the same Type/TypeValue shape
        // the detail path uses. Null attr_keys gives an empty list, which getSelectedSku treats as
        // a product without attributes.
        ArrayList<Type> types = new ArrayList<Type>();
        if (product.getAttr_keys() != null) {
            for (AttKey key : product.getAttr_keys()) {
                Type type = new Type();
                type.setType_id(key.getId());
                type.setType_name(key.getName());
                ArrayList<TypeValue> values = new ArrayList<TypeValue>();
                for (AttrValue v : key.getAttr_values()) {
                    TypeValue value = new TypeValue();
                    value.setValue_id(v.getId());
                    value.setValue_name(v.getName());
                    values.add(value);
                }
                type.setTypeValues(values);
                types.add(type);
            }
        }
        Intent intent = new Intent(activity, SkuActivity.class);
        intent.putExtra("mode", MODE_CHANGE);
        intent.putExtra("product_id", row.getProduct_id());
        intent.putExtra("title", row.getTitle());
        intent.putExtra("image", row.getProduct_img_url());
        intent.putExtra("types", types);
        // A null SKU array becomes an empty list, so findSku and getSelectedSku can loop over it
        // without a null check.
        intent.putExtra("skus", product.getSku_array() == null ? new ArrayList<Sku>() : new ArrayList<Sku>(product.getSku_array()));
        // The row's current SKU and buy count: process preselects that SKU's values and starts
        // from that count.
        intent.putExtra("sku_id", row.getProduct_sku_id());
        intent.putExtra("count", row.getBuy_num());
        return intent;
    }

    @Override
    protected int setContentView() {
        return R.layout.micro_activity_sku;
    }

    @Override
    protected SkuPresenter createPresenter() {
        return new SkuPresenter(false, this);
    }

    @Override
    protected SkuUI getUi() {
        return this;
    }

    @Override
    protected void initViews() {
        price = (TextView) mViewFinder.find(R.id.micro_sku_price);
        stock = (TextView) mViewFinder.find(R.id.micro_sku_stock);
        countView = (TextView) mViewFinder.find(R.id.micro_sku_count);
        topBarView.setTopBarTitle("选择规格");
    }

    @Override
    protected void setViewListener() {
        mViewFinder.find(R.id.micro_sku_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sku sku = getSelectedSku();
                // With a SKU selected, the count may rise only while it is below that SKU's stock
                // (stock 5: count 4 goes to 5, count 5 stays). With no SKU selected there is no
                // cap here, and confirm checks stock later.
                if (sku == null || count < ActivityTransitions.toInt(sku.getStock())) {
                    setCount(count + 1);
                }
            }
        });
        mViewFinder.find(R.id.micro_sku_sub).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below 1.
                if (count > 1) {
                    setCount(count - 1);
                }
            }
        });
        mViewFinder.find(R.id.micro_sku_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    protected void process() {
        Intent in = getIntent();
        mode = in.getIntExtra("mode", MODE_CART);
        // Unchecked casts: the extras must be the ArrayLists put there by detailIntent or
        // changeSkuIntent.
        types = (ArrayList<Type>) in.getSerializableExtra("types");
        skus = (ArrayList<Sku>) in.getSerializableExtra("skus");
        ((TextView) mViewFinder.find(R.id.micro_sku_title)).setText(in.getStringExtra("title"));
        ImageLoader.getInstance().displayImage((ImageView) mViewFinder.find(R.id.micro_sku_img), in.getStringExtra("image"),
                R.drawable.store_default);
        ((TextView) mViewFinder.find(R.id.micro_sku_confirm)).setText(mode == MODE_BUY ? "立即购买"
                : mode == MODE_CHANGE ? "确定" : "加入购物车");
        // Null when no sku_id extra was given or no SKU has that id, which leaves every attribute
        // unpicked.
        Sku current = findSku(in.getStringExtra("sku_id"));
        LinearLayout typeRows = (LinearLayout) mViewFinder.find(R.id.micro_sku_types);
        for (final Type type : types) {
            TextView label = new TextView(this);
            label.setText(type.getType_name());
            typeRows.addView(label);
            RadioGroup group = new RadioGroup(this);
            group.setOrientation(RadioGroup.HORIZONTAL);
            for (final TypeValue value : type.getTypeValues()) {
                RadioButton button = new RadioButton(this);
                button.setText(value.getValue_name());
                group.addView(button);
                // A value starts checked, and is recorded in chosen, when it is the value the
                // current SKU maps this type id to.
                if (current != null && value.getValue_id().equals(current.getSkuIdMap().get(type.getType_id()))) {
                    button.setChecked(true);
                    chosen.put(type.getType_id(), value);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Replaces any earlier pick for this type, then refreshes price and stock.
                        chosen.put(type.getType_id(), value);
                        showSku();
                    }
                });
            }
            typeRows.addView(group);
        }
        // Math.max keeps the starting count at 1 or more, whatever the count extra holds.
        setCount(Math.max(1, ActivityTransitions.toInt(in.getStringExtra("count"))));
        // Shows the preselected SKU's price and stock at once, or the prompt when no SKU is
        // selected.
        showSku();
    }

    /**
     * Updates the field and its label together so the two stay in step.
     */
    private void setCount(int count) {
        this.count = count;
        countView.setText(String.valueOf(count));
    }

    private void showSku() {
        Sku sku = getSelectedSku();
        // With no SKU selected, the price is empty and the stock label shows the prompt instead.
        price.setText(sku == null ? "" : getString(R.string.rmb_symbol) + sku.getSelling_price());
        stock.setText(sku == null ? "请选择规格" : "库存" + sku.getStock() + "件");
    }

    /**
     * Linear search by SKU id; a null id matches no SKU, so null is returned.
     */
    private Sku findSku(String skuId) {
        for (Sku sku : skus) {
            if (sku.getSku_id().equals(skuId)) {
                return sku;
            }
        }
        return null;
    }

    /** The SKU of the chosen values, or the only SKU of a product without attributes. */
    private Sku getSelectedSku() {
        // Without attribute types, the single SKU is selected; with zero or several SKUs there is
        // nothing to choose between, so the result is null.
        if (types.isEmpty()) {
            return skus.size() == 1 ? skus.get(0) : null;
        }
        // There is no SKU to match until every type has a pick.
        if (chosen.size() < types.size()) {
            return null;
        }
        // Returns the first SKU whose id map gives the picked value id for every picked type id.
        // For example, picks color→red and size→M match a SKU mapping color to red and size to M,
        // but not one with size L.
        for (Sku sku : skus) {
            boolean match = true;
            for (Map.Entry<String, TypeValue> e : chosen.entrySet()) {
                match &= e.getValue().getValue_id().equals(sku.getSkuIdMap().get(e.getKey()));
            }
            if (match) {
                return sku;
            }
        }
        return null;
    }

    /**
     * Joins the picked value names with single spaces, in the order of types, and gives an empty
     * string for a product without types. confirm calls it only after a SKU was selected, when
     * every type has a pick.
     */
    private String skuValues() {
        StringBuilder sb = new StringBuilder();
        for (Type type : types) {
            sb.append(sb.length() == 0 ? "" : " ").append(chosen.get(type.getType_id()).getValue_name());
        }
        return sb.toString();
    }

    private void confirm() {
        Sku sku = getSelectedSku();
        // With no SKU yet, the user gets a prompt and nothing else happens.
        if (sku == null) {
            ToastUtils.showShort(this, "请选择商品规格");
            return;
        }
        // Stock is checked again here because the plus button does not cap the count before a SKU
        // is picked; for example, count 3 with stock "2" is refused.
        if (count > ActivityTransitions.toInt(sku.getStock())) {
            ToastUtils.showShort(this, "库存不足");
            return;
        }
        Intent in = getIntent();
        if (mode == MODE_CHANGE) {
            // Change mode hands the picked SKU's id, value names, price and stock back with
            // RESULT_SKU, then closes.
            setResult(RESULT_SKU, new Intent().putExtra("sku_id", sku.getSku_id()).putExtra("sku_values", skuValues())
                    .putExtra("price", sku.getSelling_price()).putExtra("stock", sku.getStock()));
            finish();
        } else if (mode == MODE_BUY) {
            // Buy now builds a one-item order list for OrderConfirmActivity.
            OrderRequest request = new OrderRequest();
            request.setProduct_id(in.getStringExtra("product_id"));
            request.setSku_id(sku.getSku_id());
            request.setVersion(in.getStringExtra("version"));
            request.setCount(String.valueOf(count));
            HashMap<String, String> trackIds = new HashMap<String, String>();
            // The track map gets the shop id as its key only when a track id was passed; otherwise
            // it is sent empty.
            if (in.getStringExtra("track_id") != null) {
                trackIds.put(in.getStringExtra("shop_id"), in.getStringExtra("track_id"));
            }
            Intent intent = new Intent(this, OrderConfirmActivity.class);
            intent.putExtra("orderConfirmRequest", new ArrayList<OrderRequest>(Collections.singletonList(request)));
            // Forwards the statics id with the same default the presenter uses.
            intent.putExtra(Constant.STATICS_ID, in.getIntExtra(Constant.STATICS_ID, Constant.fromOtherPageId));
            intent.putExtra("trackIdMap", trackIds);
            startActivity(intent);
            finish();
        } else if (AccountUtils.isAuthenticated(this)) {
            ReqCartParam p = new ReqCartParam();
            p.setProduct_id(in.getStringExtra("product_id"));
            p.setProduct_sku_id(sku.getSku_id());
            p.setVersion(in.getStringExtra("version"));
            p.setShop_id(in.getStringExtra("shop_id"));
            p.setBuy_num(String.valueOf(count));
            p.setTrack_id(in.getStringExtra("track_id"));
            getPresenter().sendCartNum("https://api.shop.example/api.php",
                    Param.addCartListParams(Collections.singletonList(p)));
        } else {
            // Logged-out users get a local cart row carrying its shop id and track id, saved
            // through DBUtils.
            com.calravo.purchase.app.storage.db.autogen.Product row = new com.calravo.purchase.app.storage.db.autogen.Product();
            row.setProduct_id(in.getStringExtra("product_id"));
            row.setProduct_sku_id(sku.getSku_id());
            row.setVersion(in.getStringExtra("version"));
            row.setBuy_num(String.valueOf(count));
            Shop shop = new Shop();
            shop.setShop_id(in.getStringExtra("shop_id"));
            shop.setTrack_id(in.getStringExtra("track_id"));
            row.setShop(shop);
            DBUtils db = DBUtils.getInstance(this);
            db.insertShoppingCart(Collections.singletonList(row));
            // The stored cart count is read from the database after the insert, so it includes the
            // new row.
            SettingUtils.setEditor(this, "goodscartNum", db.shoppingCartProductCount());
            ToastUtils.showShort(this, "加入购物车成功");
            // Result code 0 with isShow set to true goes back to the caller before the picker
            // closes.
            setResult(0, new Intent().putExtra("isShow", true));
            finish();
        }
    }
}
