/*
 * Lays out keywords four to a row as a fixed block of rows. An optional "what is hot" heading sits
 * above them. An anonymous GridViewWithHeaderBaseAdapter over mKeywordList builds a centred
 * TextView per keyword, and every row view is added once to the rows container. A tap opens the
 * keyword's template.
 */
package com.calravo.purchase.categorynew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calravo.purchase.R;
import com.calravo.purchase.app.model.Banner;
import com.calravo.purchase.app.template.TemplateUtils;
import com.calravo.purchase.app.view.GridViewWithHeaderBaseAdapter;

import java.util.ArrayList;

/**
 * The new category page's keywords, four a row, under "what is hot" on the category tab; a tap opens
 * the keyword's template.
 */
public class KeywordsGridFragment extends Fragment implements GridViewWithHeaderBaseAdapter.GridItemClickListener {

    /**
     * Read when the view is built, so it must be set before then.
     */
    private ArrayList<Banner> mKeywordList;
    /**
     * False by default, which hides the heading.
     */
    private boolean mNeedShowWhatIsHot;
    /**
     * -1 until setCurrentPage is called.
     */
    private int mCurrentPage = -1;

    public static KeywordsGridFragment newInstance() {
        return new KeywordsGridFragment();
    }

    public void setKeywordList(ArrayList<Banner> keywordList) {
        mKeywordList = keywordList;
    }

    public void setNeedShowWhatIsHot(boolean needShowWhatIsHot) {
        mNeedShowWhatIsHot = needShowWhatIsHot;
    }

    /** The page (CategoryViewOptions.PAGE_...) the keywords are on. */
    public void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_keywords_grid, container, false);
        // GONE rather than INVISIBLE, so a hidden heading takes no space.
        view.findViewById(R.id.keywordsWhatIsHot).setVisibility(mNeedShowWhatIsHot ? View.VISIBLE : View.GONE);
        ViewGroup rows = (ViewGroup) view.findViewById(R.id.keywordsGridRows);
        GridViewWithHeaderBaseAdapter adapter = new GridViewWithHeaderBaseAdapter(getActivity()) {
            @Override
            public int getItemCount() {
                // A null list counts as no keywords, so no rows are added.
                return mKeywordList != null ? mKeywordList.size() : 0;
            }

            @Override
            protected View getItemView(int position, View convertView, ViewGroup parent) {
                // A new TextView every time; convertView is ignored, as rows are built only once.
                TextView text = new TextView(mContext);
                text.setGravity(Gravity.CENTER);
                // setPadding takes pixels, so this is 16 px above and below the text.
                text.setPadding(0, 16, 0, 16);
                text.setText(mKeywordList.get(position).getTitle());
                return text;
            }

            @Override
            public Object getItem(int position) {
                return mKeywordList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id is simply the position.
                return position;
            }
        };
        // Four keywords per row.
        adapter.setNumColumns(4);
        adapter.setOnGridClickListener(this);
        // Each row view is built once and added to the layout in order.
        for (int row = 0; row < adapter.getCount(); row++) {
            rows.addView(adapter.getView(row, null, rows));
        }
        return view;
    }

    @Override
    public void onGridItemClicked(View v, int position, long itemId) {
        // The position indexes mKeywordList directly.
        TemplateUtils.startTemplate(getActivity(), mKeywordList.get(position));
    }
}
