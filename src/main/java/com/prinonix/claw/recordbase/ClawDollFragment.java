/*
 * Builds the live room's doll card: a ViewPager of two child pages, with a TabLayout whose tabs
 * come from the pager's page titles, plus a way for the host to show or hide the card. The doll
 * and room ids travel from newInstance to onCreateView through the fragment arguments.
 */
package com.prinonix.claw.recordbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinonix.claw.R;
import com.prinonix.claw.detail.ClawDollDetailsFragment;
import com.prinonix.claw.record.ClawCatchRecordFragment;

/**
 * The live room's second page: a card of two tabs over the doll's detail and the room's catch
 * records.
 */
public class ClawDollFragment extends Fragment {
    private View cardView;

    /**
     * Create the fragment through this method, because onCreateView reads both ids back from the
     * arguments under these same keys and fails without them.
     */
    public static ClawDollFragment newInstance(int wawaId, int roomId) {
        Bundle args = new Bundle();
        args.putInt("wawa_id", wawaId);
        args.putInt("room_id", roomId);
        ClawDollFragment fragment = new ClawDollFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.claw_fragment_doll, container, false);
        cardView = root.findViewById(R.id.doll_card);
        final int wawaId = getArguments().getInt("wawa_id");
        final int roomId = getArguments().getInt("room_id");
        final String[] titles = {getString(R.string.claw_doll_tab_detail), getString(R.string.claw_doll_tab_record)};
        ViewPager pager = root.findViewById(R.id.doll_pager);
        // The child fragment manager ties the two tab pages to this fragment's lifecycle. Position
        // 0 is the detail page and every other position is the catch record page.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? ClawDollDetailsFragment.newInstance(wawaId)
                        : ClawCatchRecordFragment.newInstance(roomId);
            }

            @Override
            public int getCount() {
                // The titles array holds two entries, so there are two pages; it sets both the
                // page count and the tab labels.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabs = root.findViewById(R.id.doll_tabs);
        tabs.setupWithViewPager(pager);
        return root;
    }

    /**
     * Does nothing until onCreateView has found the card, so a call made before the view exists is
     * dropped, not queued.
     */
    public void setCardViewVisible(int visibility) {
        if (cardView != null) {
            cardView.setVisibility(visibility);
        }
    }
}
