/*
 * Shows one temple as four swipeable tabs: About, Facts, History and Gallery. onCreateView copies
 * the "id", "name" and "img" arguments into static fields that the tab pages can read. It sets the
 * toolbar title to the name, shows the up arrow, and links the tab strip and ViewPager in both
 * directions. onDetach hides the up arrow again.
 */
package com.example.digisoft.myapplication.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.digisoft.myapplication.Main2Activity;
import com.example.digisoft.myapplication.R;

/**
 * One temple's pages (About, Facts, History, Gallery), built like GodsData: the arguments "id",
 * "name" and "img" go into static fields that the pages read.
 */
public class AboutTemple extends Fragment {

    /**
     * Static, so they hold the last temple opened; each onCreateView overwrites them before the
     * pager gets its adapter.
     */
    static String temple_id, temple_name, img;

    TabLayout tab_layout;
    ViewPager viewpager_singer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gods_data, container, false);
        // getArguments() must not be null here; Home's favourite row supplies all three keys.
        temple_id = getArguments().getString("id");
        temple_name = getArguments().getString("name");
        img = getArguments().getString("img");

        Main2Activity.toolbarTitle.setText(temple_name);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tab_layout = view.findViewById(R.id.tab_layout);
        viewpager_singer = view.findViewById(R.id.viewpager_singer);
        tab_layout.addTab(tab_layout.newTab().setText("About"));
        tab_layout.addTab(tab_layout.newTab().setText("Facts"));
        tab_layout.addTab(tab_layout.newTab().setText("History"));
        tab_layout.addTab(tab_layout.newTab().setText("Gallery"));

        viewpager_singer.setAdapter(new PagerAdapter(getChildFragmentManager()));
        viewpager_singer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager_singer));
        // Stored in Main2Activity's static viewpager_data, replacing any pager put there before.
        Main2Activity.viewpager_data = viewpager_singer;
        return view;
    }

    @Override
    public void onDetach() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        super.onDetach();
    }

    public class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions must match the order the tabs were added above; position 3 falls to the
            // default gallery page.
            switch (position) {
                case 0:
                    return new Temple_ab();
                case 1:
                    return new Temple_fact();
                case 2:
                    return new Temple_history();
                default:
                    return new Tepmle_gallery();
            }
        }

        @Override
        public int getCount() {
            // Four, matching the four tabs.
            return 4;
        }
    }
}
