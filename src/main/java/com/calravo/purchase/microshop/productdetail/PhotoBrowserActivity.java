/*
 * Full-screen image browser. It reads an image list, a start index and an isShowNext flag from the
 * launching intent's extras, and pages through the images with a circle indicator. A missing
 * extras bundle or image list shows an error toast and closes. On the last page with isShowNext
 * false, a leftward swipe first reveals a tip view, and a second such swipe while the tip shows
 * finishes with RESULT_OK and a closing animation. On other pages the tip is hidden.
 */
package com.calravo.purchase.microshop.productdetail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.calravo.core.utils.notification.ToastUtils;
import com.calravo.core.utils.view.ViewUtils;
import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoUtils;
import com.calravo.purchase.microshop.adapter.PhotoBrowserAdapter;
import com.calravo.purchase.microshop.view.ViewPagerFixed;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class PhotoBrowserActivity extends Activity {
	
	private ViewPagerFixed viewPager;
	private CirclePageIndicator indicator;
	private ArrayList<String> images;
	private View tipView;
	private boolean isShowNext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_browser);
		viewPager = (ViewPagerFixed)findViewById(R.id.viewpager_image);
		indicator = (CirclePageIndicator)findViewById(R.id.indicator_image);
		tipView = findViewById(R.id.tv_tip_next);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			images = (ArrayList<String>)extras.getSerializable("images");
			int index = extras.getInt("index",0);
			pageIndex = index;
			Log.i("TTT", "images index "+index);
			isShowNext = extras.getBoolean("isShowNext", false);
			if (images == null) {
				ToastUtils.showShort(this, "传入参数出错");
				finish();
				return;
			}
			// An empty list sets no adapter, so the pager shows nothing.
			if (images.size()>0) {
				viewPager.setAdapter(new PhotoBrowserAdapter(images,PhotoBrowserActivity.this));
				indicator.setViewPager(viewPager);
				viewPager.setCurrentItem(index);
			}
			
			// With isShowNext set, the tip is hidden from the start and the last-page swipe below
			// never shows it.
			if (isShowNext) {
				ViewUtils.setGone(tipView, true);
			}
			
			indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int arg0) {
					// The touch listener decides by pageIndex, which starts at the given index.
					pageIndex = arg0;
					if (arg0==images.size()-1) {
					}else{
						if (!isShowNext) {
							ViewUtils.setGone(tipView, true);
						}
					}
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
			});
			
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				// start is taken again at the first MOVE of each gesture; isRecord is cleared on
				// UP or CANCEL so the next gesture does the same.
				private boolean isRecord = false;
				private float start, end;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							start = event.getX();
							break;
						case MotionEvent.ACTION_MOVE:
							if (!isRecord) {
								isRecord = true;
								start = event.getX();
							}
							break;
						case MotionEvent.ACTION_CANCEL:
						case MotionEvent.ACTION_UP:
							isRecord = false;
							end = event.getX();
							if (pageIndex==images.size()-1) {
								// A drop of more than 20 pixels in x counts as a leftward swipe;
								// for example, start 300 and end 250 give 50.
								if (start-end>20 && !isShowNext) {
									// The first swipe only shows the tip; the exit happens on the
									// next swipe while the tip is still shown.
									if (tipView.isShown()) {
										ViewUtils.setGone(tipView, true);
										setResult(Activity.RESULT_OK);
										finish();
										CalravoUtils.runActivityAnim(PhotoBrowserActivity.this, false);
									}else{
										ViewUtils.setGone(tipView, false);
									}
								}else{
									ViewUtils.setGone(tipView, true);
								}
							}else{
								ViewUtils.setGone(tipView, true);
							}
							break;
						}
					} catch (Exception e) {
					}
					// Returning false leaves the event to the ViewPager, so paging still works.
					return false;
				}
			});
			
		}else{
			ToastUtils.showShort(PhotoBrowserActivity.this, "传入参数出错");
			finish();
		}
		
	}

	private int pageIndex;
	
}
