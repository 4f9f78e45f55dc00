/*
 * Hosts a guru's detail screen as seven swipeable tabs. onCreateView copies the guru id, name and
 * an "item" flag from the fragment arguments into static fields. The tab fragments read those
 * fields when they build their views: GurusEvent and GurusWallpaper take GurusData.guru_id. The
 * method then sets the title on the shared toolbar and builds the tab strip and the inner
 * PagerAdapter. It keeps tabs and pages in step in both directions and hands the pager to
 * Main2Activity. onDetach turns the up arrow off again and logs how long has passed since the view
 * was created.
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
import com.example.digisoft.myapplication.util.SD;

public class GurusData extends Fragment {

    /**
     * These are static, so they outlive this instance and are shared with the tab fragments; a
     * later GurusData overwrites them for every tab that reads them afterwards.
     */
    public static String guru_id, guru_name, item;
    TabLayout tab_layout;
    ViewPager viewpager_singer;
    /**
     * start_time is stamped in onCreateView; exit_time is reused in onDetach to hold the elapsed
     * milliseconds.
     */
    long start_time = 0,exit_time = 0;

    public GurusData() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gurus_data, container, false);

        // getArguments() must be non-null and must carry "item" as a non-null string, because
        // item.equalsIgnoreCase below is called on it directly.
        guru_id = getArguments().getString("id");
        guru_name = getArguments().getString("name");
        item = getArguments().getString("item");

        start_time = System.currentTimeMillis();

        Main2Activity.toolbarTitle.setText(guru_name);
        // The up arrow is shown for any item value other than "dont". The comparison ignores case,
        // so "DONT" also hides it.
        if(!item.equalsIgnoreCase("dont")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tab_layout = view.findViewById(R.id.tab_layout);
        viewpager_singer = view.findViewById(R.id.viewpager_singer);

        // Tabs are added before the adapter is built, so getTabCount() returns 7. This order must
        // match the positions in getItem and getPageTitle.
        tab_layout.addTab(tab_layout.newTab().setText("Home"));
        tab_layout.addTab(tab_layout.newTab().setText("Video"));
        tab_layout.addTab(tab_layout.newTab().setText("Audio"));
        tab_layout.addTab(tab_layout.newTab().setText("Quotes"));
        tab_layout.addTab(tab_layout.newTab().setText("Gallery"));
        tab_layout.addTab(tab_layout.newTab().setText("Wallpaper"));
        tab_layout.addTab(tab_layout.newTab().setText("About"));

        // The child fragment manager makes the tab pages children of this fragment rather than of
        // the activity.
        PagerAdapter adapter = new com.example.digisoft.myapplication.fragment.GurusData.PagerAdapter(getChildFragmentManager(), tab_layout.getTabCount());
        viewpager_singer.setAdapter(adapter);
        // Sync runs both ways: a swipe moves the tab indicator through this listener, and a tap on
        // a tab moves the pager through the listener set below.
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
        // Exposes this pager to Main2Activity through a static field, replacing any pager stored
        // by an earlier GurusData.
        Main2Activity.viewpager_data = viewpager_singer;
        return view;
    }

    @Override
    public void onDetach() {
        // Any exception from the action bar call or the logging is printed and ignored, so
        // super.onDetach() is still reached.
        try{
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            exit_time = System.currentTimeMillis();
            // Example: a view created at 1,000 ms and detached at 61,000 ms gives 60,000 ms, which
            // is passed to SD.formatTime.
            exit_time = exit_time - start_time;
            Log.w("time_check", " " + SD.formatTime(exit_time));
        }catch (Exception e) {e.printStackTrace();}
        super.onDetach();
    }

    /**
     * Maps each of the seven positions to a new tab fragment. Position 4, titled "Gallery",
     * creates GurusEvent. Positions outside 0–6 yield null from both getItem and getPageTitle, but
     * getCount returns the tab count, 7, so the pager never asks for them.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new GurusHome();
                    break;
                case 1:
                    GurusVideo tab2 = new GurusVideo();
                    fragment = tab2;
                    break;
                case 2:
                    Gurusaudio tab3 = new Gurusaudio();
                    fragment = tab3;
                    break;
                case 3:
                    Guru_quotes_test tab4 = new Guru_quotes_test();
                    fragment = tab4;
                    break;
                case 4:
                    GurusEvent tab5 = new GurusEvent();
                    fragment = tab5;
                    break;
                case 5:
                    GurusWallpaper tab6 = new GurusWallpaper();
                    fragment = tab6;
                    break;
                case 6:
                    GurusAbout tab7 = new GurusAbout();
                    fragment = tab7;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "Home";
                    break;
                case 1:
                    title = "Video";
                    break;
                case 2:
                    title = "Audio";
                    break;
                case 3:
                    title = "Quotes";
                    break;
                case 4:
                    title = "Gallery";
                    break;
                case 5:
                    title = "Wallpaper";
                    break;
                case 6:
                    title = "About";
                    break;
            }
            return title;
        }
    }
}
