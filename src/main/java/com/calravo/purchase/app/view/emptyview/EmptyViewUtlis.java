/*
 * Connects the buttons inside an EmptyView's empty, error and abnormal state views to one shared
 * click handler. The handler dispatches to an EmptyViewClickListener by the clicked button's id.
 * On screens 480 pixels wide or narrower, the refresh and feedback buttons also get their left and
 * right padding cut to 5 pixels.
 */
package com.calravo.purchase.app.view.emptyview;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.calravo.core.widget.EmptyView;
import com.calravo.purchase.R;
import com.calravo.purchase.app.utils.CalravoUtils;

public class EmptyViewUtlis {

    /**
     * Private constructor, so the class is only used through its static method.
     */
    private EmptyViewUtlis(){
        super();
    }
    
    /**
     * Builds one OnClickListener and attaches it to every known button in the three state views,
     * so a single listener serves whichever state is showing.
     */
    public static void setEmptyViewClick(Context context, EmptyView emptyView, final EmptyViewClickListener listener) {
        OnClickListener onClickListener = new OnClickListener(){

            @Override
            public void onClick(View v) {
                // With a null listener the buttons still get this handler, but clicks do nothing.
                if (listener!=null) {
                    switch (v.getId()) {
                        case R.id.emptyNetworkFeedbackButton:
                            listener.onFeedbackButtonClick(v);
                            break;
                        case R.id.bt_refresh:
                            listener.onRefreshButtonClick(v);
                            break;
                        // The favorite button maps to onGoMainButtonClick, and ids not listed here
                        // are ignored.
                        case R.id.emptyNoFavoriteButton:
                            listener.onGoMainButtonClick(v);
                        default:
                            break;
                    }
                }
            }};
        
        // Any of the three state views may be null; initViews skips a null view, and also skips
        // any button a layout lacks.
        initViews(emptyView.getEmptyView(), onClickListener);
        initViews(emptyView.getErrorView(), onClickListener);
        initViews(emptyView.getAbnormalView(), onClickListener);
    }
    
    /**
     * 设置按钮的点击事件，并根据需要选择是否设置padding
     * @param view
     * @param onClickListener
     */
    private static void initViews(View view, OnClickListener onClickListener){
        if(view!=null){
            Button bt_refresh=(Button)view.findViewById(R.id.bt_refresh);
            if (bt_refresh != null) {
                bt_refresh.setOnClickListener(onClickListener);
                // The width check is repeated per button; only the refresh and feedback buttons
                // are narrowed, while the favorite button keeps its padding.
                if(CalravoUtils.getScreenWidth()<=480){
                    bt_refresh.setPadding(5, bt_refresh.getPaddingTop(), 5, bt_refresh.getPaddingBottom());
                }
            }
            
            Button feedbackButton = (Button) view.findViewById(R.id.emptyNetworkFeedbackButton);
            if (feedbackButton != null) {
                feedbackButton.setOnClickListener(onClickListener);
                if (CalravoUtils.getScreenWidth() <= 480) {
                    feedbackButton.setPadding(5, feedbackButton.getPaddingTop(), 5, feedbackButton.getPaddingBottom());
                }
            }
            
            Button emptyNoFavoriteButton=(Button)view.findViewById(R.id.emptyNoFavoriteButton);
            if (emptyNoFavoriteButton != null) {
                emptyNoFavoriteButton.setOnClickListener(onClickListener);
            }
        }
    }
}
