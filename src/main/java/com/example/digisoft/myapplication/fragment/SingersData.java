/*
 * Builds a singer's detail screen from its fragment arguments: the id and name go to static
 * fields, the name becomes the title in Main2Activity's toolbar, and the "item" argument decides
 * whether the up arrow shows. Seven tabs are added in a fixed order, and a PagerAdapter sized to
 * that tab count maps each position to its tab fragment. Two listeners keep the tabs and the pager
 * in step. The pager is handed to Main2Activity through a static field, and onDetach hides the up
 * arrow again.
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
 * Hosts the seven singer tabs, as GurusData does for a guru. The id and name from its arguments go
 * into static fields that the tab fragments read.
 */
public class SingersData extends Fragment {

    /**
     * Static, so each new SingersData view overwrites them and the tab fragments see the last
     * singer opened.
     */
    public static String singer_id, singer_name;
    TabLayout tab_layout;
    ViewPager viewpager_singer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The gurus layout is reused, so it must hold both the tab_layout and viewpager_singer
        // ids.
        View view = inflater.inflate(R.layout.fragment_gurus_data, container, false);
        singer_id = getArguments().getString("id");
        singer_name = getArguments().getString("name");
        String item = getArguments().getString("item");

        Main2Activity.toolbarTitle.setText(singer_name);
        // Only the exact word "dont", in any case, keeps the up arrow hidden; any other value
        // shows it.
        if (!item.equalsIgnoreCase("dont")) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        tab_layout = view.findViewById(R.id.tab_layout);
        viewpager_singer = view.findViewById(R.id.viewpager_singer);
        // The order SingersHome's view-more buttons count on: Video 1, Audio 2, Event 3, Wallpaper 4.
        for (String title : new String[]{"Home", "Video", "Audio", "Event", "Wallpaper", "Wishes", "About"}) {
            tab_layout.addTab(tab_layout.newTab().setText(title));
        }
        // The count comes from the seven tabs added above, so the pager has pages 0 to 6, one per
        // tab title.
        viewpager_singer.setAdapter(new PagerAdapter(getChildFragmentManager(), tab_layout.getTabCount()));
        // Each direction needs its own listener: pager swipes move the tab indicator, and tab taps
        // below move the pager.
        viewpager_singer.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        tab_layout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewpager_singer));
        Main2Activity.viewpager_data = viewpager_singer;
        return view;
    }

    @Override
    public void onDetach() {
        // Any exception from the cast or the action bar lookup is printed and dropped, so
        // super.onDetach still runs.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * The fragments are created through the child fragment manager; getItem is only called for a
     * page the adapter has not built yet.
     */
    public class PagerAdapter extends FragmentPagerAdapter {
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
        }

        @Override
        public Fragment getItem(int position) {
            // The cases follow the tab titles one to one; default catches position 6 (About) and
            // any higher position.
            switch (position) {
                case 0:
                    return new SingersHome();
                case 1:
                    return new SingersVideo();
                case 2:
                    return new SingersAudio();
                case 3:
                    return new SingersEvent();
                case 4:
                    return new SingersWallpaper();
                case 5:
                    return new Festival_wishes_test();
                default:
                    return new SingersAboutUs();
            }
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }
}
