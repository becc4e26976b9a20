/*
 * Fills a list item with a titled grid of up to eight tappable text banners taken from a
 * Container's bean list, and sizes each banner's text view when the grid reports a new size.
 * bindItem sets the title, line count and size listener and pads the item by the parity of its
 * index. It then either inflates fresh children or rebinds the ones already in the grid;
 * bindBanners walks the beans and bindBanner sets each child's text and click action. The context,
 * grid and margin fields are overwritten on every bind and read later by onSizeChanged, so it
 * resizes the grid bound most recently.
 */
package com.calravo.purchase.app.adapter.group;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.core.adapter.base.ViewHolderHelper;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.view.ScreenUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.model.BaseBean;
import com.calravo.purchase.app.model.Container;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.util.DensityUtils;
import com.calravo.purchase.app.view.widget.LineWithTextView;
import com.calravo.purchase.statistic.culiustat.StatReporter;
import com.calravo.purchase.view.GridBannerView;

import org.greenrobot.eventbus.EventBus;

public class BannerGridItemHandler extends ClickableItemHandler<Container> implements
        GridBannerView.OnSizeChangedListener
{

	private Context context;
	private GridBannerView bannerGrid;
	/**
	 * Vertical gap in px taken off each banner's height in onSizeChanged; it is recomputed from 10
	 * dp on every bind.
	 */
	private int margin;

	@Override
	public int getLayoutId()
	{
		return R.layout.layout_search_result_banners;
	}

	@Override
	public int getLayoutIdForType()
	{
		return 0;
	}

	@Override
	public void bindItem(ViewGroup parent, ViewHolderHelper helper, Container data, int dataIndex)
	{
		super.bindItem(parent, helper, data, dataIndex);

        if (context == null) {
            context = helper.getConvertView().getContext();
        }
		margin = ScreenUtils.dpToPx(context, 10);

		if (context == null)
		{
			context = helper.getConvertView().getContext();
		}
		LineWithTextView title = (LineWithTextView) helper.getView(R.id.banners_title);
		title.setText("热门标签");

		bannerGrid = (GridBannerView) helper.getView(R.id.banners_container);
		bannerGrid.setLineNum(4);
		// Lets onSizeChanged resize the banners once the grid is measured; the line count set just
		// above divides the height there.
		bannerGrid.setSizeChangedListener(this);

		LinearLayout container = (LinearLayout) helper.getView(R.id.item_container);
		// Odd indices get 5 dp on the left and 10 dp on the right, and even ones the reverse, so
		// an even and an odd item side by side are 10 dp apart with 10 dp at the outer edges.
		if (dataIndex % 2 != 0)
		{
			container.setPadding(DensityUtils.dpToPx(5), DensityUtils.dpToPx(0), DensityUtils.dpToPx(10), DensityUtils.dpToPx(0));
		}
		else
		{
			container.setPadding(DensityUtils.dpToPx(10), DensityUtils.dpToPx(0), DensityUtils.dpToPx(5), DensityUtils.dpToPx(0));
		}
		// An empty grid gets freshly inflated children, while a grid that already has children,
		// such as a recycled view, has them rebound in place.
		if (bannerGrid.getChildCount() == 0)
		{
			bindBanners(data, bannerGrid, false);
		}
		else
		{
			bindBanners(data, bannerGrid, true);
		}
	}

	/**
	 * 绑定栏目区数据
	 */
	private void bindBanners(final Container data, GridBannerView bannerGrid, boolean isReset)
	{
		// Needs at least 6 beans. Null data or fewer beans leave the grid empty.
		if (data == null || CollectionUtils.isEmpty(data.getBaseBeanList()) || data.getBaseBeanList().size() < 6)
		{
			bannerGrid.removeAllViews();
			return;
		}
		// Only the inflating path clears the grid; the reset path keeps the existing children so
		// it can rebind them.
		if (!isReset)
		{
			bannerGrid.removeAllViews();
		}
		// At most eight beans are shown: with 10 beans, indices 0 to 7 are bound and the rest are
		// ignored.
		for (int i = 0; i < 8 && i < data.getBaseBeanList().size(); i++)
		{
			BaseBean templateData = data.getBaseBeanList().get(i);
			ViewGroup child = null;
			if (isReset)
			{
				// When reusing, a bean past the current child count gets no view, so the grid
				// never grows in reset mode; 6 children and 8 beans binds only the first 6.
				if (i < bannerGrid.getChildCount())
				{
					child = (ViewGroup) bannerGrid.getChildAt(i);
				}
			}
			else
			{
				child = (ViewGroup) LayoutInflater.from(context).inflate(
						R.layout.item_of_grid_search_result_banner, null);
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if (lp == null)
				{
					lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				else
				{
					lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
					lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
				}
				child.setBottom(DensityUtils.dpToPx(12));
				bannerGrid.addView(child, lp);
			}
			if (templateData != null && child != null)
			{
				Banner banner = null;
				// A bean that is not a Banner is passed as null, so bindBanner leaves that child's
				// old text and click listener unchanged.
				if (templateData instanceof Banner)
				{
					banner = (Banner) templateData;
				}
				bindBanner(child, banner, data);
			}
		}
	}

	/**
	 * 给banner布局绑定数据
	 */
	private void bindBanner(ViewGroup child, final Banner banner, Container container)
	{
		if (banner == null)
		{
			return;
		}
		((TextView) child.getChildAt(0)).setText(StringUtils.isEmpty(banner.getValue()) ? "" : banner.getValue());
		// The listener captures this banner, so rebinding a reused child replaces its click action
		// with the new bean's.
		child.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// With no template, the banner is posted on the default EventBus and its stat URL
				// is reported; otherwise the query is rewritten and the template started.
				if (StringUtils.isEmpty(banner.getTemplate()))
				{
					EventBus.getDefault().post(banner);
					StatReporter.report(banner.getStatUrl(), "");
				}
				else
				{
					// 增加搜素统计参数
					try
					{
						// Copies "keyword" into "q" and stores the JSON back on the banner. Any
						// failure here, such as a query that does not parse, is logged and the
						// template is not started.
						JSONObject jb = JSON.parseObject(banner.getQuery());
						jb.put("q", jb.getString("keyword"));
						banner.setQuery(jb.toJSONString());

						TemplateUtils.startTemplate(banner);
					}
					catch (Exception e)
					{
						Log.e("BannerGridItemHandler", "Failed to start banner template", e);
					}
				}
			}
		});
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		if (bannerGrid != null)
		{
			// Two banners share a row with 10 dp between them: for w = 700 px, where 10 dp is 30
			// px, each is (700 - 30) / 2 = 335 px wide.
			int itemWidth = (w - DensityUtils.dpToPx(10)) / 2;
			// The height is split over the line count set in bindItem, minus the margin: h = 480,
			// 4 lines and a 30 px margin give 120 - 30 = 90 px.
			float itemHeight = (float) h / bannerGrid.getLineNum() - margin;
			for (int i = 0; i < bannerGrid.getChildCount(); i++)
			{
				ViewGroup child = (ViewGroup) bannerGrid.getChildAt(i);
				// Only each child's first view, its text view, is resized; the child's own params
				// stay as bindBanners set them.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ((TextView) child.getChildAt(0)).getLayoutParams();
				if (lp == null)
				{
					lp = new RelativeLayout.LayoutParams(itemWidth, (int) itemHeight);
				}
				else
				{
					lp.width = itemWidth;
					lp.height = (int) itemHeight;
				}
				child.getChildAt(0).setLayoutParams(lp);
			}
		}
	}
}
