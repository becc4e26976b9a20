/*
 * Base for item handlers whose whole row is tappable. bindItemBase stores the item data as a tag
 * on the row view and attaches one listener that every row bound by the handler shares; the
 * listener reads the tag back on click. A click either shows a short notice for a product with
 * status 7, or starts the item's template, reports statistics and calls the onItemClicked hook.
 * The subclasses shown call super.bindItem first, so this wiring is in place before their own
 * binding.
 */
package com.calravo.purchase.app.adapter.group;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.calravo.core.adapter.base.ViewHolderHelper;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.purchase.CalravoApplication;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.ItemData;
import com.calravo.purchase.app.model.Product;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.CommonUtils;
import com.calravo.purchase.statistic.event.EventReporter;

/**
 * 可点击的View Holder基类
 */
public abstract class ClickableItemHandler<T extends ItemData> extends ItemHandler<T>
{
    /**
     * One listener per handler instance that holds no item state, as each click reads its data
     * from the clicked view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View view)
        {
            ItemData data = (ItemData) view.getTag(R.id.item_data);
            if (data == null)
            {
                LogUtils.error("click item data is null!");
            }
            else
            {
                String type = data.getClassType();
                // Data without a class type is treated as a product.
                if (type == null)
                {
                    type = "product";
                }

                // A product with status 7 is not opened: it only shows a short toast, which is
                // skipped when CommonUtils.isFastClick(1000L) returns true, and nothing is
                // reported.
                if (type.equalsIgnoreCase("product")
                        && ((Product) data).getStatus() == 7)
                {
                    if (!CommonUtils.isFastClick(1000L))
                    {
                        Toast.makeText(CalravoApplication.getInstance(), "特卖还未开始，明天记得来看哦~", 0)
                                .show();
                    }
                }
                else
                {
                    // Template start, click report and the onItemClicked hook run in that order;
                    // subclasses can override the last two.
                    TemplateUtils.startTemplate(data);

                    // report click
                    reportClick(view, data, type);

                    onItemClicked(data);

                }
            }
        }
    };

    /**
     * 单击了Item项
     *
     * @param item Item项数据
     */
    protected void onItemClicked(ItemData item)
    {

    }

    /**
     * 上报统计数据
     *
     * @param view Item项View
     * @param item Item项数据
     * @param type Item项数据类型
     */
    protected void reportClick(View view, ItemData item, String type)
    {
        // Case-insensitive here, matching the check above, so "Product" is counted as a product
        // click.
        if (type.equalsIgnoreCase("product"))
        {
            EventReporter
                    .recordProductClick();
        }

        // Each key in the item's list is sent as its own event.
        for (String key : item.getUmengList())
        {
            EventReporter.onEvent(view.getContext(), key);
        }
    }

    /**
     * 绑定Item基础数据，可点击
     *
     * @param parent Item项的容器
     * @param helper Item项的View Holder
     * @param data   Item项数据
     */
    protected void bindItemBase(ViewGroup parent, ViewHolderHelper helper, ItemData data)
    {
        setParent(parent);

        // The tag must be set before a click arrives, since the listener only logs an error when
        // it finds none.
        helper.getConvertView().setTag(R.id.item_data, data);
        helper.getConvertView().setOnClickListener(clickListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindItem(ViewGroup parent, ViewHolderHelper helper, T data, int dataIndex)
    {
        bindItemBase(parent, helper, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void bindItemWithParent(ViewGroup parent, ViewHolderHelper helper, T data, int dataIndex, ViewGroup parentView)
    {
        // Nothing
    }

}
