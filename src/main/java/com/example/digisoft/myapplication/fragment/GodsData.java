/*
 * Shows one entry's detail screen as six tabs, with a ViewPager of child fragments. onCreateView
 * copies the name, id and item arguments into static fields that other fragments read (GodsTemple
 * takes god_id from here). It then sets the activity toolbar title, builds the tabs and links tab
 * taps and page swipes so each follows the other. The pager is published to
 * Main2Activity.viewpager_data. The action bar's up arrow is turned on unless item is "dont", and
 * onDetach turns it off again.
 */
package com.example.digisoft.myapplication.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.digisoft.myapplication.Main2Activity;
import com.example.digisoft.myapplication.R;

public class GodsData extends Fragment {

    public ViewPager viewpager_singer;

    /**
     * These are static, so each new detail screen overwrites them and readers see the values of
     * the last one created.
     */
    static String god_id, god_name,item;

    TabLayout tab_layout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gods_data, container, false);
        // The arguments must contain "name", "id" and "item", because item is dereferenced below.
        god_name = getArguments().getString("name");
        god_id = getArguments().getString("id");
        item = getArguments().getString("item");

        Main2Activity.toolbarTitle.setText(god_name);
        // The comparison ignores case: "list" enables the arrow, while "DONT" or "Dont" keeps it
        // hidden.
        if(!item.equalsIgnoreCase("dont"))
        {
            ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);//this is for back button
        }

        tab_layout = view.findViewById(R.id.tab_layout);
        viewpager_singer = view.findViewById(R.id.viewpager_singer);

        Log.w("backstack_countGD",String.valueOf(getFragmentManager().getBackStackEntryCount()));

        // Tab order must match the positions in PagerAdapter.getItem and getPageTitle, because a
        // tab's index is used as the page index.
        tab_layout.addTab(tab_layout.newTab().setText("Home"));
        tab_layout.addTab(tab_layout.newTab().setText("Video"));
        tab_layout.addTab(tab_layout.newTab().setText("Audio"));
        tab_layout.addTab(tab_layout.newTab().setText("Quotes"));
        tab_layout.addTab(tab_layout.newTab().setText("Wallpaper"));
        tab_layout.addTab(tab_layout.newTab().setText("About"));

        // The child fragment manager makes the tab pages belong to this fragment; the page count
        // comes from the six tabs added above.
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), tab_layout.getTabCount());
        viewpager_singer.setAdapter(adapter);

        // Swiping updates the selected tab, and the listener below does the reverse by moving the
        // pager when a tab is tapped.
        viewpager_singer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager_singer.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        Main2Activity.viewpager_data = viewpager_singer;

        return view;
    }

    @Override
    public void onDetach() {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        super.onDetach();
    }


    /**
     * Creates a new fragment for each page position from 0 to 5; FragmentPagerAdapter calls
     * getItem only when it holds no fragment for that position yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            // Positions beyond 5 return null, and getCount keeps the pager within the six tabs.
            switch (position) {
                case 0:
                    GodsHome tab1 = new GodsHome();
                    return tab1;
                case 1:
                    GodsVideo tab2 = new GodsVideo();
                    return tab2;
                case 2:
                    GodsAudio tab3 = new GodsAudio();
                    return tab3;
                case 3:
                    God_quotes_test tab4 = new God_quotes_test();
                    return tab4;
                case 4:
                    GodsWallpaper tab5 = new GodsWallpaper();
                    return tab5;
                case 5:
                    GodsAbout tab6 = new GodsAbout();
                    return tab6;
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Matches the tab labels; a position outside 0 to 5 falls through to null.
            switch (position) {
                case 0:
                    return "Home";
                case 1:
                    return "Video";
                case 2:
                    return "Audio";
                case 3:
                    return "Quotes";
                case 4:
                    return "Wallpaper";
                case 5:
                    return "About";

            }
            return null;
        }
    }

}
