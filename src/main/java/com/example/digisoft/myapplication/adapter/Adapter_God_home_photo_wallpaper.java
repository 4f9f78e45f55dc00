package com.example.digisoft.myapplication.adapter;

import android.content.Context;

import com.example.digisoft.myapplication.R;
import com.example.digisoft.myapplication.model.Model_god_home;

import java.util.ArrayList;

/**
 * Photo tiles of a god's, guru's or singer's home and of a menu category: the picture, with its
 * title under it when the photo has one.
 */
public class Adapter_God_home_photo_wallpaper extends Adapter_thumb_title<Model_god_home> {

    public Adapter_God_home_photo_wallpaper(Context mContext, ArrayList<Model_god_home> list) {
        super(mContext, list, R.layout.row_photo);
    }

    @Override
    String thumb(Model_god_home photo) {
        return photo.getThumb();
    }

    @Override
    String title(Model_god_home photo) {
        return photo.getTitle();
    }
}
