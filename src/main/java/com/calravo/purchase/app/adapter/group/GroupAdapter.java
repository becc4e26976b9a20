/*
 * Adapts a list of BaseBean items into rows by handing each position to the ItemHandler that
 * ViewHandlerFactory returns for the bean's view handler type; that handler supplies both the
 * layout id and the binding.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.calravo.core.adapter.base.MultiTypeAdapter;
import com.calravo.core.adapter.base.ViewHolderHelper;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.purchase.app.model.BaseBean;

import java.util.List;

public class GroupAdapter extends MultiTypeAdapter<BaseBean> {

	public GroupAdapter(@NonNull Context context, @NonNull List list, int viewHandlerType) {
		super(context, list, null, viewHandlerType);
		init();
	}

	/**
	 * 初始化方法
	 */
	private void init() {
	}

	@Override
	public int getViewTypeCount() {
		return 10;
	}

	@Override
	protected int getItemLayoutId(int position) {
		LogUtils.debug("dataIndex:" + position);
		BaseBean bean = getItemData(position);
		// The same handler lookup runs again in bindView, so a bean's type must map to one handler
		// for both layout and binding.
		ItemHandler<?> handler = ViewHandlerFactory.getHandler(bean.getViewHandlerType());
		return handler.getLayoutId();
	}

	@Override
	public void bindView(ViewHolderHelper helper, int dataIndex, ViewGroup parent) {
		BaseBean bean = getItemData(dataIndex);
		ItemHandler<BaseBean> handler = ViewHandlerFactory.getHandler(bean.getViewHandlerType());
		handler.bindItem(parent, helper, bean, dataIndex);
	}

}
