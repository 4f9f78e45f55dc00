package com.example.digisoft.myapplication.fragment;

import com.example.digisoft.myapplication.model.Model_guru;

/**
 * The slideshow of Gallery_slide for a temple's gallery: argument "images" is an
 * ArrayList<Model_guru>, whose pictures are in thumb.
 */
public class GalleryView extends Gallery_slide {

    public static GalleryView newInstance() {
        return new GalleryView();
    }

    @Override
    String imageAt(int i) {
        return ((Model_guru) images.get(i)).getThumb();
    }

    @Override
    String titleAt(int i) {
        return ((Model_guru) images.get(i)).getName();
    }
}
