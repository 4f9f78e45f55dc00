package com.example.digisoft.myapplication.fragment;

import com.example.digisoft.myapplication.model.Model_god_home;

/**
 * The slideshow of Gallery_slide for photo lists: argument "images" is an
 * ArrayList<Model_god_home>, whose pictures are in thumb.
 */
public class God_wallpaper_slide extends Gallery_slide {

    public static God_wallpaper_slide newInstance() {
        return new God_wallpaper_slide();
    }

    @Override
    String imageAt(int i) {
        return ((Model_god_home) images.get(i)).getThumb();
    }

    @Override
    String titleAt(int i) {
        return ((Model_god_home) images.get(i)).getTitle();
    }
}
