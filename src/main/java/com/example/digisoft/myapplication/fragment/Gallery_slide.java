/*
 * Shows a list of images full screen in a swipeable ViewPager, opened at a given index. The list
 * is kept as ArrayList<?> and read only through imageAt and titleAt. This class casts to
 * Model_guru_wallpaper, and subclasses override both methods for other model types, so one
 * slideshow serves several lists. Each page change updates the "n of m" counter and the title.
 */
package com.example.digisoft.myapplication.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_guru_wallpaper;

import java.util.ArrayList;

/**
 * Full-screen slideshow of the argument "images" (ArrayList<Model_guru_wallpaper>), opened at the
 * argument "position", with a counter and the image's title when it has one.
 */
public class Gallery_slide extends DialogFragment {

    /**
     * The element type depends on the subclass; a mismatch with imageAt or titleAt fails with a
     * ClassCastException when a page or title is read.
     */
    ArrayList<?> images;
    private TextView lbl_count, title;

    public static Gallery_slide newInstance() {
        return new Gallery_slide();
    }

    /** The address of image i. */
    String imageAt(int i) {
        return ((Model_guru_wallpaper) images.get(i)).getImg_file();
    }

    /** The title of image i, or null. */
    String titleAt(int i) {
        return ((Model_guru_wallpaper) images.get(i)).getTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the slideshow covers the whole screen
        // without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_slider, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        lbl_count = view.findViewById(R.id.lbl_count);
        title = view.findViewById(R.id.title);

        images = (ArrayList<?>) getArguments().getSerializable("images");
        // 0 when the caller gave no position, since Bundle.getInt defaults to 0.
        int position = getArguments().getInt("position");

        viewPager.setAdapter(new SlideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showInfo(position);
            }
        });
        // false jumps to the page without the slide animation.
        viewPager.setCurrentItem(position, false);
        // Called directly because opening at the page already current, e.g. position 0, fires no
        // onPageSelected.
        showInfo(position);
        return view;
    }

    private void showInfo(int position) {
        // Counts from 1: position 2 in a list of 5 shows "3 of 5".
        lbl_count.setText((position + 1) + " of " + images.size());
        title.setText(titleAt(position));
    }

    private class SlideAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflated ImageView is both the page and its key, which isViewFromObject compares
            // by identity and destroyItem removes.
            ImageView image = (ImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.image_fullscreen_preview, container, false);
            Glide.with(getActivity()).load(imageAt(position)).thumbnail(0.5f).crossFade().placeholder(R.drawable.bd).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
            container.addView(image);
            return image;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
