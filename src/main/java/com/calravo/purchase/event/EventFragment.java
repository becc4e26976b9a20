/*
 * Builds one line of event cells from EventAdapter, adding them in list order. Each cell gets its
 * own click listener that packs the event's template, query and statUrl into a Bundle and opens
 * that template. The context used is the home presenter's activity when a presenter was set, and
 * this fragment's activity otherwise.
 */
package com.calravo.purchase.event;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.home.HomePresenter;

import java.util.ArrayList;

/**
 * The home page's strip of events, in one line of equal cells; a tap opens the event's template.
 */
public class EventFragment extends Fragment {

    /**
     * Read by onCreateView, so it is set before the view is built.
     */
    private ArrayList<Banner> mEventList;
    private HomePresenter mPresenter;

    public void setEventList(ArrayList<Banner> eventList) {
        mEventList = eventList;
    }

    /** The home presenter whose screen opens the events. */
    public void setPresenter(HomePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup line = (ViewGroup) inflater.inflate(R.layout.fragment_event, container, false);
        EventAdapter adapter = new EventAdapter(getActivity(), mEventList);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Final so the cell's click listener can capture this event.
            final Banner event = (Banner) adapter.getItem(i);
            // The cell is built with the line as its parent, then added below.
            View cell = adapter.getView(i, line);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Bundle carries the three values the template start reads: template,
                    // query and statUrl.
                    Bundle b = new Bundle();
                    b.putString("template", event.getTemplate());
                    b.putString("query", event.getQuery());
                    b.putString("statUrl", event.getStatUrl());
                    // Falls back to this fragment's activity when no presenter was set.
                    TemplateUtils.startTemplate(mPresenter != null ? mPresenter.getActivity() : getActivity(), -1, b);
                }
            });
            line.addView(cell);
        }
        return line;
    }
}
